/*
 * Robolectric tests of the login through the WeChat app. With a package named com.tencent.mm
 * installed, the stub's sendReq answers at once by starting WXEntryActivity with a random code and
 * the request's state. The tests build that activity from the recorded intent, then resume
 * MainActivity to see the code reach the game.
 */
package com.selberix.dasima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selberix.dasima.wxapi.WXEntryActivity;
import com.selberix.dasima.wxapi.Wechat;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    private final PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();

    @Before
    public void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The stub's isWXAppInstalled only looks this package up, and this runs before each test,
        // so every test starts with WeChat present.
        shadowOf(packages).installPackage(wechat);
    }

    private static Intent answerFromWechat() {
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    @Test
    public void codeFromTheWechatAppReachesTheGameOnce() {
        ActivityController<MainActivity> main = StartApp.launch();
        EgretNativeAndroid runtime = StartApp.runtime(main.get());
        runtime.callFromGame("wechatLogin", "state1");
        main.pause();
        // The entry activity finishes as soon as it has handled the answer.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answerFromWechat()).setup().get().isFinishing());
        main.resume();
        assertEquals(1, runtime.toGame.size());
        assertTrue(runtime.toGame.get(0).matches("wechatLogin \\S+"));
        // Another pause and resume must not send the same code again.
        main.pause().resume();
        assertEquals(1, runtime.toGame.size());
    }

    @Test
    public void answerWithAnotherStateIsDropped() {
        EgretNativeAndroid runtime = StartApp.runtime(StartApp.launch().get());
        runtime.callFromGame("wechatLogin", "first");
        Intent first = answerFromWechat();
        // A newer request replaces the awaited state, so the older answer no longer matches.
        runtime.callFromGame("wechatLogin", "second");
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, first).setup().get().isFinishing());
        assertNull(WXEntryActivity.ACCESS_CODE);
    }

    @Test
    public void requestThatCannotBeSentToasts() {
        // Without the package, the stub's sendReq returns false.
        shadowOf(packages).removePackage("com.tencent.mm");
        new Wechat(RuntimeEnvironment.getApplication()).wechatLogin("state1");
        assertEquals("网络出错了！请稍后重试...", ShadowToast.getTextOfLatestToast());
    }
}
