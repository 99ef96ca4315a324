package com.selberix.dasima.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The wechat api.
 *
 */
public class Wechat {

    /**
     * WXEntryActivity and ScanQRCodeLoginActivity both use this app id.
     */
    public static final String APPID = "YOUR_WECHAT_APP_ID";
    private Context context;
    private IWXAPI api;

    public Wechat(Context context) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(context, APPID, true);
        this.api.registerApp(APPID);
    }

    /**
     * Judge weather wechat is installed
     *
     * @return true or false
     */
    public boolean isWechatInstall() {
        return this.api.isWXAppInstalled();
    }

    /**
     * Send wechat login request to wechat app.
     *
     * @param message the extra message
     */
    public void wechatLogin(String message) {
        final SendAuth.Req req = new SendAuth.Req();
        // WeChat echoes the state back in its response, and WXEntryActivity only accepts a
        // matching one.
        req.state = message;
        req.scope = "snsapi_userinfo";
        // These are set before sendReq so a quick response finds them ready. If sending fails they
        // stay set until the next request replaces them.
        WXEntryActivity.requestState = message;
        WXEntryActivity.authRequested = true;
        if (!api.sendReq(req)) {
            Toast.makeText(this.context, "网络出错了！请稍后重试...", Toast.LENGTH_LONG).show();
            Log.d("wechat err:", "send request err");
        }
    }

    /**
     * Ask the game side for the signature needed by QR code login
     *
     * @param gameEngine The game engine
     */
    public void scanQrLogin(EgretNativeAndroid gameEngine) {
        // The game replies through the getWechatSig interface registered in MainActivity, which
        // opens ScanQRCodeLoginActivity.
        gameEngine.callExternalInterface("getWechatSig", "get ticket");
    }

}
