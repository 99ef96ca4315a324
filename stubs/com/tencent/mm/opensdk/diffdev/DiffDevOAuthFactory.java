// Stand-in for the WeChat OpenSDK, the client of the WeChat app and its sign-in service, which
// can't be had here: own code, only the members this app calls.
package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public class DiffDevOAuthFactory {

    private static OAuth instance;

    public static IDiffDevOAuth getDiffDevOAuth() {
        if (instance == null) {
            instance = new OAuth();
        }
        return instance;
    }

    /** Plays WeChat's QR login: a QR image, then the user scans it and agrees, a step a second. */
    private static class OAuth implements IDiffDevOAuth {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<OAuthListener> listeners = new ArrayList<>();

        @Override
        public boolean auth(String appId, String scope, String noncestr, String timestamp, String signature,
                            OAuthListener listener) {
            listeners.add(listener);
            for (String param : new String[]{appId, scope, noncestr, timestamp, signature}) {
                if (TextUtils.isEmpty(param)) {
                    main.post(() -> each(l -> l.onAuthFinish(OAuthErrCode.WechatAuth_Err_NormalErr, null)));
                    return false;
                }
            }
            // The real SDK fetches the QR code from WeChat's servers; this stub draws a plain
            // black PNG and fakes the scan and an OK finish at fixed one- and two-second delays.
            Bitmap qrcode = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            qrcode.eraseColor(Color.BLACK);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            qrcode.compress(Bitmap.CompressFormat.PNG, 100, png);
            main.post(() -> each(l -> l.onAuthGotQrcode(null, png.toByteArray())));
            main.postDelayed(() -> each(OAuthListener::onQrcodeScanned), 1000);
            String code = UUID.randomUUID().toString();
            main.postDelayed(() -> each(l -> l.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, code)), 2000);
            return true;
        }

        private void each(Consumer<OAuthListener> step) {
            for (OAuthListener listener : new ArrayList<>(listeners)) {
                step.accept(listener);
            }
        }

        @Override
        public boolean stopAuth() {
            main.removeCallbacksAndMessages(null);
            return true;
        }

        @Override
        public void removeAllListeners() {
            listeners.clear();
        }

        @Override
        public void detach() {
            stopAuth();
            removeAllListeners();
            instance = null;
        }
    }
}
