/*
 * Turns each SDK result into a JSON object holding the integer code and the message. A payment
 * result also carries amount, count and currency. The text goes to Unity's UnitySendMessage, which
 * calls the method of that name on the callback game object, so these method names must match that
 * object's script.
 */
package cn.branefen.unity3d;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 结果回调给 Unity3d: 每个结果是发给游戏回调对象的一条消息, 内容为 JSON
 */
public class Unity3DCallback {
    private final static String TAG = "JNI_UCGameSdk";

    /**
     * The game object in the Unity scene that receives every SDK result.
     */
    private final static String CALLBACK_OBJECT = "SdkCallback";

    public static void doInitResultCallback(int code, String msg) {
        send("OnInitResult", result(code, msg));
    }

    public static void doLoginResultCallback(int code, String msg) {
        send("OnLoginResult", result(code, msg));
    }

    public static void doLogoutCallback(int code, String msg) {
        send("OnLogoutResult", result(code, msg));
    }

    /**
     * A JSONException is only logged, and the payload is still sent with the fields that were put
     * before it.
     */
    public static void doPayCallback(int code, String msg, int amount, int count, String currency) {
        JSONObject payload = result(code, msg);
        try {
            payload.put("amount", amount);
            payload.put("count", count);
            payload.put("currency", currency);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        send("OnPayResult", payload);
    }

    public static void doExitSDKCallback(int code, String msg) {
        send("OnExitResult", result(code, msg));
    }

    /**
     * With Android's JSONObject, putting a null msg removes the key, so a null message arrives as
     * {"code":1} with no "msg" field.
     */
    private static JSONObject result(int code, String msg) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("code", code);
            payload.put("msg", msg);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return payload;
    }

    /**
     * UnitySendMessage carries only a string, so the payload is serialised here. For example, code
     * 0 and msg "ok" arrive as {"code":0,"msg":"ok"}.
     */
    private static void send(String method, JSONObject payload) {
        UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, method, payload.toString());
    }
}
