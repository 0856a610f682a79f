// WeChat SDK stand-in (sign-in, pay, share; not to be had here).
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;

	public PayReq() {
		// The stub uses type 3, while the WeChat SDK's PayReq reports COMMAND_PAY_BY_WX, which is
		// 5.
		super(3);
	}

	@Override
	public void toBundle(Bundle bundle) {
		super.toBundle(bundle);
		bundle.putStringArray("wx_pay", new String[] {appId, partnerId, prepayId, nonceStr, timeStamp, packageValue,
				sign});
	}

	@Override
	public void fromBundle(Bundle bundle) {
		super.fromBundle(bundle);
		String[] fields = bundle.getStringArray("wx_pay");
		appId = fields[0];
		partnerId = fields[1];
		prepayId = fields[2];
		nonceStr = fields[3];
		timeStamp = fields[4];
		packageValue = fields[5];
		sign = fields[6];
	}
}
