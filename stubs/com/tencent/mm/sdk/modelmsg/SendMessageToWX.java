// WeChat SDK stand-in (sign-in, pay, share; not to be had here): a share request; its bundle carries the whole message.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

	public static class Req extends BaseReq {

		public WXMediaMessage message;
		public int scene;

		public Req() {
			super(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putSerializable("wx_send_message", message);
			bundle.putInt("wx_send_scene", scene);
		}

		@Override
		public void fromBundle(Bundle bundle) {
			super.fromBundle(bundle);
			message = (WXMediaMessage) bundle.getSerializable("wx_send_message");
			scene = bundle.getInt("wx_send_scene");
		}
	}
}
