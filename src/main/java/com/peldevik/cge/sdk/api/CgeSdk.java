/*
 * A process-wide singleton that the game calls for every SDK operation; each call goes to one
 * Channel, which initSdk builds by reflection from a class name in a properties asset. initSdk
 * must run first, because it also sets the shared application context and the main-thread handler.
 * init comes next: it stores the game's callback and hands it to the channel. Most methods pass
 * their arguments to the channel unchanged, including the activity lifecycle calls. The purchase
 * login check, setEvent, joinQQGroup, getDeviceID and the null-returning user getters are handled
 * here.
 */
package com.peldevik.cge.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.dataeye.DCAgent;
import com.peldevik.cge.sdk.app.AppCache;
import com.peldevik.cge.sdk.app.AppUtil;
import com.peldevik.cge.sdk.callback.CgeCallback;
import com.peldevik.cge.sdk.channel.Channel;
import com.peldevik.cge.sdk.info.CgeUserInfo;
import com.peldevik.cge.sdk.util.PropertiesStore;

import java.util.Map;

import org.json.JSONObject;

/**
 * SDK 入口: 游戏的每个调用都交给配置中的渠道
 */
public class CgeSdk {
    private static final String TAG = "CgeSdk";
    /**
     * Names the channel class ("channel") and its parameters as JSON ("channelParams").
     */
    private static final String CHANNEL_CONFIG = "cge_channel.properties";
    /**
     * The key given to joinQQGroup is appended to this URI as is. The url parameter before it is
     * already percent-encoded; the key is not encoded.
     */
    private static final String QQ_GROUP_URI = "mqqopensdkapi://bizAgent/qm/qr?url="
            + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    /**
     * Created lazily under the class lock in getInstance, so the process holds one instance.
     */
    private static CgeSdk sInstance;

    private Channel mChannel;
    private CgeSdkCallback mCallback;

    private CgeSdk() {
    }

    public static synchronized CgeSdk getInstance() {
        if (sInstance == null) {
            sInstance = new CgeSdk();
        }
        return sInstance;
    }

    /**
     * 在 Application.onCreate 中调用: 创建配置中的渠道
     */
    public void initSdk(Application application) {
        AppCache.context = application;
        AppUtil.mMainHandler = new Handler(Looper.getMainLooper());
        boolean debugMode = AppUtil.getDebugMode(application);
        try {
            // PropertiesStore.init reads and closes the asset stream, so it must run before any
            // getValue call.
            PropertiesStore config = new PropertiesStore(application.getAssets().open(CHANNEL_CONFIG));
            config.init();
            // The class needs a no-argument constructor. A missing "channel" key passes null to
            // Class.forName, which throws, and that ends in the IllegalStateException below.
            mChannel = (Channel) Class.forName(config.getValue("channel", null))
                    .getDeclaredConstructor().newInstance();
            // A missing channelParams key parses as an empty JSON object, so the channel still
            // gets its parse call.
            mChannel.onParseChannelParameters(new JSONObject(config.getValue("channelParams", "{}")));
        } catch (Exception e) {
            // Any failure stops startup here, instead of leaving mChannel null for later calls.
            // This covers a missing asset, an unknown or wrong class, and bad JSON.
            throw new IllegalStateException("cannot create the channel named in " + CHANNEL_CONFIG, e);
        }
        if (debugMode) {
            Log.d(TAG, "channel " + mChannel.getChannelId() + " " + mChannel.getChannelVersion());
        }
    }

    public void init(Activity activity, CgeSdkCallback callback) {
        // Kept here as well, because purchase reports its own not-logged-in failure straight to
        // the game without the channel.
        mCallback = callback;
        mChannel.setCallback(callback);
        mChannel.init(activity);
    }

    public void login(Activity activity, Map<String, String> loginInfo) {
        mChannel.login(activity, loginInfo);
    }

    public void logout(Activity activity) {
        mChannel.logout(activity);
    }

    /**
     * A channel that needs a login before paying gets no purchase call while nobody is logged in.
     */
    public void purchase(Activity activity, Map<String, String> purchaseInfo) {
        // Uses the user the channel keeps from its last notifyLoginSucceed or notifyLogoutSucceed.
        if (mChannel.isPurchaseNeedLogin() && mChannel.getUserInfo() == null) {
            // Posted to the main thread so this failure reaches the game on the same thread as the
            // channel's own results.
            AppUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mCallback.onPurchaseResult(CgeCallback.PurchaseResult.FAILED, "not logged in");
                }
            });
            return;
        }
        mChannel.purchase(activity, purchaseInfo);
    }

    public void exit(Activity activity) {
        mChannel.exit(activity);
    }

    public void showFloatingPanel(Activity activity) {
        mChannel.showFloatingPanel(activity);
    }

    public void hideFloatingPanel(Activity activity) {
        mChannel.hideFloatingPanel(activity);
    }

    public void submitGameData(Activity activity, Map<String, String> gameDataInfo) {
        mChannel.submitGameData(activity, gameDataInfo);
    }

    /**
     * null while nobody is logged in.
     */
    public String getUserId() {
        CgeUserInfo userInfo = mChannel.getUserInfo();
        return userInfo == null ? null : userInfo.id;
    }

    /**
     * The channel's user info carries only an id, so there is no token.
     */
    public String getUserToken() {
        return null;
    }

    /**
     * The channel's user info carries only an id, so there is no extra data.
     */
    public String getUserExtend() {
        return null;
    }

    /**
     * 统计事件, 交给 DataEye
     */
    public void setEvent(String eventCode) {
        DCAgent.onEvent(eventCode);
    }

    /**
     * 打开 QQ 加群页面; 没有应用能打开时返回 false
     */
    public boolean joinQQGroup(Activity activity, String key) {
        // For example, key "abc" opens the URI ending in %26k%3Dabc.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_GROUP_URI + key));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app joins the QQ group", e);
            return false;
        }
    }

    public String getDeviceID() {
        // ANDROID_ID is read through the context that initSdk stored, so initSdk must have run
        // first.
        return Settings.Secure.getString(AppCache.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public void onCreate(Activity activity) {
        mChannel.onCreate(activity);
    }

    public void onStart(Activity activity) {
        mChannel.onStart(activity);
    }

    public void onRestart(Activity activity) {
        mChannel.onRestart(activity);
    }

    public void onResume(Activity activity) {
        mChannel.onResume(activity);
    }

    public void onPause(Activity activity) {
        mChannel.onPause(activity);
    }

    public void onStop(Activity activity) {
        mChannel.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mChannel.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mChannel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mChannel.onNewIntent(activity, intent);
    }
}
