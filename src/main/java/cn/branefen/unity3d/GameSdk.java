/*
 * Bridges static calls from Unity scripts to the CgeSdk singleton, running each SDK action on the
 * activity Unity held when this class was loaded. initSDK records the server id and marks the game
 * ready, and login later sends that id, so initSDK should run first. Payment, role and extension
 * data are packed into string maps before being handed to the SDK. Several entry points only log,
 * and several SDK calls swallow exceptions after logging them.
 */
package cn.branefen.unity3d;

import android.app.Activity;
import android.util.Log;

import com.peldevik.cge.sdk.api.CgeSdk;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 供 Unity3d 调用的 SDK 接口
 */
public class GameSdk {
    private final static String TAG = "JNI_UCGameSdk";

    /**
     * Read once during class initialization, so a later change to UnityPlayer.currentActivity is
     * not seen here; every SDK call below that needs an activity uses this one.
     */
    private static final Activity gameActivity = UnityPlayer.currentActivity;

    /**
     * Set only by initSDK; it stays null until then, and login passes that null as the serverId
     * value.
     */
    private static String sServerId = null;

    /**
     * These flags are public and mutable; initSDK reads sSdkInitialized and sSdkInitResultCode,
     * and the code stays -1 until something else assigns it.
     */
    public static boolean sSdkInitialized = false;
    public static boolean sGameInitialized = false;
    public static int sSdkInitResultCode = -1;

    /**
     * Only logs and ignores the level; setOrientation, createFloatButton, destroyFloatButton,
     * uPointCharge, enterUserCenter, enterUI and the VIP methods likewise only log.
     */
    public static void setLogLevel(int loglevel) {
        Log.d(TAG, "setLogLevel calling...");
    }

    public static void setOrientation(int orientation)
    {
        Log.d(TAG, "setOrientation calling...");
    }

    public static void initSDK(boolean debugMode, int logLevel, int cpId, int gameId,
            int serverId, String serverName, boolean enablePayHistory,
            boolean enableLogout) {
        Log.d(TAG, "initSDK calling...");

        // Set before the check so the game side counts as initialized even when the SDK has not
        // finished yet.
        sGameInitialized = true;
        sServerId = String.valueOf(serverId);

        // If the SDK already reported its init result, that stored code is forwarded to Unity now;
        // otherwise nothing is reported from here.
        if (sSdkInitialized == true) {
            Log.d(TAG, "sdk already initialized, notify game now");
            Unity3DCallback.doInitResultCallback(sSdkInitResultCode, "init");
        } else {
            Log.d(TAG, "sdk not initialize yet");
        }
    }

