/*
 * Drives the Wechat bridge against the WeChat SDK stub: registering, sign-in, pay, sharing,
 * launch, the refresh broadcast and a request coming from WeChat. Outgoing requests are taken from
 * the next intent started in com.tencent.mm and decoded with the stub types' fromBundle. Replies
 * are written into a Bundle and delivered by starting WXEntryActivity with it as extras. Results
 * are then read from the UnityPlayer log through AppTest's helpers.
 */
package com.galvino.app.wxapi;

import static com.galvino.app.AppTest.TO_UNITY;
import static com.galvino.app.AppTest.lastUnityMessage;
import static com.galvino.app.AppTest.logs;
import static com.galvino.app.AppTest.unityMessages;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;

import com.galvino.app.MainActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.*;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatTest {

	private MainActivity activity;

	@Before
	public void launch() {
		// Wechat holds these in static fields, which outlive a single test. Clearing them lets
		// each test register anew and see its own registerApp log line.
		Wechat.wxAPI = null;
		Wechat.registered = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void installWechat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// The IWXAPI stub's installed check asks the PackageManager for com.tencent.mm, so adding
		// that package through the shadow makes it true.
		shadowOf(activity.getPackageManager()).installPackage(wechat);
	}

	private void register() {
		installWechat();
		// Installing comes first, because the stub's registerApp returns false and logs nothing
		// when WeChat is missing.
		Wechat.registerApp("wx1");
	}

	/** The next intent started in WeChat's package, or null. */
	private Intent sentToWechat() {
		// Pops the next started intent. Null means nothing was started; anything that was started
		// must target WeChat's package.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertTrue(intent == null || "com.tencent.mm".equals(intent.getPackage()));
		return intent;
	}

	/** WeChat's reply, or its request, at WXEntryActivity. */
	private static ActivityController<WXEntryActivity> fromWechat(Bundle extras) {
		return Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
	}

	private static ActivityController<WXEntryActivity> reply(BaseResp resp) {
		Bundle extras = new Bundle();
		// toBundle writes the wx_resp_type key, which makes the stub's handleIntent treat the
		// extras as a response.
		resp.toBundle(extras);
		return fromWechat(extras);
	}

	@Test
	public void installedCheckAsksThePackageManager() {
		assertFalse(Wechat.isWXAppInstalled("wx1"));
		installWechat();
		assertTrue(Wechat.isWXAppInstalled("wx1"));
		Wechat.registerApp("wx1");
		// The installed check logged nothing, so only the registerApp call appears.
		assertEquals(List.of("registerApp wx1"), logs("IWXAPI"));
	}

	@Test
	public void registerKeepsTheFirstAppId() {
		register();
		// A second call with another ID changes neither AppID nor the log.
		Wechat.registerApp("wx2");
		assertEquals("wx1", Wechat.AppID);
		assertEquals(List.of("registerApp wx1"), logs("IWXAPI"));
	}

	@Test
	public void loginReplyReachesUnity() {
		register();
		Wechat.sendAuth();
		SendAuth.Req req = new SendAuth.Req();
		// Decodes the sign-in request sendAuth started, to check its scope and that its state
		// equals Wechat.state.
		req.fromBundle(sentToWechat().getExtras());
		assertEquals("snsapi_userinfo", req.scope);
		assertEquals(Wechat.state, req.state);

		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "code1";
		resp.state = req.state;
		resp.lang = "en";
		resp.country = "CN";
		// A reply carrying the expected state closes the entry activity and sends errCode, code,
		// state, lang and country to Unity with MsgType Login.
		assertTrue(reply(resp).get().isFinishing());
		assertEquals(TO_UNITY + "{\"errCode\":0,\"code\":\"code1\",\"state\":\"" + req.state
				+ "\",\"lang\":\"en\",\"country\":\"CN\",\"MsgType\":\"Login\"}", lastUnityMessage());

		// A reply whose state doesn't match sends nothing, so the count stays at one.
		resp.state = "other";
		reply(resp);
		assertEquals(1, unityMessages().size());

		// The state is still "other" here, yet this error reply reaches Unity as ErrCode -2 with
		// MsgType Login, and exactly one toast is shown.
		resp.errCode = -2;
		reply(resp);
		assertEquals(TO_UNITY + "{\"ErrCode\":-2,\"MsgType\":\"Login\"}", lastUnityMessage());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void payRequestCarriesTheOrder() {
		installWechat();
		// Keys are unquoted. Each field holds one letter, so the concatenation "abcdefg" below
		// proves each value landed in its own PayReq field, in order from appid to sign.
		Wechat.Pay("{appid:a,partnerid:b,prepayid:c,noncestr:d,timestamp:e,package:f,sign:g}");
		PayReq req = new PayReq();
		req.fromBundle(sentToWechat().getExtras());
		assertEquals("abcdefg", req.appId + req.partnerId + req.prepayId + req.nonceStr + req.timeStamp
				+ req.packageValue + req.sign);
		assertEquals("正常调起支付", ShadowToast.getTextOfLatestToast());

		// With only appid given, no intent is started.
		Wechat.Pay("{appid:a}");
		assertNull(sentToWechat());
		// The error is expected as the second entry under Wechat's class-name tag in this test,
		// after one from the first call.
		assertEquals("Pay ERROR:", logs(Wechat.class.getName()).get(1));
	}

	private SendMessageToWX.Req sentShare(int scene) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.fromBundle(sentToWechat().getExtras());
		// Each share carries Wechat.transaction, which the reply must match to be forwarded.
		assertEquals(Wechat.transaction, req.transaction);
		assertEquals(scene, req.scene);
		return req;
	}

	@Test
	public void shareTextAndTheReplyToTheLatestShare() {
		register();
		Wechat.shareText(1, "hello");
		SendMessageToWX.Req req = sentShare(1);
		assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);
		assertEquals("hello", req.message.description);

		// Built with the request's type and transaction, as WeChat's answer to this share would
		// be.
		BaseResp resp = new BaseResp(req.getType());
		resp.transaction = req.transaction;
		resp.errStr = "sent";
		reply(resp);
		assertEquals(TO_UNITY + "{\"errCode\":0,\"errStr\":\"sent\",\"MsgType\":\"Share\"}", lastUnityMessage());

		// A transaction other than the latest share's is dropped, so the count stays at one.
		resp.transaction = "1";
		reply(resp);
		assertEquals(1, unityMessages().size());
	}

	private static String size(byte[] png) {
		// Decodes the PNG bytes and reports them as width x height.
		Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	@Test
	public void shareImageSendsItWithAThumbnail() throws Exception {
		register();
		File file = new File(activity.getCacheDir(), "shot.png");
		try (FileOutputStream output = new FileOutputStream(file)) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, output);
		}
		Wechat.shareImage(0, file.getPath());
		SendMessageToWX.Req req = sentShare(0);
		// The image keeps its full 800x600 size. The thumbnail keeps the 4:3 ratio at a height of
		// 100: 800 × 100 / 600 = 133.3, which becomes 133.
		assertEquals("800x600", size(((WXImageObject) req.message.mediaObject).imageData));
		assertEquals("133x100", size(req.message.thumbData));
	}

	@Test
	public void shareWebPageWithTheLauncherIcon() {
		register();
		// Even with an empty last argument, the thumbnail comes out 100x100.
		Wechat.shareWebPage(2, "https://example.org/", "Title", "About", "");
		SendMessageToWX.Req req = sentShare(2);
		assertEquals("https://example.org/", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("Title About", req.message.title + " " + req.message.description);
		assertEquals("100x100", size(req.message.thumbData));
	}

	@Test
	public void launchStartsWechat() {
		register();
		Wechat.LaunchWX();
		// The started intent is the launcher's ACTION_MAIN intent in WeChat's package.
		assertEquals(Intent.ACTION_MAIN, sentToWechat().getAction());
	}

	@Test
	public void refreshBroadcastRegistersTheApp() {
		register();
		activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
		// Runs the pending broadcast on the main looper so its receiver registers again, which
		// makes registerApp wx1 appear twice.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("registerApp wx1", "registerApp wx1"), logs("IWXAPI"));
	}

	@Test
	public void requestFromWechatClosesTheEntry() {
		// AppID is set directly, with no registering. The extras hold only wx_req_type 4, so the
		// stub's handleIntent takes the request branch.
		Wechat.AppID = "wx1";
		Bundle extras = new Bundle();
		new BaseReq(4).toBundle(extras);
		assertTrue(fromWechat(extras).get().isFinishing());
	}
}
