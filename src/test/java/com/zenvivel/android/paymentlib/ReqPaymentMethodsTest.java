package com.zenvivel.android.paymentlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.webkit.WebView;

import cn.branefen.unity3d.GameSdk;
import com.android.vending.billing.BillingServiceStandIn;
import com.draranix.sishen.GameHost;
import com.draranix.sishen.UnityPlayerActivity;
import com.peldevik.cge.sdk.channel.ChannelHW;
import com.zenvivel.android.paymentlib.google.GooglePaymentMain;
import com.zenvivel.android.paymentlib.myc.FanMycard;
import com.zenvivel.android.paymentlib.util.ResourceUtil;
import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** GameSdk.pay -> the payment method choice -> MyCard or Google Play. */
@RunWith(RobolectricTestRunner.class)
public class ReqPaymentMethodsTest {
    /**
     * A purchase for gem60 whose developerPayload matches the order id passed to pay. With
     * SIGNATURE it must be refused by the signature check in both Google tests.
     */
    private static final String PURCHASE = "{\"productId\":\"gem60\",\"packageName\":\"com.dorsania.hwtw\","
            + "\"purchaseToken\":\"tok-1\",\"developerPayload\":\"order-42\"}";
    private static final String SIGNATURE = "c2lnbmVkIGJ5IHNvbWVvbmU=";

    private UnityPlayerActivity activity;
    private BillingServiceStandIn billing;

