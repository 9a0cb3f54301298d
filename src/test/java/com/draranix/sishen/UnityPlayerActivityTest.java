/*
 * Checks UnityPlayerActivity's wiring to the channel through a RecordingChannel. It covers the
 * order of lifecycle and activity-result hooks, removal of login observers on destroy, and one
 * update query per resume. It also covers the init and payment failures when the activity refuses
 * an orientation, and the app IDs read from the manifest.
 */
package com.draranix.sishen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.branefen.unity3d.GameSdk;
import com.peldevik.cge.sdk.api.CgeSdk;
import com.peldevik.cge.sdk.channel.RecordingChannel;
import com.zenvabex.sdk.util.LoginOberser.LoginResultNotify;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void lifecycleAndResultsReachTheChannel() throws Exception {
        // Installed before the activity is built, so setup's create and resume reach the recording
        // channel.
        RecordingChannel channel = RecordingChannel.install();
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // setup resumes once, and pause().resume() adds a pause and a second resume, hence two
        // onResume calls and two update queries.
        controller.pause().resume();
        Intent pick = new Intent(Intent.ACTION_PICK);
        // Request code 7 and RESULT_OK, which is -1, appear in the recorded call as
        // "onActivityResult 7 -1".
        activity.startActivityForResult(pick, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // Login registers at least one observer on LoginResultNotify; destroy must remove them
        // all, leaving zero.
        CgeSdk.getInstance().login(activity, new HashMap<String, String>());
        assertTrue(LoginResultNotify.getInstance().countObservers() > 0);
        // Stop adds no recorded call. Destroy records onDestroy and then the payment library's own
        // "payment onDestroy".
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("onResume", "onPause", "onResume", "onActivityResult 7 -1",
                "onPause", "onDestroy", "payment onDestroy"), channel.calls);
        assertEquals(0, LoginResultNotify.getInstance().countObservers());
        // Each resume asks the update service once, and its answer (no newer version) is logged.
        assertEquals(2, Collections.frequency(GameHost.logs("chanlog"), "chanlog queryUpdate"));
        assertEquals(2, Collections.frequency(GameHost.logs("MainActivity"), "onResume result=0"));
    }

    /** Refuses an orientation, as Android 8.0 does for a translucent activity. */
    public static class OrientationRefusingActivity extends UnityPlayerActivity {
        @Override
        public void setRequestedOrientation(int requestedOrientation) {
            // Thrown for every request, so any orientation change the activity makes while being
            // set up fails.
            throw new IllegalStateException("Only fullscreen opaque activities can request orientation");
        }
    }

    @Test
    public void failedChannelInitIsReportedAndPaymentFailsWithoutCrashing() {
        // Flags are reset without GameHost.launch, so this refusing activity is the first one and
        // nothing was initialised before it.
        GameSdk.sSdkInitialized = false;
        GameSdk.sGameInitialized = false;
        ActivityController<OrientationRefusingActivity> controller =
                Robolectric.buildActivity(OrientationRefusingActivity.class).setup();
        // Lets the failed channel init finish on the main looper, so the game's initSDK then
        // reports code -1.
        GameHost.idle();
        GameSdk.initSDK(false, 0, 1, 1, 1, "s1", false, true);
        // Paying after a failed init yields one OnPayResult with code -1 and zero amount and
        // count, without a crash. The activity result and destroy that follow add no Unity
        // messages.
        GameSdk.pay(false, "30", "p1", "gems", "1", "r1", "Hero", "s1", "S1", "5", "o1", "", "a1", "");
        Intent pick = new Intent(Intent.ACTION_PICK);
        controller.get().startActivityForResult(pick, 7);
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent());
        controller.pause().stop().destroy();
        GameHost.idle();

        assertEquals(Arrays.asList("SdkCallback.OnInitResult {\"code\":-1,\"msg\":\"init\"}",
                "SdkCallback.OnPayResult {\"code\":-1,\"msg\":\"\",\"amount\":0,\"count\":0,"
                + "\"currency\":\"money\"}"), GameHost.unityMessages());
    }

    @Test
    public void appIdsComeFromTheManifest() {
        // Reads both IDs through the app instance itself, checking the manifest values.
        TroopsApplication app = (TroopsApplication) RuntimeEnvironment.getApplication();
        assertEquals("20160801", app.getTroopsAppId(app));
        assertEquals("1001297", app.getYvImSdkAppId(app));
    }
}
