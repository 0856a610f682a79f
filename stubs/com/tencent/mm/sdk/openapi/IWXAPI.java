// WeChat SDK stand-in (sign-in, pay, share; not to be had here): talks to the WeChat app (com.tencent.mm) through intents.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * This stub is a class, whereas in the WeChat SDK IWXAPI is an interface.
 */
public class IWXAPI {

	private static final String WECHAT = "com.tencent.mm";
	private final Context context;
	private final String appId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * When WeChat is installed, this stub only logs, while the SDK's registerApp also tells WeChat
	 * about the app.
	 */
	public boolean registerApp(String appId) {
		if (!isWXAppInstalled()) {
			return false;
		}
		Log.i("IWXAPI", "registerApp " + appId);
		return true;
	}

	public boolean sendReq(BaseReq req) {
		Bundle extras = new Bundle();
		req.toBundle(extras);
		return start(new Intent().setPackage(WECHAT).putExtras(extras).putExtra("wx_app_id", appId));
	}

	public boolean openWXApp() {
		return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(WECHAT));
	}

	private boolean start(Intent intent) {
		if (!isWXAppInstalled()) {
			return false;
		}
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return false;
		}
		if (extras.containsKey(BaseResp.TYPE_KEY)) {
			int type = extras.getInt(BaseResp.TYPE_KEY);
			BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp() : new BaseResp(type);
			resp.fromBundle(extras);
			handler.onResp(resp);
			return true;
		}
		if (extras.containsKey(BaseReq.TYPE_KEY)) {
			BaseReq req = new BaseReq(extras.getInt(BaseReq.TYPE_KEY));
			req.fromBundle(extras);
			handler.onReq(req);
			return true;
		}
		return false;
	}
}
