package com.galvino.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.galvino.app.iapppay.IPay;
import com.galvino.app.wxapi.WXEntryActivity;
import com.galvino.app.wxapi.Wechat;
import com.galvino.unity.jni.InteractWithUnity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the app as Android would, and this plays the Unity scripts' part,
 * then prints what the Unity scene received. Run it with mvn -B test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("galvino://room/1"))).setup().get();
		System.out.println("channel: " + InteractWithUnity.getChannelID());
		IPay.init("3001");
		IPay.startPay("order-1");

		// WeChat login round trip, with WeChat installed on the device.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
		Wechat.registerApp("wx-example");
		Wechat.sendAuth();
		SendAuth.Resp reply = new SendAuth.Resp();
		reply.code = "auth-code";
		reply.state = Wechat.state;
		reply.lang = "zh_CN";
		reply.country = "CN";
		Bundle extras = new Bundle();
		reply.toBundle(extras);
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();

		for (String message : AppTest.unityMessages()) {
			System.out.println("UnityPlayer received " + message);
		}
	}
}
