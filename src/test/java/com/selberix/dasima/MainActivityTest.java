/*
 * Robolectric tests that start MainActivity and check, through the fields the stub runtime
 * records, what it hands the Egret runtime and how it passes on lifecycle events. StartApp.launch
 * fakes a device that reports OpenGL ES 2.0, and StartApp.runtime reads the activity's private
 * runtime by reflection; the second test skips launch to get a device without ES 2.0.
 */
package com.selberix.dasima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheGameWithItsConfigAndInterfaces() {
        MainActivity activity = StartApp.launch().get();
        EgretNativeAndroid runtime = StartApp.runtime(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(runtime.getRootFrameLayout(), content.getChildAt(0));
        assertEquals("https://cdn.example/index.html", runtime.url);
        // fastjson writes fields sorted by name, so the expected keys are alphabetical whatever
        // their order in Config; the values are the ones MainActivity sets.
        assertEquals("{\"clearCache\":false,\"disableNativeRender\":false,\"fpsLogTime\":60,\"loadingTimeout\":0,"
                + "\"preloadPath\":\"/sdcard/selberix/\",\"showFPS\":false}", JSON.toJSONString(runtime.config));
        // interfaces is a LinkedHashMap, so this also checks the order in which MainActivity
        // registers them.
        assertEquals(Arrays.asList("wechatLogin", "getWechatSig"), new ArrayList<>(runtime.interfaces.keySet()));
    }

    @Test
    public void withoutGlEs2OnlyToasts() {
        // Built directly rather than through launch, so the device configuration lacks ES 2.0 and
        // the runtime's version check fails.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // The runtime object exists, but initialize never ran, so no url was kept.
        assertNull(StartApp.runtime(activity).url);
    }

    @Test
    public void pauseResumeAndBackReachTheRuntime() {
        ActivityController<MainActivity> controller = StartApp.launch();
        EgretNativeAndroid runtime = StartApp.runtime(controller.get());
        controller.pause();
        assertEquals("paused", runtime.state);
        controller.resume();
        assertEquals("resumed", runtime.state);
        // A full back press, down then up, must leave the runtime exited and the activity
        // finishing.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("exited", runtime.state);
        assertTrue(controller.get().isFinishing());
    }
}
