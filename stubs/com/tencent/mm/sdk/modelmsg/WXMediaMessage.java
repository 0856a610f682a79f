// WeChat SDK stand-in (sign-in, pay, share; not to be had here).
package com.tencent.mm.sdk.modelmsg;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {

	public interface IMediaObject extends Serializable {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}
