/*
 * Static bridge to the IAppPay SDK. Call init before startPay, and only once MainActivity.Instance
 * is set, since both pass that activity to the SDK. Each payment result is logged and sent to
 * Unity as a Pay message holding resultCode and resultInfo as JSON; signvalue is not forwarded.
 */
package com.galvino.app.iapppay;

import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.galvino.app.MainActivity;
import com.galvino.unity.jni.InteractWithUnity;

import org.json.JSONException;
import org.json.JSONObject;

public class IPay {

	private final static String TAG = IPay.class.getName();
			
	/**
	 * A single shared callback serves every startPay call and turns SDK results into Unity
	 * messages.
	 */
	static IPayResultCallback iPayResultCallback = new IPayResultCallback() {
		@Override
		public void onPayResult(int resultCode, String signvalue, String resultInfo) {
			Log.i(TAG,"onPayResult");
			Log.i(TAG,"resultCode=" + resultCode);
			Log.i(TAG,"resultInfo=" + resultInfo);
			try {
				JSONObject data = new JSONObject();
				data.put("resultCode", resultCode);
				data.put("resultInfo", resultInfo);
				InteractWithUnity.SendMessage(data, InteractWithUnity.MessageType.Pay);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	public static void init(String AppID)
	{
		Log.i(TAG,"begin init");
		IAppPay.init(MainActivity.Instance, 1, AppID);
		Log.i(TAG,"init ok");
	}
	public static void startPay(String order)
	{
		Log.i(TAG,"StartPay");
		// The order string is passed on unchanged; the outcome comes back through
		// iPayResultCallback, not as a return value.
		IAppPay.startPay(MainActivity.Instance,order,iPayResultCallback);
		Log.i(TAG,"StartPay over");
	}
	
}
