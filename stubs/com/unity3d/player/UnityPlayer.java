// Stand-in for Unity's UnityPlayer: the engine is not rebuilt. It is a plain view for the layout that takes the
// activity's lifecycle calls, and UnitySendMessage logs (and keeps) each message so a run shows what Unity heard.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public static Activity currentActivity;

    /** Every message sent to Unity, as "object|method|text". */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    /** The last lifecycle call the view received, such as "resume" or "pause". */
    public String state = "created";

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String text) {
        messages.add(gameObject + "|" + method + "|" + text);
        Log.i(TAG, gameObject + "." + method + "(" + text + ")");
    }

    public void start() { state = "start"; }

    public void resume() { state = "resume"; }

    public void pause() { state = "pause"; }

    public void stop() { state = "stop"; }

    public void quit() { state = "quit"; }

    public void lowMemory() { state = "lowMemory"; }

    public void windowFocusChanged(boolean hasFocus) { state = "focus " + hasFocus; }

    public void configurationChanged(Configuration newConfig) { state = "configuration"; }

    public boolean injectEvent(InputEvent event) {
        state = "event";
        return true;
    }
}
