/*
 * Broadcast receiver that, on every broadcast it receives, creates a WeChat API object and
 * registers Wechat.AppID with it. Its IWXAPIEventHandler callbacks only log, and no code here
 * passes this handler to the API, so they are not triggered from this class.
 */
package com.galvino.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galvino.app.wxapi.Wechat;

public class WechatBroadcastReceiver extends BroadcastReceiver implements IWXAPIEventHandler{

	private final String TAG = WechatBroadcastReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG,"onReceive");
		  // A new API object is made for each broadcast with a null app id, so the id comes only
		  // from the registerApp call that follows.
		  IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		  msgApi.registerApp(Wechat.AppID);		
	}
	@Override
	public void onReq(BaseReq req) {
		Log.i(TAG,"onReq");	
	}
	@Override
	public void onResp(BaseResp resp) {
		Log.i(TAG,"onResp");	
	}
}
