/*
 * Activity that loads the MyCard payment page in a WebView and closes itself once the payment
 * ends. onCreate builds the page URL from intent extras and attaches a MyBrowser client. That
 * client notifies the static observer set through setObserver and then this activity, whose update
 * call finishes it. setObserver must run before the activity is created, because onCreate reads
 * the static field.
 */
package com.zenvivel.android.paymentlib.myc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.zenvivel.android.paymentlib.util.ResourceUtil;

import java.util.Observable;
import java.util.Observer;

public class FanMycard extends Activity implements Observer {
    public final static String TAG = FanMycard.class.getSimpleName();
    private String _gameid;
    private String _serverid;
    private String _userid;
    private String _payload;
    private int _price;
    private String _product;
    /**
     * Static, so it is shared by every instance, and the most recent setObserver call wins.
     */
    private static Observer _observerCaller;
    private WebView _webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "fan_mycard_wv"));
        Intent intent = getIntent();
        _webView = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
        // The caller's observer is registered first, and this activity second, so this activity
        // finishes on notification.
        MyBrowser browser = new MyBrowser(this, new Observer[]{_observerCaller, this});
        _webView.setWebViewClient(browser);
        _webView.getSettings().setLoadsImagesAutomatically(true);
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        _gameid = intent.getStringExtra("gameid");
        _serverid = intent.getStringExtra("serverid");
        _userid = intent.getStringExtra("userid");
        _payload = intent.getStringExtra("payload");
        // A missing price extra defaults to 0, which selects the fragment-style URL below.
        _price = intent.getIntExtra("price",0);
        String uri = null;
        if(_price!= 0){
            // Example: with price 150, the URL is base/v2/pay/gameid/serverid/userid/150, and a
            // product extra adds ?product=... to it.
            uri = String.format("%s/v2/pay/%s/%s/%s/%d", ResourceUtil.getValueString(this,"mycard_url"), _gameid, _serverid, _userid, _price);
            _product = intent.getStringExtra("product");
            if(_product!= null){
                uri = String.format("%s?product=%s", uri, _product);
            }
        }else {
            // Without a price, the ids go after a # as fragment parameters instead of path
            // segments.
            uri = String.format("%s#?gameid=%s&serverid=%s&userid=%s", ResourceUtil.getValueString(this,"mycard_url"), _gameid, _serverid, _userid);
        }
        // The separator depends on whether "?" is already present. In the fragment form it always
        // is, because of "#?", so "&payload=" is appended.
        uri = String.format(uri.contains("?") ? "%s&payload=%s" : "%s?payload=%s", uri,_payload);
        Log.i(TAG, "request " + uri);
        _webView.loadUrl(uri);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public static void setObserver(Observer o) {
        _observerCaller = o;
    }


    /**
     * Any notification, success or error, closes the payment page.
     */
    @Override
    public void update(Observable observable, Object data) {
        finish();
    }
}
