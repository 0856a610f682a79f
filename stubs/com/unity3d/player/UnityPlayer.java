// Stand-in for the Unity engine's player: no Unity scene exists here, so each message the scene
// would receive is logged under the tag UnityPlayer.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
	}
}
