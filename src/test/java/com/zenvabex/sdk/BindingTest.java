/*
 * Checks binding a guest account to a member from the returning user's dialog. Each test first
 * logs in once, so that the next start() shows the account spinner. It then clicks btnBinding and
 * either registers a new member or logs in an existing one. It waits for the PW13 dialog and
 * starts the game. Unity must receive LOGIN_OK with the guest's sid unchanged, and the spinner's
 * first row must now show the member account.
 */
package com.zenvabex.sdk;

import static com.zenvabex.sdk.Screens.LOGIN_OK;
import static com.zenvabex.sdk.Screens.click;
import static com.zenvabex.sdk.Screens.fill;
import static com.zenvabex.sdk.Screens.register;
import static com.zenvabex.sdk.Screens.row;
import static com.zenvabex.sdk.Screens.start;
import static com.zenvabex.sdk.Screens.text;
import static com.zenvabex.sdk.Screens.top;
import static com.zenvabex.sdk.Screens.unityLogin;
import static com.zenvabex.sdk.Screens.view;
import static com.zenvabex.sdk.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.branefen.unity3d.GameSdk;
import com.draranix.sishen.GameHost;
import com.facebook.login.LoginManager;
import com.zenvabex.sdk.view.PW11LayoutBinding02;
import com.zenvabex.sdk.view.PW13LayoutBinding03;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding the selected account on PW08_1 (PW10 -> PW11 or PW12 -> PW13 -> start game). */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Before
    public void setUp() throws Exception {
        GameHost.launch();
    }

    @Test
    public void quickAccountBoundByNewMember() throws Exception {
        start();
        // Only the sid matters here. This first quick login creates the guest account that is
        // bound later.
        unityLogin(() -> click("btnQuick"));
        String quick = GameSdk.getSid();

        start();
        click("btnBinding");
        // acctext names the account being bound, which is the quick account just selected.
        assertEquals(quick, text("acctext"));
        click("btnCreateMember");
        fill("btnEmailRegister", "edEmail", "q@b.tw", "bind12", "bind12");
        click("btnNext");
        // The binding answer comes back asynchronously, so the test polls until the result dialog
        // is on top instead of asserting at once.
        GameHost.waitFor(() -> top() instanceof PW13LayoutBinding03);
        assertEquals("q@b.tw", text("textRegisterAcc"));
        assertEquals("q@b.tw", text("acctext"));

        assertEquals(LOGIN_OK, unityLogin(() -> click("btnGameStart")));
        // Binding keeps the guest's sid; the member is attached to the existing account rather
        // than replacing it.
        assertEquals(quick, GameSdk.getSid());
        start();
        assertEquals("q@b.tw", row(0));
        // Once bound, the account's row shows the member e-mail and binding can't be started
        // again.
        assertFalse(view("btnBinding").isEnabled());
    }

    @Test
    public void facebookAccountBoundByExistingMember() throws Exception {
        // The existing member is registered through the first-start dialog before the Facebook
        // account exists.
        register(true, "0911111111", "memb12");
        LoginManager.setStandInUser("fb-3");
        start();
        unityLogin(() -> click("btnFbLogin"));
        String facebook = GameSdk.getSid();

        start();
        click("btnBinding");
        click("btnMemLogin");
        fill("btnPhoneLogin", "edPhone", "0911111111", "wrong1", null);
        click("btnNext");
        // A wrong password gives the server's refusal toast and leaves the member login form on
        // top, so the test can retry on the same dialog.
        waitForToast("密碼錯誤");
        assertTrue(top() instanceof PW11LayoutBinding02);

        // The login segment has no confirmation field, so pwd2 stays null.
        fill("btnPhoneLogin", "edPhone", "0911111111", "memb12", null);
        click("btnNext");
        GameHost.waitFor(() -> top() instanceof PW13LayoutBinding03);
        assertEquals("0911111111", text("textRegisterAcc"));
        assertEquals(LOGIN_OK, unityLogin(() -> click("btnGameStart")));
        assertEquals(facebook, GameSdk.getSid());
        start();
        assertEquals("0911111111", row(0));
    }
}