    public static void login( boolean showAccount, String pCustomLoginUI) {
        Log.d(TAG, "login calling...");

        // Exceptions from building the map or from the SDK are logged and swallowed, so the Unity
        // caller gets no failure signal.
        try {
            Map<String, String> loginInfo = new HashMap<String, String>();
            loginInfo.put("serverId", sServerId);

            CgeSdk.getInstance().login(gameActivity, loginInfo);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void setGameUserLoginResult(int code, String msg) {
        Log.d(TAG, "setGameUserLoginResult calling");
    }

    /**
     * Unlike login, these getters let any SDK exception propagate to the caller.
     */
    public static String getSid() {
        Log.d(TAG, "getSid calling...");

        return CgeSdk.getInstance().getUserId();
    }

    public static String getToken() {
        Log.d(TAG, "getToken calling...");

        return CgeSdk.getInstance().getUserToken();
    }

    public static boolean joinQQGroup(String groupInfo) {
        Log.d(TAG, "joinQQGroup calling...");

        return CgeSdk.getInstance().joinQQGroup(gameActivity, groupInfo);
    }

    public static String getExtend() {
        Log.d(TAG, "getExtend calling...");

        return CgeSdk.getInstance().getUserExtend();
    }

    public static String getDeviceID() {
        Log.d(TAG, "getDeviceID calling...");

        return CgeSdk.getInstance().getDeviceID();
    }

    public static void logout()
    {
        Log.d(TAG, "logout calling...");

        try {
            CgeSdk.getInstance().logout(gameActivity);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void createFloatButton() {
        Log.d(TAG, "createFloatButton calling...");
    }

    /**
     * The x and y positions are ignored; visible alone picks whether the panel is shown or hidden.
     */
    public static void showFloatButton(float x, float y, boolean visible) {
        Log.d(TAG, "showFloatButton calling...");

        if (visible) {
            CgeSdk.getInstance().showFloatingPanel(gameActivity);
        } else {
            CgeSdk.getInstance().hideFloatingPanel(gameActivity);
        }
    }

    public static void destroyFloatButton() {
        Log.d(TAG, "destroyFloatButton calling...");
    }

    public static void notifyZone(String zoneName, String roleId, String roleName) {
        Log.d(TAG, "notifyZone calling...");

        try {
            // The zone name fills both zoneId and zoneName, since no separate zone id is passed
            // in.
            Map<String, String> info = new HashMap<String, String>();
            info.put("zoneId", zoneName);
            info.put("zoneName", zoneName);
            info.put("roleId", roleId);
            info.put("roleName", roleName);

            CgeSdk.getInstance().submitGameData(gameActivity, info);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void pay(boolean allowContinuousPay, String amount, String productID,
            String unitName, String count, String roleId, String roleName, String serverID,
            String serverName, String grade, String customInfo, String notifyUrl,
            String accountId, String sign) {
        Log.d(TAG, "pay calling...");

        try {
            // Maps the Unity arguments to SDK keys: unitName fills both prodName and prodDesc,
            // serverID becomes serverId and grade becomes roleLevel.
            Map<String, String> info = new HashMap<String, String>();
            info.put("serverId", serverID);
            info.put("serverName", serverName);
            info.put("productId", productID);
            info.put("prodName", unitName);
            info.put("prodDesc", unitName);
            info.put("price", amount);
            info.put("count", count);
            // These four entries are fixed strings, not taken from the arguments.
            info.put("exchangeRate", "10");
            info.put("userBalance", "0");
            info.put("userVip", "0");
            info.put("roleId", roleId);
            info.put("roleName", roleName);
            info.put("roleLevel", grade);
            info.put("rolePartyName", "no");
            info.put("custom", customInfo);
            info.put("notifyUrl", notifyUrl);
            info.put("accountId", accountId);
            info.put("sign", sign);

            CgeSdk.getInstance().purchase(gameActivity, info);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }

    }

    public static void uPointCharge() {
        Log.d(TAG, "uPointCharge calling...");
    }

    public static void enterUserCenter() {
        Log.d(TAG, "enterUserCenter calling...");
    }

    public static void enterUI(String ui) {
        Log.d(TAG, "enterUserCenter calling...");
    }

    public static void setEvent(String pEventCode) {
        Log.d(TAG, "setEvent calling...");

        CgeSdk.getInstance().setEvent(pEventCode);
    }

    public static void submitExtendData(String pURLKey, String pJsonMap) {
        Log.d(TAG, "submitExtendData calling...");
        // If getMapForJson fails it returns null, and that null goes to submitGameData unchanged.
        CgeSdk.getInstance().submitGameData(gameActivity, getMapForJson(pJsonMap));
    }

    /**
     * Copies each top-level key of a JSON object into a string map via getString; for example
     * {"a":"1","b":"x"} gives a=1 and b=x, and {} yields an empty map. Any exception while parsing
     * or reading prints a stack trace and returns null rather than a partial map.
     */
    public static Map<String, String> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);

            Iterator<String> keyIter = jsonObject.keys();
            String key;
            String value;
            Map<String, String> valueMap = new HashMap<String, String>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.getString(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void isUCVip() {
        Log.d(TAG, "UCFIsUCVip calling...");
    }

    public static void getUCVipInfo() {
        Log.d(TAG, "getUCVipInfo calling...");
    }

    public static void exitSDK() {
        Log.d(TAG, "exitSDK calling...");

        try {
            // Runs exit on the cached activity; failures are logged and swallowed as in login and
            // pay.
            CgeSdk.getInstance().exit(gameActivity);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Only logs the value it receives.
     */
    public static void setLoginUISwitch(int loginUISwitch) {
        Log.d(TAG, "setLoginUISwitch calling...");
        Log.d(TAG, "loginUISwitch  is " + loginUISwitch);
    }

}
