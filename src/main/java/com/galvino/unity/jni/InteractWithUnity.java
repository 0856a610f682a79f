/*
 * Bridges Java to Unity: it sends JSON messages into the Unity scene and reads a channel id from
 * the application's manifest metadata.
 */
package com.galvino.unity.jni;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.galvino.app.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractWithUnity {

	private final static String TAG = "InteractWithUnity";
	
	/**
	 * 説明：消息的类型，用于Unity和Android的交互
	 */
	public static enum MessageType{
		Login,
		Pay,
		Share
	}

	public static void SendMessage(JSONObject message, MessageType msgType){
		try {
			// Adds the message type to the caller's object in place, so the JSON Unity receives
			// carries a MsgType field.
			message.put("MsgType", msgType);
			// Unity receives the JSON text as the single string argument of OnAndroidMessage on
			// the PlatformMessageReciver object.
			UnityPlayer.UnitySendMessage("PlatformMessageReciver", "OnAndroidMessage", 
					message.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static String getChannelID(){

		String ChannelID = "";
		// 需要在AndroidManifest.xml中的application节点中添加meta节点
		try {
			ApplicationInfo ai = MainActivity.Instance.getPackageManager().getApplicationInfo(MainActivity.Instance.getPackageName(), PackageManager.GET_META_DATA);
			ChannelID = ai.metaData.getString("channel");
			Log.i(TAG, ChannelID);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, for example when the application has no meta-data at all, yields an
			// empty string.
			ChannelID = "";
		}

		return ChannelID;
	}
	
}
