package com.draranix.sishen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.branefen.unity3d.GameSdk;
import com.zenvabex.sdk.util.FanSDK;
import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The device side of a test: each launch is a new start of the app's process, with the game's
 * server stand-in running and empty, and UnityPlayerActivity created, started and resumed.
 */
public final class GameHost {
    /** The tag under which the UnityPlayer stand-in logs what Unity receives. */
    public static final String UNITY_TAG = "Unity";

    private GameHost() {
    }

    public static UnityPlayerActivity launch() throws Exception {
        // Each launch starts with an empty server, so no data left by an earlier test survives.
        GameServer.start().reset();
        // A new process: GameSdk's statics start over, FanSDK has no listeners and GameSdk reads the
        // engine's activity again.
        GameSdk.sSdkInitialized = false;
        GameSdk.sGameInitialized = false;
        GameSdk.sSdkInitResultCode = -1;
        FanSDK.cleanUp();
        // setup() creates, starts and resumes the activity before GameSdk is pointed at it.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        setGameActivity(activity);
        // Runs the work posted during create and resume, so launch returns with it done.
        idle();
        return activity;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background requests answer in between). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, 10 ms apart: about 5 seconds plus looper time, then the test fails.
        for (int i = 0; i < 500; i++) {
            // Idles before each check so that results posted by background threads are delivered
            // first.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** What Unity received so far, each as "object.method message". */
    public static List<String> unityMessages() {
        // Messages pile up across launches in one test, because launch does not clear the log.
        return logs(UNITY_TAG);
    }

    /** The messages logged so far under the tag. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** GameSdk keeps the engine's activity in a static final read once per process. */
    private static void setGameActivity(UnityPlayerActivity activity) throws Exception {
        Field field = GameSdk.class.getDeclaredField("gameActivity");
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), activity);
    }
}
