// Stand-in for the iapppay payment SDK, a billing service that can't be had here: it never
// reports a payment, and answers each order unpaid (result code -1) through the callback.
package com.iapppay.sdk.main;

import android.app.Activity;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

	public static void init(Activity activity, int screenType, String appId) {
	}

	public static void startPay(Activity activity, String order, IPayResultCallback callback) {
		callback.onPayResult(-1, null, "unpaid: " + order);
	}
}
