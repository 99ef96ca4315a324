/*
 * Robolectric tests of the QR-code WeChat login: the game asks for a login, is asked for a
 * signature, and once it answers MainActivity starts ScanQRCodeLoginActivity. The stub OAuth posts
 * the QR image at once, the scan after one second and an OK finish with a random code after two,
 * all on the main looper, which the tests advance by hand. The result is kept in static fields of
 * ScanQRCodeLoginActivity and reaches the game when MainActivity resumes.
 */
package com.selberix.dasima;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selberix.dasima.wxapi.ScanQRCodeLoginActivity;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    /**
     * All three fields are present and non-empty, so the stub's empty-parameter check passes.
     */
    private static final String SIG = "{\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"signature\":\"s1\"}";

    @After
    public void forgetTheLogin() {
        // These statics outlive the test, so a leftover code or error would reach the next test's
        // game on resume.
        ScanQRCodeLoginActivity.ERROR_CODE = null;
        ScanQRCodeLoginActivity.ACCESS_CODE = null;
    }

    private static ScanQRCodeLoginActivity openQrScreen() {
        // Robolectric only records started activities; this takes the intent MainActivity started
        // and builds the activity from it.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ScanQRCodeLoginActivity.class, open).setup().get();
    }

    @Test
    public void codeFromTheQrLoginReachesTheGame() {
        ActivityController<MainActivity> main = StartApp.launch();
        EgretNativeAndroid runtime = StartApp.runtime(main.get());
        runtime.callFromGame("wechatLogin", "state1");
        // Before any signature exists, the login call only asks the game for one.
        assertEquals(Arrays.asList("getWechatSig get ticket"), runtime.toGame);
        runtime.callFromGame("getWechatSig", SIG);
        main.pause();
        ScanQRCodeLoginActivity qr = openQrScreen();
        ImageView qrImage = qr.findViewById(R.id.qrCodeImg);
        assertEquals(View.VISIBLE, qrImage.getVisibility());
        assertNotNull(qrImage.getDrawable());
        // Moves the clock to 1000 ms, where the stub reports the scan.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已扫描二维码，请确认登录", ShadowToast.getTextOfLatestToast());
        // At 2000 ms the stub finishes with WechatAuth_Err_OK, which closes the screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(qr.isFinishing());
        main.resume();
        assertEquals(2, runtime.toGame.size());
        // The second message carries the stub's random code, so only its shape is checked.
        assertTrue(runtime.toGame.get(1).matches("wechatLogin \\S+"));
    }

    @Test
    public void missingSignatureFailsTheLoginOnce() {
        ActivityController<MainActivity> main = StartApp.launch();
        EgretNativeAndroid runtime = StartApp.runtime(main.get());
        // With no signature field, the stub fails the auth with WechatAuth_Err_NormalErr, posted
        // without delay.
        runtime.callFromGame("getWechatSig", "{\"noncestr\":\"n1\",\"timestamp\":\"1700000000\"}");
        main.pause();
        assertTrue(openQrScreen().isFinishing());
        main.resume();
        // A second resume must not deliver the failure again, so exactly one message is expected.
        main.pause().resume();
        assertEquals(Arrays.asList("wechatLoginFailed WechatAuth_Err_NormalErr"), runtime.toGame);
    }

    @Test
    public void eachFinishCodeToastsItsTipAndIsKept() {
        // Built straight from an intent whose message extra carries the signature, without
        // MainActivity.
        ScanQRCodeLoginActivity qr = Robolectric.buildActivity(ScanQRCodeLoginActivity.class,
                new Intent().putExtra("message", SIG)).setup().get();
        qr.onAuthFinish(OAuthErrCode.WechatAuth_Err_Timeout, null);
        assertEquals("登录失败，超时", ShadowToast.getTextOfLatestToast());
        assertEquals(OAuthErrCode.WechatAuth_Err_Timeout, ScanQRCodeLoginActivity.ERROR_CODE);
        // A later code replaces the kept one and shows its own tip.
        qr.onAuthFinish(OAuthErrCode.WechatAuth_Err_Cancel, null);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertEquals(OAuthErrCode.WechatAuth_Err_Cancel, ScanQRCodeLoginActivity.ERROR_CODE);
    }
}
