/*
 * Hosts the Egret native runtime that loads the game page, and bridges WeChat login between that
 * page and Android. The page calls the native interfaces "wechatLogin" and "getWechatSig".
 * NativeMessage either sends an auth request to the WeChat app or asks the page for a signature,
 * and that signature is then handed to ScanQRCodeLoginActivity. Those activities leave their
 * results in static fields, and on each resume this activity reads and clears them and calls back
 * into the page.
 */
package com.selberix.dasima;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.selberix.dasima.wxapi.ScanQRCodeLoginActivity;
import com.selberix.dasima.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * In this sample, we can know how to add external interface to native
 */
public class MainActivity extends Activity {

    private final String TAG = "MainActivity";

    // Provide a EgretNativeAndroid object
    private EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nativeAndroid = new EgretNativeAndroid(this);

        // On failure the method returns before any configuration or page loading, so only the
        // toast is shown.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        /**
         * Config egret runtime native arguments
         */
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 60;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.preloadPath = "/sdcard/selberix/";
        //外部接口
        setExternalInterfaces();

        // This runs after the external interfaces are registered; if loading the page fails, the
        // runtime's root layout is never made the content view.
        if (!nativeAndroid.initialize("https://cdn.example/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        setContentView(nativeAndroid.getRootFrameLayout());
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
    }

    @Override
    public void onPostResume() {
    	super.onPostResume();
        // The failure check runs first and consumes ERROR_CODE; a waiting access code is sent only
        // when no failure is reported, so after a reported failure any stored code waits for a
        // later resume.
        if(!wechatLoginFailed())
        	wechatLoginMsg();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back tells the game to exit, and the event still goes on to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			nativeAndroid.exitGame();
		}
		return super.onKeyDown(keyCode, event);
	}

    
    private void setExternalInterfaces() {

        // One NativeMessage, holding a Wechat built with this activity as its context, serves the
        // login callback.
        final NativeMessage nativeMessage = new NativeMessage(this, nativeAndroid);

        //微信登陆
        nativeAndroid.setExternalInterface("wechatLogin",  new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, message);
                nativeMessage.handleWechatLogin(message);
            }
        });

        //获取微信二维码
        nativeAndroid.setExternalInterface("getWechatSig", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                Log.d(TAG, message);
                // The page's message is the JSON that ScanQRCodeLoginActivity parses for noncestr,
                // timestamp and signature; NEW_TASK is required because the start goes through the
                // application context rather than an activity.
                Intent scanIntent = new Intent(getApplicationContext(), ScanQRCodeLoginActivity.class);
                scanIntent.putExtra("message", message);
                scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(scanIntent);
            }
        });
    }

    //扫描二维码，微信登陆
    private boolean wechatLoginMsg(){
        String accessCode = null;
        // The WeChat app result is checked before the QR result, and each code is cleared when
        // taken so it reaches the page once; if both are set, the QR code waits for the next
        // resume.
        if(WXEntryActivity.ACCESS_CODE != null){
            accessCode = WXEntryActivity.ACCESS_CODE;
            WXEntryActivity.ACCESS_CODE = null;
        }else if(ScanQRCodeLoginActivity.ACCESS_CODE != null){
            accessCode = ScanQRCodeLoginActivity.ACCESS_CODE;
            ScanQRCodeLoginActivity.ACCESS_CODE = null;
        }
        boolean ret = false;
        if(accessCode != null){
            nativeAndroid.callExternalInterface("wechatLogin", accessCode);
            ret = true;
        }
        return ret;
    }

    //回调失败信息给客户端,返回OAuthErrCode中enum定义的错误码代表的信息.
    private boolean wechatLoginFailed(){
       
    	// Read once and cleared, as the access codes are.
    	OAuthErrCode errCode = ScanQRCodeLoginActivity.ERROR_CODE;
    	ScanQRCodeLoginActivity.ERROR_CODE = null;
      
    	boolean ret = false;
        // A null or OK code returns false, which lets onPostResume go on to deliver the access
        // code.
        if(errCode != null && errCode != OAuthErrCode.WechatAuth_Err_OK){
        	nativeAndroid.callExternalInterface("wechatLoginFailed", errCode.toString());
            ret = true;
        }
        
        return ret;
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
