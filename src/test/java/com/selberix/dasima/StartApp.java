/*
 * Shared by the other tests: launch fakes a device with OpenGL ES 2.0 and drives MainActivity
 * through create, start and resume, and runtime reaches into the activity for the stub runtime
 * whose recorded fields the tests check.
 */
package com.selberix.dasima;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start, not a test (run only by the README's start command): builds MainActivity as
 * Android would, on a device that reports OpenGL ES 2.0, and prints what the runtime got and what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static ActivityController<MainActivity> launch() {
        ConfigurationInfo glEs2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 is ES 2.0,
        // exactly the stub's minimum.
        glEs2.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        // This must be set before setup, since the activity checks the version while it is
        // created.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(glEs2);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static EgretNativeAndroid runtime(MainActivity activity) {
        // The field is looked up by name, so renaming nativeAndroid in MainActivity breaks every
        // test only when it runs.
        return ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    @Test
    public void start() {
        MainActivity activity = launch().get();
        EgretNativeAndroid runtime = runtime(activity);
        System.out.println("runtime url: " + runtime.url);
        System.out.println("runtime config: " + JSON.toJSONString(runtime.config));
        System.out.println("runtime interfaces: " + runtime.interfaces.keySet());
        System.out.println("runtime state: " + runtime.state);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the GL check passed; otherwise content has no child and the next line throws.
        ViewGroup game = (ViewGroup) content.getChildAt(0);
        System.out.println("screen: " + game.getClass().getSimpleName() + " showing \""
                + ((TextView) game.getChildAt(0)).getText() + "\"");
    }
}
