package com.selberix.dasima;

import android.content.Context;

import com.selberix.dasima.wxapi.Wechat;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * This class handle the external interface from javascript side
 */
public class NativeMessage {
    private Wechat wechat;
    private EgretNativeAndroid gameEngine;

    public NativeMessage(Context context, EgretNativeAndroid gameEngine) {
        this.wechat = new Wechat(context);
        this.gameEngine = gameEngine;
    }

    /**
     * Starts wechat login through the wechat app if installed, otherwise by QR code
     * @param message the arg of external interface
     */
    public void handleWechatLogin(String message) {
        // With the app installed, the game's message becomes the request state. Without it, the
        // game is asked for the signature that QR login needs.
        if (this.wechat.isWechatInstall()) {
            this.wechat.wechatLogin(message);
        } else {
            this.wechat.scanQrLogin(this.gameEngine);
        }
    }
}
