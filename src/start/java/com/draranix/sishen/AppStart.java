package com.draranix.sishen;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.branefen.unity3d.GameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host (mvn -q -Pstart test): the game's server stand-in, TroopsApplication
 * and UnityPlayerActivity; then plays the Unity engine's part (init, login) and prints what Unity
 * received and what the login dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        GameHost.launch();
        // Init comes before login, the order in which Unity makes these calls.
        GameSdk.initSDK(false, 0, 1, 1, 1, "s1", false, true);
        GameSdk.login(true, null);
        // Runs the queued main-looper work so Unity's messages and the login dialog exist before
        // they are printed.
        GameHost.idle();

        System.out.println("Unity received:");
        for (String message : GameHost.unityMessages()) {
            System.out.println("  " + message);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Login dialog " + dialog.getClass().getSimpleName() + ", its buttons:");
        printButtons(dialog.getWindow().getDecorView());
    }

    private static void printButtons(View view) {
        // Buttons are taken to be clickable views with an id; text fields are clickable too and
        // are left out.
        if (view.isClickable() && view.getId() != View.NO_ID && !(view instanceof EditText)) {
            CharSequence label = view instanceof TextView ? ((TextView) view).getText() : "";
            // A button without text, such as an image button, is labelled by its content
            // description.
            if (label.length() == 0) {
                label = view.getContentDescription();
            }
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + ": " + label);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printButtons(group.getChildAt(i));
            }
        }
    }
}
