/*
 * Subclasses ChannelHW, recording each hook by name in calls and then passing it on to the parent,
 * and keeps the last game data submitted. install swaps it into CgeSdk's private mChannel field by
 * reflection. init then replaces ChannelHW's private payment library with one that records its own
 * destroy. purchase is only recorded and never passed on, and isPurchaseNeedLogin returns a flag
 * that tests set.
 */
package com.peldevik.cge.sdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.peldevik.cge.sdk.api.CgeSdk;
import com.zenvivel.android.paymentlib.ReqPaymentMethods;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The app's ChannelHW, noting which of its hooks the SDK reached (and when its payment library is
 * destroyed). install() puts it in place of the channel that TroopsApplication's CgeSdk.initSdk
 * created; call it before the activity is made (GameHost.launch()).
 */
public class RecordingChannel extends ChannelHW {
    /**
     * Hook names in call order, such as "onActivityResult 7 -1" for request code 7 and result -1.
     */
    public final List<String> calls = new ArrayList<String>();
    /**
     * Overwritten on every submit, so it holds only the latest map, which may be null.
     */
    public Map<String, String> gameData;
    public boolean purchaseNeedLogin = false;

    public static RecordingChannel install() throws Exception {
        RecordingChannel channel = new RecordingChannel();
        Field field = CgeSdk.class.getDeclaredField("mChannel");
        field.setAccessible(true);
        // Sets the field on the CgeSdk singleton, so every later SDK call goes through this
        // instance.
        field.set(CgeSdk.getInstance(), channel);
        return channel;
    }

    @Override
    public void init(Activity activity) {
        // Runs first, so the payment library set below replaces whatever the parent's init
        // installed.
        super.init(activity);
        try {
            Field field = ChannelHW.class.getDeclaredField("reqPaymentMethods");
            field.setAccessible(true);
            // The observer ignores payment results; only the library's destroy is recorded.
            field.set(this, new ReqPaymentMethods(activity, new Observer() {
                @Override
                public void update(Observable observable, Object data) {
                }
            }) {
                @Override
                public void onDestroy() {
                    calls.add("payment onDestroy");
                    super.onDestroy();
                }
            });
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once instead of silently recording
            // nothing.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean isPurchaseNeedLogin() {
        return purchaseNeedLogin;
    }

    @Override
    public void purchase(Activity activity, Map<String, String> purchaseInfo) {
        // Recorded without calling the parent, so no real purchase starts.
        calls.add("purchase");
    }

    @Override
    public void onResume(Activity activity) {
        calls.add("onResume");
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        calls.add("onPause");
        super.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
        super.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + " " + resultCode);
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    protected void onSubmitGameData(Activity activity, Map<String, String> gameDataInfo) {
        calls.add("onSubmitGameData");
        // The map is kept by reference before the parent handles it.
        gameData = gameDataInfo;
        super.onSubmitGameData(activity, gameDataInfo);
    }

    @Override
    protected void onShowFloatingPanel(Activity activity) {
        calls.add("onShowFloatingPanel");
        super.onShowFloatingPanel(activity);
    }

    @Override
    protected void onHideFloatingPanel(Activity activity) {
        calls.add("onHideFloatingPanel");
        super.onHideFloatingPanel(activity);
    }
}
