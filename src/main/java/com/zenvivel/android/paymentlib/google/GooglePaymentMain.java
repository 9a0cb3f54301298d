/*
 * Wraps the in-app billing helper so that every purchase is consumed and then confirmed with the
 * game server. init builds the helper from a public-key resource and starts setup. On success it
 * registers a receiver for purchase-update broadcasts and queries inventory, and every owned
 * purchase found by a query is consumed. buyItem launches a purchase flow that ends in
 * onActivityResult and then in consumption. After a successful consumption, the purchase details
 * are posted to a check URL with the caller's ITaskComplete. onError and every finished
 * consumption call onDestroy, which disposes the helper, so buyItem reports a setup error until
 * init runs again.
 */
package com.zenvivel.android.paymentlib.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.zenvivel.android.paymentlib.google.util.IabBroadcastReceiver;
import com.zenvivel.android.paymentlib.google.util.IabHelper;
import com.zenvivel.android.paymentlib.google.util.IabResult;
import com.zenvivel.android.paymentlib.google.util.Inventory;
import com.zenvivel.android.paymentlib.google.util.Purchase;
import com.zenvivel.android.paymentlib.util.ITaskComplete;
import com.zenvivel.android.paymentlib.util.PostUrlContentTask;
import com.zenvivel.android.paymentlib.util.ResourceUtil;

import java.util.List;

public class GooglePaymentMain implements IabBroadcastReceiver.IabBroadcastListener {

