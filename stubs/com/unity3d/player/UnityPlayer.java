/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which can't be had
 * here: a plain view with no engine behind it. UnitySendMessage writes each message the game's
 * scripts would receive to the log under the tag "Unity", as "object.method message".
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    /** The activity the engine runs in, set when the player is made. */
    public static Activity currentActivity;

    private final Bundle settings = new Bundle();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /** The engine's player settings; none are set, so every read gets its default. */
    public Bundle getSettings() {
        return settings;
    }

    /**
     * These lifecycle calls do nothing here. In Unity they pause, resume and shut down the engine.
     */
    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /** No engine takes input here: every event is left unhandled. */
    public boolean injectEvent(InputEvent event) {
        return false;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
