/*
 * Unity player activity that stores itself in a static Instance, starts the GCloud voice engine
 * and forwards the data URI of the launching intent, and of any later intent, to Unity's
 * PlatformMessageReciver object through OnURIMessage.
 */
package com.galvino.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	public static  MainActivity Instance;
	
	private static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG,"onCreate");
		// Other classes, such as IPay, reach the activity through this field, so it must be set
		// before they run; it holds the most recently created activity.
		Instance = this;
		GCloudVoiceEngine.getInstance().init(this.getApplicationContext(), this);
		setURI(getIntent());
	}
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an already running activity arrive here, so their URIs are
        // forwarded too.
        setURI(intent);
    }

    private void setURI(Intent intent)
    {
       Uri uri =  intent.getData();
       // An intent without data, such as a plain launch, sends nothing to Unity.
       if (uri != null)
       {
    	   UnityPlayer.UnitySendMessage(
    			   "PlatformMessageReciver"
    			   , "OnURIMessage"
    			   , uri.toString());
       }

    }
}
