// WeChat SDK stand-in (sign-in, pay, share; not to be had here): a request, carried across intents in a Bundle.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public class BaseReq {

	public static final String TYPE_KEY = "wx_req_type";
	private final int type;
	public String transaction;

	public BaseReq(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void toBundle(Bundle bundle) {
		bundle.putInt(TYPE_KEY, type);
		bundle.putString("wx_req_transaction", transaction);
	}

	public void fromBundle(Bundle bundle) {
		transaction = bundle.getString("wx_req_transaction");
	}
}