    @Before
    public void launch() throws Exception {
        activity = GameHost.launch();
        // The device has the Play Store: its billing service answers the billing intent.
        billing = new BillingServiceStandIn(activity);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo play = new ResolveInfo();
        play.serviceInfo = new ServiceInfo();
        play.serviceInfo.packageName = "com.android.vending";
        play.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(bind, play);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(play.serviceInfo.packageName, play.serviceInfo.name), billing);
        // The order gives MYC item 0 and GOOGLE item 1 in the choice list, which is what
        // openMyCard and buyOnGooglePlay rely on.
        GameServer.start().payments.setMethods("hwtw", "MYC", "GOOGLE");
        // Only gem60 gets a price, so gem999 exercises the no-price URL.
        GameServer.start().payments.setPrice("hwtw", "gem60", 150);
        // A new user logs in first (FanSDK quick login).
        GameSdk.login(true, null);
        GameHost.idle();
        Dialog start = ShadowDialog.getLatestDialog();
        start.findViewById(ResourceUtil.getId(activity, "btnQuick")).performClick();
        // Payment needs a logged-in user, so setUp waits until Unity has received the login
        // result.
        GameHost.waitFor(() -> GameHost.unityMessages().contains("SdkCallback.OnLoginResult {\"code\":0,\"msg\":\"login\"}"));
    }

    @Test
    public void choiceListsTheServersMethodsAndCancelLeavesNoPurchase() throws Exception {
        AlertDialog choice = pay("gem60");
        assertArrayEquals(new CharSequence[]{"MYC", "GOOGLE"}, shadowOf(choice).getItems());

        // Cancelling starts no activity and no billing request, and sends no pay result.
        choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        GameHost.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        assertEquals(List.of(), payMessages());
    }

    @Test
    public void myCardSuccessPagePaysTheGame() throws Exception {
        FanMycard page = openMyCard("gem60");
        WebView web = webView(page);
        String mycard = ResourceUtil.getValueString(activity, "mycard_url");
        // Built from pay's arguments: server s1, role role7 and payload order-42, plus the price
        // 150 from the server's list for gem60.
        assertEquals(mycard + "/v2/pay/hwtw/s1/role7/150?product=gem60&payload=order-42", shadowOf(web).getLastLoadedUrl());

        // The test calls the page client's onPageFinished itself with the success page URL. That
        // yields a code 0 pay result and finishes the page.
        shadowOf(web).getWebViewClient().onPageFinished(web,
                mycard + "/success.html?facTradeSeq=T9&amount=150&productId=gem60&payload=order-42");
        GameHost.idle();
        assertEquals(List.of("SdkCallback.OnPayResult {\"code\":0,\"msg\":\"\",\"amount\":0,\"count\":0,\"currency\":\"money\"}"),
                payMessages());
        assertTrue(page.isFinishing());
    }

    @Test
    public void myCardErrorPageFailsWithItsMessage() throws Exception {
        FanMycard page = openMyCard("gem60");
        WebView web = webView(page);
        shadowOf(web).getWebViewClient().onPageFinished(web,
                ResourceUtil.getValueString(activity, "mycard_url") + "/error.html?errorMsg=card%20declined");
        GameHost.idle();
        // Unity's pay message carries only the code; the page's message reaches the channel.
        assertEquals(List.of("SdkCallback.OnPayResult {\"code\":-1,\"msg\":\"\",\"amount\":0,\"count\":0,\"currency\":\"money\"}"),
                payMessages());
        // The %20 in errorMsg arrives decoded as "card declined" in the channel's log.
        assertTrue(logged(ChannelHW.TAG, "pay result:false,errorMsg=card declined"));
    }

    @Test
    public void productMissingFromTheListOpensMyCardWithoutAPrice() throws Exception {
        WebView web = webView(openMyCard("gem999"));
        // Without a price, the URL carries the ids as hash parameters instead of the /v2/pay path.
        assertEquals(ResourceUtil.getValueString(activity, "mycard_url")
                + "#?gameid=hwtw&serverid=s1&userid=role7&payload=order-42", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void noMethodsFromTheServerFailsThePayment() throws Exception {
        // After the reset the server has no methods, so the payment fails with code -1 and no
        // choice is shown.
        GameServer.start().reset();
        GameSdk.pay(false, "150", "gem60", "60 gems", "1", "role7", "Hero", "s1", "Server 1", "10", "order-42", "", "acc", "sign");
        GameHost.waitFor(() -> !payMessages().isEmpty());
        assertTrue(payMessages().get(0).startsWith("SdkCallback.OnPayResult {\"code\":-1"));
        assertNull(choiceDialog());
    }

    @Test
    public void googlePlayUnpaidEndsInAnErrorAlert() throws Exception {
        buyOnGooglePlay();
        assertTrue(alerts().get(0).startsWith("Error purchasing: IabResult: User canceled."));
        assertEquals(List.of(), payMessages());
    }

    @Test
    public void googlePurchaseFromTheBuyFlowIsRefusedByTheSignatureCheck() throws Exception {
        // The buy screen now returns the purchase, but it still fails the signature check.
        billing.setNextPurchase(PURCHASE, SIGNATURE);
        buyOnGooglePlay();
        assertTrue(alerts().get(0).contains("Signature verification failed for sku gem60"));
        assertEquals(List.of(), payMessages());
    }

    @Test
    public void ownedGooglePurchaseFoundAtSetupIsRefusedByTheSignatureCheck() throws Exception {
        billing.setOwnedPurchase(PURCHASE, SIGNATURE);
        pay("gem60");
        // The owned purchase is checked by the inventory query during billing setup, which is
        // asynchronous, so the test waits for the alert.
        GameHost.waitFor(() -> !alerts().isEmpty());
        assertTrue(alerts().get(0).startsWith("Failed to query inventory: IabResult: Signature verification failed"));
        assertEquals(List.of(), payMessages());
    }

    private AlertDialog pay(String productId) throws Exception {
        GameSdk.pay(false, "150", productId, "60 gems", "1", "role7", "Hero", "s1", "Server 1", "10", "order-42", "", "acc", "sign");
        // The choice dialog appears only after the server's method list arrives, so the helper
        // polls for it.
        GameHost.waitFor(() -> choiceDialog() != null);
        return choiceDialog();
    }

    private void choose(AlertDialog choice, int index) {
        // Selecting the item alone does not act; the positive button confirms it.
        shadowOf(choice).clickOnItem(index);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameHost.idle();
    }

    private FanMycard openMyCard(String productId) throws Exception {
        choose(pay(productId), 0);
        GameHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at,
        // and the page is built from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(FanMycard.class, intent).setup().get();
    }

    private static WebView webView(FanMycard page) {
        return page.findViewById(ResourceUtil.getId(page, "webview"));
    }

    /** Picks Google Play once billing setup is done and answers the buy screen as the stand-in says. */
    private void buyOnGooglePlay() throws Exception {
        AlertDialog choice = pay("gem60");
        // Billing setup ends by logging "Query inventory finished."; choosing Google before then
        // would race the setup.
        GameHost.waitFor(() -> logged(GooglePaymentMain.class.getName(), "Query inventory finished."));
        choose(choice, 1);
        ShadowActivity.IntentSenderRequest buy = shadowOf(activity).getLastIntentSenderRequest();
        // buyScreenResult answers only after getBuyIntent has opened the buy screen. Its result is
        // then delivered under the request code of the intercepted intent sender.
        Instrumentation.ActivityResult answer = billing.buyScreenResult();
        shadowOf(activity).callOnActivityResult(buy.requestCode, answer.getResultCode(), answer.getResultData());
        GameHost.idle();
    }

    /**
     * The choice is the shown AlertDialog whose title equals payment_title, or null if none is
     * shown. The null case lets it serve as a waitFor condition and as the no-choice check.
     */
    private AlertDialog choiceDialog() {
        String title = ResourceUtil.getValueString(activity, "payment_title");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static List<String> alerts() {
        List<String> messages = new ArrayList<String>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only AlertDialogs with a non-empty message count, in the order they were shown.
            CharSequence message = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : null;
            if (message != null && message.length() > 0) {
                messages.add(message.toString());
            }
        }
        return messages;
    }

    /**
     * Keeps only the pay results among Unity's messages, so login messages from setUp are left
     * out.
     */
    private static List<String> payMessages() {
        List<String> pay = new ArrayList<String>();
        for (String message : GameHost.unityMessages()) {
            if (message.startsWith("SdkCallback.OnPayResult")) {
                pay.add(message);
            }
        }
        return pay;
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match: the text only has to appear within one log message of that tag.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
