// WeChat SDK stand-in (sign-in, pay, share; not to be had here).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Req and Resp lack the checkArgs method that the WeChat SDK's versions have, so a null or empty
 * scope or state passes here unchecked.
 */
public final class SendAuth {

	public static class Req extends BaseReq {

		public String scope;
		public String state;

		public Req() {
			super(ConstantsAPI.COMMAND_SENDAUTH);
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("wx_auth_scope", scope);
			bundle.putString("wx_auth_state", state);
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			scope = bundle.getString("wx_auth_scope");
			state = bundle.getString("wx_auth_state");
		}
	}

	public static class Resp extends BaseResp {

		public String code;
		public String state;
		public String lang;
		public String country;

		public Resp() {
			super(ConstantsAPI.COMMAND_SENDAUTH);
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("wx_auth_code", code);
			bundle.putString("wx_auth_state", state);
			bundle.putString("wx_auth_lang", lang);
			bundle.putString("wx_auth_country", country);
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			code = bundle.getString("wx_auth_code");
			state = bundle.getString("wx_auth_state");
			lang = bundle.getString("wx_auth_lang");
			country = bundle.getString("wx_auth_country");
		}
	}
}
