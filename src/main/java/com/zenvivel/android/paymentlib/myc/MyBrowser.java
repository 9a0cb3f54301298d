/*
 * WebViewClient that shows a wait dialog while each page loads. When a finished page's URL
 * contains success.html or error.html, it builds a PaymentResult from the URL's query parameters
 * and notifies every observer it was given. Pages matching neither name only close the dialog.
 */
package com.zenvivel.android.paymentlib.myc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvivel.android.paymentlib.util.PaymentObserver;
import com.zenvivel.android.paymentlib.util.PaymentResult;
import com.zenvivel.android.paymentlib.util.PaymentType;
import com.zenvivel.android.paymentlib.util.WaitDialog;

import java.util.Observer;

public class MyBrowser extends WebViewClient {
    private PaymentObserver _observable;
    private Context _context;
    /**
     * Private no-argument constructor, so instances can only be created with a context and
     * observers.
     */
    private MyBrowser(){
    }
    public MyBrowser(Context context, Observer[] os) {
        _context = context;
        _observable = new PaymentObserver();
        // Each instance gets its own PaymentObserver, so notifications reach only the observers
        // passed in.
        for (Observer o : os) {
            _observable.addObserver(o);
        }

    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown at every page start and closed in onPageFinished, including for intermediate
        // pages.
        WaitDialog.getInstance().show(_context,"請稍等","讀取中");
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        Uri uurl = Uri.parse(url);
        WaitDialog.getInstance().close();
        PaymentResult paymentResult;
        // Substring match anywhere in the URL, so success.html is checked before error.html.
        if(url.contains("success.html")) {

            String facTradeSeq = uurl.getQueryParameter("facTradeSeq");
            String errorMsg = uurl.getQueryParameter("errorMsg");
            String amount = uurl.getQueryParameter("amount");
            String productId = uurl.getQueryParameter("productId");
            uurl.getQueryParameter("payload");
            // amount goes through Integer.parseInt, so a missing or non-numeric amount throws
            // NumberFormatException before any observer is notified.
            paymentResult = new PaymentResult()
                    .setType( PaymentType.MYC).setSuccess(true)
                    .setMsg(errorMsg)
                    .setPrice(Integer.parseInt(amount))
                    .setTransactionID(facTradeSeq)
                    .setPaymentItemID(productId);
            // 通知觀察者
            _observable.notifyPaymentObservers(paymentResult);
        }else if(url.contains("error.html")){
            String errorMsg = uurl.getQueryParameter("errorMsg");
            // Failure results carry only the message, price 0 and the type; there is no
            // transaction or item id.
            paymentResult = new PaymentResult()
                    .setSuccess(false).setMsg(errorMsg)
                    .setPrice(0)
                    .setType( PaymentType.MYC);
            // 通知觀察者
            _observable.notifyPaymentObservers(paymentResult);
        }
    }
}
