/*
 * Static wrapper around one shared IWXAPI instance, used to check installation, register, log in,
 * pay, share and open WeChat. isWXAppInstalled or registerApp creates the instance lazily with
 * MainActivity.Instance as context. sendAuth, the share methods and LaunchWX use wxAPI directly,
 * so one of those two must run first. sendAuth and share store state and transaction in static
 * fields, and WXEntryActivity compares the returned responses against these.
 */
package com.galvino.app.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galvino.app.MainActivity;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

import org.json.JSONObject;

public class Wechat {
	
	private static final String TAG = Wechat.class.getName();
	/**
	 * Shared by all methods here; it stays null until isWXAppInstalled or registerApp creates it.
	 */
	static IWXAPI wxAPI;
	/** Set once registerApp has asked the SDK to register wxAPI. */
	static boolean registered;
	/**
	 * Random value of the latest login request, overwritten on each sendAuth call.
	 */
	public static String state;
	public static String transaction;
	/**
	 * Set only when the instance is first created; an appid passed to later calls does not change
	 * it.
	 */
	public static String AppID;
	
	public static boolean isWXAppInstalled(final String appid) {
		if(wxAPI == null){
			// Only the first call creates the instance; the appid of any later call is ignored.
			AppID = appid;
			wxAPI = WXAPIFactory.createWXAPI(MainActivity.Instance, appid);
		}
		boolean result = wxAPI.isWXAppInstalled();
		Log.i(TAG, "isInstallWeixin=" + result);
		return result;
	}

	public static void registerApp(final String appid) {
		// The SDK's registerApp runs once, also when isWXAppInstalled created the instance.
		if(wxAPI == null){
			AppID = appid;
			wxAPI = WXAPIFactory.createWXAPI(MainActivity.Instance, appid);
		}
		if(!registered){
			registered = true;
			// Registers AppID, the id stored at creation, not necessarily this call's argument:
			// isWXAppInstalled("a") followed by registerApp("b") registers "a".
			boolean isRegist = wxAPI.registerApp(AppID);
			Log.i(TAG, "Regist WxAPI. isRegist=" + isRegist);
		}
	}

	public static void sendAuth() {
		// 防止csrf攻击
		state = String.valueOf(new SecureRandom().nextInt(1000000));
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = state;
		boolean isSend = wxAPI.sendReq(req);
		Log.i(TAG, "Login isSend=" + isSend);
	}
	
	public static void Pay(final String json) {
		try{
			// A missing key makes getString throw, which the catch below logs, and then no pay
			// request is sent.
			JSONObject order = new JSONObject(json);
			PayReq request = new PayReq();
			request.appId 			= order.getString("appid");
			request.partnerId 		= order.getString("partnerid");
			request.prepayId		= order.getString("prepayid");
			request.nonceStr 		= order.getString("noncestr");
			request.timeStamp 		= order.getString("timestamp");
			request.packageValue 	= order.getString("package");
			request.sign 			= order.getString("sign");

			// Creates and registers the instance only if that has not happened yet.
			registerApp(request.appId);
			
			Toast.makeText(MainActivity.Instance, "正常调起支付", Toast.LENGTH_SHORT).show();
			// 在支付之前，如果应用没有注册到微信，应该先调用registerApp将应用注册到微信
			wxAPI.sendReq(request);
		}catch(Exception e){
			Log.e(TAG, "Pay ERROR:", e);
		}
	}
	
	public static void shareText(final int scene, final String text){
		
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// The same text serves as both the object's text and the message description.
		msg.description = text;
		
		share(msg, scene);
	}
	
	public static void shareImage(final int scene, final String pathName){
		
		Bitmap bmp = BitmapFactory.decodeFile(pathName);
		WXImageObject imgObj = new WXImageObject(bmp);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		
		int THUMB_SIZE = 100;
		// The thumbnail height is fixed at 100 px and the width keeps the aspect ratio with
		// integer division: 1920x1080 gives 1920*100/1080 = 177.
		int thumbWidth = bmp.getWidth() * THUMB_SIZE / bmp.getHeight();
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, THUMB_SIZE, true);
		// The full bitmap is recycled only after both the image object and the thumbnail have been
		// made from it.
		bmp.recycle();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 100 here.
		thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		byte[] thumbBmpByteArray = output.toByteArray(); 
		
		msg.thumbData = thumbBmpByteArray;
		share(msg, scene);
	}
	
	public static void shareWebPage(final int scene, final String url, final String title, final String description, final String pathName){
		
		
		WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = description;
        
        Bitmap bmp;
        // An empty path falls back to the application's launcher icon resource.
        if(!pathName.isEmpty()){
        	bmp = BitmapFactory.decodeFile(pathName);
        }else{
        	bmp = BitmapFactory.decodeResource(MainActivity.Instance.getResources(), 
        			MainActivity.Instance.getApplicationInfo().icon);
        }
        
        int THUMB_SIZE = 100;
		int thumbWidth = bmp.getWidth() * THUMB_SIZE / bmp.getHeight();
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, THUMB_SIZE, true);
		bmp.recycle();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		byte[] thumbBmpByteArray = output.toByteArray(); 
		
        msg.thumbData = thumbBmpByteArray;
        
		share(msg, scene);
	}
	
	private static void share(WXMediaMessage msg, final int scene){
		
		// The current time in milliseconds serves as the transaction id, which lets
		// WXEntryActivity match only the latest share.
		transaction = String.valueOf(System.currentTimeMillis());
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = transaction;
		req.message = msg;
		// The scene value is passed through unchanged from the caller.
		req.scene = scene;
		
		boolean isSend = wxAPI.sendReq(req);
		Log.i(TAG, "share isSend=" + isSend);
	}
	
	public static void LaunchWX(){
		wxAPI.openWXApp();
	}
	
}
