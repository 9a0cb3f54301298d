package com.zenvabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.branefen.unity3d.GameSdk;
import com.draranix.sishen.GameHost;
import com.zenvabex.sdk.util.ResourceUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The user's side of the FanSDK dialogs: every step acts on the dialog on top. */
final class Screens {
    static final String LOGIN_OK = "SdkCallback.OnLoginResult {\"code\":0,\"msg\":\"login\"}";

    private Screens() {
    }

    /** The game asks for login: the FanSDK start dialog. */
    static Dialog start() {
        GameSdk.login(true, null);
        GameHost.idle();
        return top();
    }

    static Dialog top() {
        return ShadowDialog.getLatestDialog();
    }

    static View view(String name) {
        return top().findViewById(ResourceUtil.getId(top().getContext(), name));
    }

    static void click(String name) {
        assertTrue(name, view(name).performClick());
        GameHost.idle();
    }

    static void type(String name, String text) {
        ((EditText) view(name)).setText(text);
    }

    static void tick(String name) {
        ((CheckBox) view(name)).setChecked(true);
    }

    static String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    static void select(int position) {
        ((Spinner) view("spinnerAcc")).setSelection(position);
        GameHost.idle();
    }

    /** The label of an account row of PW08_1's spinner. */
    static String row(int position) {
        Spinner spinner = (Spinner) view("spinnerAcc");
        View row = spinner.getAdapter().getView(position, null, spinner);
        return ((TextView) row.findViewById(ResourceUtil.getId(row.getContext(), "al_text"))).getText().toString();
    }

    /** Fills a phone/e-mail segment; pwd2 only where the segment asks to confirm. */
    static void fill(String tab, String field, String acc, String pwd, String pwd2) {
        click(tab);
        type(field, acc);
        type("edPwd", pwd);
        if (pwd2 != null) {
            type("edPwd2", pwd2);
        }
    }

    /** Runs the step and waits for Unity's login result, which it returns. */
    static String unityLogin(Runnable step) throws InterruptedException {
        ShadowLog.clear();
        step.run();
        GameHost.waitFor(() -> !GameHost.unityMessages().isEmpty());
        return GameHost.unityMessages().get(0);
    }

    static void waitForToast(String text) throws InterruptedException {
        GameHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Registers a member from the first start: PW01 -> PW02 -> PW04 with both boxes ticked. */
    static void register(boolean byPhone, String acc, String pwd) throws InterruptedException {
        start();
        click("btnCreateMember");
        fill(byPhone ? "btnPhoneRegister" : "btnEmailRegister", byPhone ? "edPhone" : "edEmail", acc, pwd, pwd);
        click("btnNext");
        tick("chkAgree1");
        tick("chkAgree2");
        assertEquals(LOGIN_OK, unityLogin(() -> click("btnGameStart")));
    }
}
