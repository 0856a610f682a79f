// WeChat SDK stand-in (sign-in, pay, share; not to be had here).
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {

	public String text;
}
