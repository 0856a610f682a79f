// WeChat SDK stand-in (sign-in, pay, share; not to be had here): a response, carried across intents in a Bundle.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
	}

	public static final String TYPE_KEY = "wx_resp_type";
	private final int type;
	public int errCode;
	public String errStr;
	public String transaction;

	public BaseResp(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void toBundle(Bundle bundle) {
		bundle.putInt(TYPE_KEY, type);
		bundle.putInt("wx_resp_errCode", errCode);
		bundle.putString("wx_resp_errStr", errStr);
		bundle.putString("wx_resp_transaction", transaction);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("wx_resp_errCode");
		errStr = bundle.getString("wx_resp_errStr");
		transaction = bundle.getString("wx_resp_transaction");
	}
}