    /**
     * getName gives the fully qualified class name, unlike the simple name used as the tag in
     * FanMycard.
     */
    private static String TAG = GooglePaymentMain.class.getName();
    // (arbitrary) request code for the purchase flow
    private static final int RC_REQUEST = 10001;
    // The helper object
    IabHelper mHelper;
    IabBroadcastReceiver mBroadcastReceiver;
    Activity mCallerActivity;
    /**
     * Caller's callback from init, handed unchanged to the post task that runs after a successful
     * consumption.
     */
    ITaskComplete<String> complete;
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    /**
     * One consume listener is shared by the inventory path and the purchase path, so both end in
     * the same server check and teardown.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    // 遊戲伺服器ID
    String serverid;
    // 遊戲使用者ID
    String userid;
    //自訂訊息
    String payload;

    /**
     * GooglePaymentMain init 函式
     *
     * @param caller   當時的Main Activity
     * @param complete 實作當付款完成後的回調ITaskComplete介面
     */
    public void init(Activity caller, ITaskComplete<String> complete) {
        this.complete = complete;
        this.mCallerActivity = caller;
        // The key is read by resource name and trimmed, so surrounding whitespace in the resource
        // value does not reach the helper.
        String base64EncodedPublicKey = ResourceUtil.getValueString(caller, "googleIAPBase64EncodedPublicKey");
        mHelper = new IabHelper(caller, base64EncodedPublicKey.trim());
        // Setup runs asynchronously; the receiver and the first inventory query exist only once it
        // reports success, and a failure goes to onError, which tears everything down.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isFailure()) {
                    mBroadcastReceiver = new IabBroadcastReceiver(GooglePaymentMain.this);
                    // Play Store sends this action when purchases change outside the app, and
                    // receivedBroadcast answers it with a fresh inventory query.
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // Registered on the caller activity; onDestroy unregisters through
                    // mCallerActivity, which init sets to the same activity.
                    caller.registerReceiver(mBroadcastReceiver, broadcastFilter);
                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    try {
                        // The first query finds purchases left unconsumed by earlier sessions, and
                        // the inventory listener consumes them.
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        onError("Error querying inventory. Another async operation in progress.", e);
                    }
                } else {
                    onError(result.getMessage(), null);
                }
            }
        });
        // The listener fields are assigned after startSetup is called; the setup callback, buyItem
        // and consumeAsync read whatever these fields hold at that time.
        initInventoryListener();
        initPurchaseFinishedListener();
        initConsumeFinishedListener();
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    private void initInventoryListener() {
        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                Log.d(TAG, "Query inventory finished.");

                // mHelper is null once onDestroy has run, so a query result that arrives after
                // teardown is ignored.
                if (mHelper == null) return;

                if (result.isFailure())
                    onError("Failed to query inventory: " + result, null);
                else {
                    Log.d(TAG, "Query inventory was successful.");
                    // Every returned purchase is consumed, which treats all products,
                    // subscriptions included, as consumables.
                    List<Purchase> purchases = inventory.getAllPurchases();
                    for (Purchase purchase : purchases) {
                        consumeAsync(purchase);
                    }
                    Log.d(TAG, "Initial inventory query finished; enabling main UI.");
                }
            }
        };
    }

    /**
     * Starts consumption for one purchase; if the helper rejects it as busy, the error tears the
     * session down.
     */
    private void consumeAsync(Purchase purchase) {
        Log.d(TAG, "Purchase is " + purchase.getSku() + " Starting consumption.");
        try {
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            onError("Error consuming . Another async operation in progress.", e);
            setWaitScreen(false);
        }
    }

    private void initConsumeFinishedListener() {
        // Called when consumption is complete
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
                if (mHelper == null) return;
                if (result.isSuccess()) {
                    Log.d(TAG, "Consumption successful. Provisioning.");
                    // The server check runs only after Play has confirmed the consumption, so a
                    // failed consume never reaches the server.
                    reqPaymentFinishedCheck(purchase, complete);
                } else {
                    onError("Error while consuming: " + result, null);
                }
                setWaitScreen(false);
                Log.d(TAG, "End consumption flow.");
                // Teardown follows every consumption result, success or failure, so one init
                // serves one consumption.
                onDestroy();
            }
        };
    }

    /**
     * Sends the purchase to the server check URL through PostUrlContentTask, which receives the
     * caller's callback.
     */
    private void reqPaymentFinishedCheck(Purchase purchase, ITaskComplete<String> complete) {
        PostUrlContentTask poster = new PostUrlContentTask(mCallerActivity, complete);
        final String folder = "PaymentFinishedCheckUrl";
        StringBuilder strUrl = new StringBuilder();
        // The placeholders, in order gameId, packageName, productId, purchaseToken, payload,
        // userid, serverid, match the order of the values after the template in params.
        final String url1 = "/{gameId}/{packageName}/{productId}/{purchaseToken}?payload={payload}&userid={userid}&serverid={serverid}";
        // The base comes from the resource named PaymentFinishedCheckUrl, and the path template is
        // appended directly after it.
        strUrl.append(ResourceUtil.getValueString(mCallerActivity, folder))
                .append(url1);
        Log.d(TAG, "packageName:" + purchase.getPackageName());
        String gameid = ResourceUtil.getValueString(mCallerActivity, "gameid");
        // Payload is taken from the purchase's developer payload, while userid and serverid come
        // from the fields that buyItem or the setters last stored.
        String[] params = new String[]{strUrl.toString(), gameid, purchase.getPackageName(), purchase.getSku(), purchase.getToken(), purchase.getDeveloperPayload(), userid, serverid};
        poster.execute(params);
    }

    private void initPurchaseFinishedListener() {
        // Callback for when a purchase is finished
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                if (mHelper == null) return;

                // A failure is always reported and ends the session, even when an already-owned
                // purchase was handed to consumeAsync just before.
                if (result.isFailure()) {
                    // 7: 商品已擁有，先消耗掉
                    if (result.getResponse() == 7) {
                        if (purchase != null) {
                            consumeAsync(purchase);
                        }
                    }
                    setWaitScreen(false);
                    onError("Error purchasing: " + result, null);
                } else {
                    // A successful purchase goes straight to consumption and then to the server
                    // check.
                    consumeAsync(purchase);
                }
            }
        };
    }

    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        try {
            // Only registered after a successful setup, and unregistered in onDestroy before
            // mHelper is cleared.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            onError("Error querying inventory. Another async operation in progress.", e);
        }
    }

    /**
     * The empty SKU and helper-not-ready checks come first, so invalid calls do not store ids or
     * start a flow; each one reports an error and triggers teardown.
     */
    public void buyItem(String sku, String serverid, String userid, String payload) {
        //  這些參數：(Activity ，SKU，RequestCode，onIabPurchaseFinishedListener，公開)
        if (sku == null || sku.length() == 0) {
            onError("Error Sku is empty.", null);
            return;
        }
        if (mHelper == null || !mHelper.isSetupDone()) {
            onError("google setUp error", null);
            return;
        }
        setWaitScreen(true);
        Log.d(TAG, "Launching purchase flow for gas.");
        // Stored for reqPaymentFinishedCheck, which runs later, after consumption.
        this.serverid = serverid;
        this.userid = userid;
        this.payload = payload;
        try {
            // The payload travels as the developer payload, and the purchase returns it to the
            // server check; RC_REQUEST lets handleActivityResult recognise the result.
            mHelper.launchPurchaseFlow(mCallerActivity, sku, RC_REQUEST,
                    mPurchaseFinishedListener, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            setWaitScreen(false);
            onError("Error launching purchase flow. Another async operation in progress.", e);
        }
    }

    void setWaitScreen(boolean set) {
    }

    /**
     * Logs the message as an error and shows it in an alert in the given context.
     */
    void complain(String message, Context context) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message, context);
    }

    void alert(String message, Context context) {
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setMessage(message);
        // A null listener makes OK simply dismiss the dialog.
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Returns true only when a live helper claims the result; otherwise the caller handles it
     * itself.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // 處理回應購買
        if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
            return true;
        }
        return false;
    }

    /**
     * Both fields are nulled after release, so repeated calls, for example from onError after a
     * consumption teardown, do nothing.
     */
    public void onDestroy() {
        Log.d(TAG, "GooglePaymentMain-OnDestroy()");
        // 銷燬廣播接收器
        if (mBroadcastReceiver != null) {
            mCallerActivity.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        // 銷燬助手
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    public String getServerid() {
        return serverid;
    }

    /**
     * The setters return this so they can be chained, and they overwrite the values that buyItem
     * stores.
     */
    public GooglePaymentMain setServerid(String serverid) {
        this.serverid = serverid;
        return this;
    }

    public String getUserid() {
        return userid;
    }

    public GooglePaymentMain setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getPayload() {
        return payload;
    }

    public GooglePaymentMain setPayload(String payload) {
        this.payload = payload;
        return this;
    }

    /**
     * Every error shows an alert on the caller activity and tears down the session, so after any
     * error init must run again.
     */
    private void onError(String msg, Throwable t) {
        alert(msg, mCallerActivity);
        Log.e(TAG, msg, t);
        onDestroy();
    }

}
