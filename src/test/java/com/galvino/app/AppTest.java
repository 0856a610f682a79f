/*
 * Runs MainActivity under Robolectric and checks what reached the Unity scene, read back from the
 * entries the UnityPlayer stub logs under the tag UnityPlayer. The tests cover a link sent on
 * launch and on a later intent, the channel ID, and a payment result. The log helpers are public
 * and static so that WechatTest can import them.
 */
package com.galvino.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.galvino.app.iapppay.IPay;
import com.galvino.unity.jni.InteractWithUnity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Prefix of each entry the UnityPlayer stub logs for a call to PlatformMessageReciver's
	 * OnAndroidMessage: object, dot, method, colon and a space.
	 */
	public static final String TO_UNITY = "PlatformMessageReciver.OnAndroidMessage: ";

	public static List<String> logs(String tag) {
		// Returns the messages under the tag in the order they were logged; entries from earlier
		// in the same test stay until ShadowLog.clear().
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}

	/** What the Unity scene received, in order. */
	public static List<String> unityMessages() {
		return logs("UnityPlayer");
	}

	public static String lastUnityMessage() {
		List<String> messages = unityMessages();
		// With nothing logged, size 0 gives index -1 and get throws IndexOutOfBoundsException.
		return messages.get(messages.size() - 1);
	}

	private static ActivityController<MainActivity> open(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// The manifest sends the link to the game.
		assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	@Test
	public void openingTheGameSendsItsUri() {
		open("galvino://room/7");
		assertEquals(List.of("PlatformMessageReciver.OnURIMessage: galvino://room/7"), unityMessages());

		// Clearing the log first shows that a launch with no link sends nothing.
		ShadowLog.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(List.of(), unityMessages());
	}

	@Test
	public void laterLinkSendsTheNewUri() {
		open("galvino://room/7").newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("galvino://room/8")));
		assertEquals("PlatformMessageReciver.OnURIMessage: galvino://room/8", lastUnityMessage());
	}

	@Test
	public void channelIdComesFromTheManifest() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("official", InteractWithUnity.getChannelID());
	}

	@Test
	public void paymentResultReachesUnity() {
		Robolectric.buildActivity(MainActivity.class).setup();
		IPay.init("3001");
		// The IAppPay stub answers at once with -1 and "unpaid: " plus the order, so the JSON is
		// already logged when startPay returns.
		IPay.startPay("order-1");
		assertEquals(TO_UNITY + "{\"resultCode\":-1,\"resultInfo\":\"unpaid: order-1\",\"MsgType\":\"Pay\"}",
				lastUnityMessage());
	}
}
