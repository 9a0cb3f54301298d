/*
 * Starts the MyCard payment activity. It stores the observer in FanMycard's static field and
 * passes the purchase details as intent extras.
 */
package com.zenvivel.android.paymentlib.myc;

import android.app.Activity;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Observer;

public class MycPaymentMain {

    Observer observer;
    Activity activity;

    public MycPaymentMain(Activity activity, Observer observer) {
        this.activity = activity;
        this.observer = observer;
    }

    public void buyMyc(String gameid, String serverid, String userid, String payload, String productId, int price){
        // Must come before startActivity, because FanMycard.onCreate reads the static observer.
        FanMycard.setObserver(observer);
        Intent intent = new Intent(activity, FanMycard.class);
        intent.putExtra("gameid", gameid);
        try {
            // userid and serverid are URL-encoded because FanMycard puts them into the page URL.
            // If the charset is rejected, the raw values are passed instead, but UTF-8 is a
            // charset every Java platform must support.
            intent.putExtra("userid", URLEncoder.encode(userid,"UTF-8"));
            intent.putExtra("serverid",URLEncoder.encode(serverid,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            intent.putExtra("userid", userid);
            intent.putExtra("serverid",serverid);
        }
        // A price of 0 makes FanMycard load the fragment-style page instead of the priced payment
        // path.
        intent.putExtra("price", price);
        intent.putExtra("product", productId);
        intent.putExtra("payload", payload);
        activity.startActivity(intent);
    }
}
