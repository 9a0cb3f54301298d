/*
 * Drives GameSdk's static entry points the way the Unity scripts call them. Each test starts from
 * GameHost.launch or from a manual reset of GameSdk's flags, and checks the effects through
 * messages logged under the Unity tag, a RecordingChannel installed on CgeSdk, other log tags and
 * Robolectric's shadows. Covered: the order of SDK and game init, quick login and logout, exit,
 * the floating panel, zone and extend data, events, the group-join intent and the device ID.
 */
package cn.branefen.unity3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.draranix.sishen.GameHost;
import com.draranix.sishen.UnityPlayerActivity;
import com.peldevik.cge.sdk.channel.RecordingChannel;
import com.zenvabex.sdk.util.ResourceUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's calls through GameSdk, as the Unity scripts make them, and what reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    /**
     * The one message Unity gets for a successful init: object SdkCallback, method OnInitResult,
     * JSON with code 0.
     */
    private static final String INIT_OK = "SdkCallback.OnInitResult {\"code\":0,\"msg\":\"init\"}";

    private static void initGame() {
        GameSdk.initSDK(false, 0, 1, 1, 1, "s1", false, true);
    }

    @Test
    public void initResultStoredUntilTheGameInits() throws Exception {
        // After launch the SDK side has finished, yet Unity has received nothing. The result is
        // held until the game's initSDK, which then delivers exactly one message.
        GameHost.launch();
        assertTrue(GameHost.unityMessages().isEmpty());

        initGame();
        assertEquals(Arrays.asList(INIT_OK), GameHost.unityMessages());
    }

    @Test
    public void initResultSentAtOnceWhenTheGameInitedFirst() {
        // Resetting both flags without launching puts the game first. initSDK finds no SDK result
        // and sends nothing, and the held result arrives only once the activity is created.
        GameSdk.sSdkInitialized = false;
        GameSdk.sGameInitialized = false;
        initGame();
        assertTrue(GameHost.unityMessages().isEmpty());

        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Main-looper work must run before the init message shows up.
        GameHost.idle();
        assertEquals(Arrays.asList(INIT_OK), GameHost.unityMessages());
    }

    @Test
    public void logoutAfterQuickLoginClearsTheUser() throws Exception {
        GameHost.launch();
        // Login opens the start dialog; its quick-login button is found by resource name and
        // clicked.
        GameSdk.login(true, null);
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(ResourceUtil.getId(start.getContext(), "btnQuick")).performClick();
        // Quick login completes through a background request, so the test pumps the looper until
        // GameSdk reports a session ID.
        GameHost.waitFor(() -> GameSdk.getSid() != null);

        // Logout must be the last message Unity receives and must drop the session ID to null.
        GameSdk.logout();
        GameHost.idle();
        List<String> messages = GameHost.unityMessages();
        assertTrue(messages.contains("SdkCallback.OnLoginResult {\"code\":0,\"msg\":\"login\"}"));
        assertEquals("SdkCallback.OnLogoutResult {\"code\":0,\"msg\":\"logout\"}",
                messages.get(messages.size() - 1));
        assertNull(GameSdk.getSid());
    }

    @Test
    public void exitAsksTheGameForItsExitUi() throws Exception {
        GameHost.launch();
        // Exit answers with code 1 and "exit ui", which asks the game for its own exit screen, as
        // the first Unity message after launch.
        GameSdk.exitSDK();
        GameHost.idle();
        assertEquals("SdkCallback.OnExitResult {\"code\":1,\"msg\":\"exit ui\"}",
                GameHost.unityMessages().get(0));
    }

    @Test
    public void floatButtonShowsAndHidesTheChannelPanel() throws Exception {
        // Installed before launch so the activity's calls reach the recording channel.
        RecordingChannel channel = RecordingChannel.install();
        GameHost.launch();
        GameSdk.showFloatButton(0, 0, true);
        GameSdk.showFloatButton(0, 0, false);
        // Only the last two calls are compared, because launch records lifecycle calls before
        // them.
        assertEquals(Arrays.asList("onShowFloatingPanel", "onHideFloatingPanel"),
                channel.calls.subList(channel.calls.size() - 2, channel.calls.size()));
    }

    @Test
    public void zoneAndExtendDataReachTheChannel() throws Exception {
        RecordingChannel channel = RecordingChannel.install();
        GameHost.launch();
        // notifyZone maps its three arguments onto four keys and reuses the zone ID as zoneName.
        GameSdk.notifyZone("z1", "r1", "Hero");
        Map<String, String> zone = new HashMap<String, String>();
        zone.put("zoneId", "z1");
        zone.put("zoneName", "z1");
        zone.put("roleId", "r1");
        zone.put("roleName", "Hero");
        assertEquals(zone, channel.gameData);

        // A JSON object body is flattened to string values: {"lv":5} becomes "lv" → "5", and the
        // key "k" does not appear in the map.
        GameSdk.submitExtendData("k", "{\"lv\":5}");
        assertEquals(Collections.singletonMap("lv", "5"), channel.gameData);

        // A non-JSON body still reaches onSubmitGameData, but with null data. The three counted
        // calls are notifyZone's and the two submits.
        GameSdk.submitExtendData("k", "lv=5");
        assertNull(channel.gameData);
        assertEquals(3, Collections.frequency(channel.calls, "onSubmitGameData"));
    }

    @Test
    public void eventReachesDataEye() throws Exception {
        GameHost.launch();
        GameSdk.setEvent("E1");
        // setEvent is observed only as a log line under "DCAgent", checked as the newest entry.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DCAgent");
        assertEquals("event E1", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void joinQQGroupNeedsAnAppForTheIntent() throws Exception {
        UnityPlayerActivity activity = GameHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities(true), starting an activity fails unless something resolves the
        // intent, so with nothing installed joinQQGroup returns false.
        shadowOf(app).checkActivities(true);
        assertFalse(GameSdk.joinQQGroup("k1"));

        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.JumpActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqopensdkapi");
        // A component with a filter for ACTION_VIEW, CATEGORY_DEFAULT and the mqqopensdkapi scheme
        // lets the intent resolve. The started intent's data then ends with the key "k1".
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        assertTrue(GameSdk.joinQQGroup("k1"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k1"));
    }

    @Test
    public void deviceIdIsTheAndroidId() throws Exception {
        GameHost.launch();
        // The ID is written after launch, so getDeviceID must read Settings.Secure at call time
        // rather than at start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", GameSdk.getDeviceID());
    }
}
