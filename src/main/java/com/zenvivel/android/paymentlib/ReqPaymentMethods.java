/*
 * Drives one in-app purchase. start prepares the Google billing helper and fetches the payment
 * methods, showMethods lets the player pick one in a dialog, and buy sends the product to Google
 * Play or, for any other method, to MyCard with a price from the product list. The setters must be
 * called before start, because buy reads those fields later. Fetch or parse failures and whatever
 * reaches taskCompletionResult go to the observer through the PaymentObserver. The host Activity
 * must forward onActivityResult and call onDestroy.
 */
package com.zenvivel.android.paymentlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvivel.android.paymentlib.google.GooglePaymentMain;
import com.zenvivel.android.paymentlib.myc.MycPaymentMain;
import com.zenvivel.android.paymentlib.util.ITaskComplete;
import com.zenvivel.android.paymentlib.util.PaymentObserver;
import com.zenvivel.android.paymentlib.util.PaymentResult;
import com.zenvivel.android.paymentlib.util.PaymentType;
import com.zenvivel.android.paymentlib.util.PostUrlContentTask;
import com.zenvivel.android.paymentlib.util.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Observer;

/**
 * 向伺服器取得遊戲提供的付款方式，讓玩家選擇後交給 Google Play 或 MyCard 付款；
 * 每個付款結果（PaymentResult）都通知觀察者
 */
public class ReqPaymentMethods implements ITaskComplete<String> {
    private static final String TAG = ReqPaymentMethods.class.getSimpleName();
    private final Activity activity;
    private final Observer observer;
    /**
     * The observer is registered once, at construction; every result this class reports itself
     * goes through notifyPaymentObservers.
     */
    private final PaymentObserver observable = new PaymentObserver();
    private GooglePaymentMain googlePaymentMain;
    private String productId;
    private String serverid;
    private String userid;
    private String payload;
    /**
     * Index of the method ticked in the dialog, or -1 while none is; it is read when the confirm
     * button is pressed.
     */
    private int choice;

    public ReqPaymentMethods(Activity activity, Observer observer) {
        this.activity = activity;
        this.observer = observer;
        observable.addObserver(observer);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void start() {
        // Google 帳單先開始設定，玩家選擇時已準備好
        onDestroy();
        googlePaymentMain = new GooglePaymentMain();
        googlePaymentMain.init(activity, this);
        new PostUrlContentTask(activity, new ITaskComplete<String>() {
            @Override
            public void taskCompletionResult(String result) {
                showMethods(result);
            }
        }).execute(ResourceUtil.getValueString(activity, "PaymentMethodsUrl") + "/{gameid}", gameid());
    }

    private void showMethods(String result) {
        final PaymentType[] methods;
        String[] names;
        try {
            // The reply must be a JSON array of PaymentType constant names. An unparsable reply or
            // an unknown name ends in fail, with no dialog. For example, ["GOOGLE"] gives one
            // item, and the player sees that raw name.
            JSONArray array = new JSONArray(result);
            methods = new PaymentType[array.length()];
            names = new String[array.length()];
            for (int i = 0; i < methods.length; i++) {
                names[i] = array.getString(i);
                methods[i] = PaymentType.valueOf(names[i]);
            }
        } catch (Exception e) {
            fail("payment methods unavailable: " + result, e);
            return;
        }
        // Reset for each dialog, because no item is pre-selected and a choice from an earlier
        // dialog must not carry over.
        choice = -1;
        new AlertDialog.Builder(activity)
                .setTitle(ResourceUtil.getValueString(activity, "payment_title"))
                .setSingleChoiceItems(names, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choice = which;
                    }
                })
                .setPositiveButton(ResourceUtil.getValueString(activity, "payment_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming without ticking an item only closes the dialog.
                        if (choice >= 0) {
                            buy(methods[choice]);
                        }
                    }
                })
                .setNegativeButton(ResourceUtil.getValueString(activity, "payment_cancel"), null)
                .show();
    }

    private void buy(PaymentType type) {
        // Only GOOGLE uses the helper prepared in start; every other method goes through the
        // product list and MyCard.
        if (type == PaymentType.GOOGLE) {
            googlePaymentMain.buyItem(productId, serverid, userid, payload);
            return;
        }
        new PostUrlContentTask(activity, new ITaskComplete<String>() {
            @Override
            public void taskCompletionResult(String result) {
                int price;
                try {
                    // 商品 id -> 價格；清單中沒有的商品以 0 交給 MyCard（由 MyCard 頁面選擇）
                    price = new JSONObject(result).optInt(productId);
                } catch (Exception e) {
                    fail("product list unavailable: " + result, e);
                    return;
                }
                // For example, the reply {"p1":150} buys p1 at 150 but passes 0 for p2. MyCard
                // results go to the observer handed to MycPaymentMain, not through this class's
                // PaymentObserver.
                new MycPaymentMain(activity, observer).buyMyc(gameid(), serverid, userid, payload, productId, price);
            }
        }).execute(ResourceUtil.getValueString(activity, "ProductListUrl") + "/{gameid}", gameid());
    }

    /**
     * Google 付款完成檢查（PaymentFinishedCheckUrl）的回應
     */
    @Override
    public void taskCompletionResult(String result) {
        // Gson returns null for a null or empty reply and throws on malformed JSON; both cases
        // become a failed GOOGLE result, so observers get exactly one notification.
        PaymentResult paymentResult = null;
        try {
            paymentResult = new Gson().fromJson(result, PaymentResult.class);
        } catch (RuntimeException e) {
            Log.e(TAG, "bad payment check reply: " + result, e);
        }
        if (paymentResult == null) {
            paymentResult = new PaymentResult().setType(PaymentType.GOOGLE).setSuccess(false)
                    .setMsg("payment check failed");
        }
        observable.notifyPaymentObservers(paymentResult);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when start has not run or onDestroy has cleared the helper, so the
        // Activity can handle the result itself.
        return googlePaymentMain != null && googlePaymentMain.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        if (googlePaymentMain != null) {
            googlePaymentMain.onDestroy();
            googlePaymentMain = null;
        }
    }

    private String gameid() {
        return ResourceUtil.getValueString(activity, "gameid");
    }

    private void fail(String msg, Exception e) {
        Log.e(TAG, msg, e);
        // This failure result carries no payment type.
        observable.notifyPaymentObservers(new PaymentResult().setSuccess(false).setMsg(msg));
    }
}
