// Stand-in for the Egret Native runtime, an engine and renderer that is not rebuilt here. It keeps
// what MainActivity hands it, shows a plain view in place of the game, and lets the game's side
// (a run or a test, playing the game's script) call the registered interfaces by name.
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public String preloadPath;
    }

    public final Config config = new Config();
    public final Map<String, INativePlayer.INativeInterface> interfaces = new LinkedHashMap<>();
    /** What native passed to the game, one "name message" line a call. */
    public final List<String> toGame = new ArrayList<>();
    public String url;
    /** Last of paused, resumed and exited. */
    public String state;
    private final Context context;
    private FrameLayout rootLayout;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public boolean initialize(String url) {
        if (!URLUtil.isValidUrl(url)) {
            return false;
        }
        this.url = url;
        // The real runtime loads and renders the game from the url; this stub only keeps the url
        // and shows a TextView naming it.
        TextView game = new TextView(context);
        game.setText("Egret game: " + url);
        rootLayout = new FrameLayout(context);
        rootLayout.addView(game);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        state = "paused";
    }

    public void resume() {
        state = "resumed";
    }

    public void exitGame() {
        state = "exited";
    }

    public void callExternalInterface(String name, String message) {
        // The real runtime delivers this to the game's script; here it is only logged and recorded
        // in toGame.
        Log.i("EgretNative", "to game: " + name + " " + message);
        toGame.add(name + " " + message);
    }

    /** The game's script calling a native interface. */
    public void callFromGame(String name, String message) {
        interfaces.get(name).callback(message);
    }
}
