/*
 * Receives the results the WeChat SDK hands back to the app, turns login and share responses into
 * JSON, forwards them to Unity, then closes itself. Both onCreate and onNewIntent pass the
 * incoming intent to IWXAPI.handleIntent, which calls back onReq or onResp on this activity.
 * Responses are checked against the state and transaction values that Wechat stored when it sent
 * the request. A mismatch drops the response, and Unity gets no message.
 */
package com.galvino.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galvino.unity.jni.InteractWithUnity;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private final String TAG = WXEntryActivity.class.getName();
	
	private IWXAPI wxAPI;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		wxAPI = WXAPIFactory.createWXAPI(this, Wechat.AppID, false);
		wxAPI.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i(TAG, "onNewIntent");
		// Replaces the stored intent so that a later getIntent returns this newest intent, not the
		// one that first created the activity.
		setIntent(intent);
		wxAPI.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		Log.i(TAG, "onReq");
		// Requests that WeChat starts are not processed; the activity only closes.
		finish();
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		Log.i(TAG, "onResp");
		switch (resp.getType()) {
		case ConstantsAPI.COMMAND_SENDAUTH:{ // 授权登录
			doAuth(resp);
			break;
		}
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:{ // 分享到微信
			doShare(resp);
			break;
		}
		default:
			break;
		}
		// Runs for every response type, including unhandled ones, so the activity never stays open
		// after a callback.
		finish();
	}

	
	private void doAuth(BaseResp resp) {
		JSONObject LoginJSON = new JSONObject();
		// On failure only the code is sent, under the key "ErrCode" with a capital E, while
		// success uses "errCode", so Unity must read both spellings.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			Toast.makeText(WXEntryActivity.this, "\u93ba\u581f\u6f48\u935a\u5ea2\u58a0\u9473\u754c\u6ae5\u95c4\ufffd", Toast.LENGTH_SHORT).show();
			try {
				LoginJSON.put("ErrCode", resp.errCode);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			SendAuth.Resp response = (SendAuth.Resp)resp;
			// A state that differs from the value sendAuth last generated returns early, before
			// anything is sent to Unity.
			if(!response.state.equals(Wechat.state)){
				Log.i(TAG, "state\u6d93\u5d87\u6d49\u7edb\ufffd");
				return;
			}
			try {
				LoginJSON.put("errCode", response.errCode);
				LoginJSON.put("code", response.code);
				LoginJSON.put("state", response.state);
				LoginJSON.put("lang", response.lang);
				LoginJSON.put("country", response.country);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		InteractWithUnity.SendMessage(LoginJSON, InteractWithUnity.MessageType.Login);
	}

	private void doShare(BaseResp resp) {
		JSONObject respJson = new JSONObject();
		// Only a response to the most recent share matches, because share overwrites
		// Wechat.transaction on every call.
		if(!resp.transaction.equals(Wechat.transaction)){
			Log.i(TAG, "transaction\u6d93\u5d87\u6d49\u7edb\ufffd");
			return;
		}
		try {
			respJson.put("errCode", resp.errCode);
			respJson.put("errStr", resp.errStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		InteractWithUnity.SendMessage(respJson, InteractWithUnity.MessageType.Share);
	}
	
}
