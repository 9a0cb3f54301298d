/*
 * Checks the start dialogs. With no stored account, start() shows PW01. Quick login and Facebook
 * login each send LOGIN_OK to Unity, and a later start() shows PW08_1 with a spinner of stored
 * accounts. Unticking the terms agreement must make every entry button only toast, with no Unity
 * message. The same Facebook user must map to the same PUID each time. On the returning screen, a
 * selected account row starts the game, while the row after the accounts opens member login.
 */
package com.zenvabex.sdk;

import static com.zenvabex.sdk.Screens.LOGIN_OK;
import static com.zenvabex.sdk.Screens.click;
import static com.zenvabex.sdk.Screens.row;
import static com.zenvabex.sdk.Screens.select;
import static com.zenvabex.sdk.Screens.start;
import static com.zenvabex.sdk.Screens.top;
import static com.zenvabex.sdk.Screens.unityLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.branefen.unity3d.GameSdk;
import com.draranix.sishen.GameHost;
import com.facebook.login.LoginManager;
import com.zenvabex.sdk.view.PW01LayoutStart;
import com.zenvabex.sdk.view.PW05LayoutMemLogin;
import com.zenvabex.sdk.view.PW08_1LayoutStart02;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** First start and quick login, Facebook login, the returning user's screen. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Before
    public void setUp() throws Exception {
        GameHost.launch();
    }

    @Test
    public void quickLoginOnFirstStartThenTheAccountIsListed() throws Exception {
        Dialog first = start();
        // With no stored account, the first dialog is PW01.
        assertTrue(first instanceof PW01LayoutStart);

        assertEquals(LOGIN_OK, unityLogin(() -> click("btnQuick")));
        String puid = GameSdk.getSid();
        // The quick account's sid consists of digits only.
        assertTrue(puid, puid.matches("\\d+"));
        assertFalse(first.isShowing());

        // Once an account exists, start() shows PW08_1, and its first row labels the account by
        // its PUID.
        assertTrue(start() instanceof PW08_1LayoutStart02);
        assertEquals(puid, row(0));
    }

    @Test
    public void withoutAgreementEveryEntryButtonOnlyToasts() throws Exception {
        LoginManager.setStandInUser("fb-1");
        Dialog first = start();
        // Clicking the checkbox unticks the agreement, so the entry buttons below must refuse.
        click("btnAgreeCheck");
        // The log is cleared before the clicks, the same way unityLogin does before its step.
        ShadowLog.clear();
        for (String button : new String[] { "btnQuick", "btnFbLogin", "btnMemLogin", "btnCreateMember" }) {
            // The toast is reset on each pass, so each assertion sees only the current button's
            // toast.
            ShadowToast.reset();
            click(button);
            assertEquals(button, "請確認使用條款與隱私權政策", ShadowToast.getTextOfLatestToast());
            assertSame(first, top());
        }
        // The short sleep and idle give any asynchronous login time to post before the test checks
        // that Unity got nothing.
        Thread.sleep(300);
        GameHost.idle();
        assertTrue(GameHost.unityMessages().isEmpty());
        assertTrue(first.isShowing());
    }

    @Test
    public void facebookLoginGivesTheSamePuidEachTime() throws Exception {
        LoginManager.setStandInUser("fb-1");
        start();
        assertEquals(LOGIN_OK, unityLogin(() -> click("btnFbLogin")));
        String puid = GameSdk.getSid();

        start();
        assertEquals(LOGIN_OK, unityLogin(() -> click("btnFbLogin")));
        // The second login with "fb-1" finds the same account, not a new one.
        assertEquals(puid, GameSdk.getSid());
    }

    @Test
    public void returningUserStartsTheSelectedAccountOrOpensMemberLogin() throws Exception {
        start();
        unityLogin(() -> click("btnQuick"));
        String quick = GameSdk.getSid();
        LoginManager.setStandInUser("fb-2");
        start();
        unityLogin(() -> click("btnFbLogin"));
        assertNotEquals(quick, GameSdk.getSid());

        start();
        // With the Facebook account added last, the earlier quick account is row 1.
        assertEquals(quick, row(1));
        select(1);
        assertEquals(LOGIN_OK, unityLogin(() -> click("btnStartGame")));
        assertEquals(quick, GameSdk.getSid());

        start();
        // With two accounts in rows 0 and 1, position 2 is the member-login entry.
        select(2);
        assertTrue(top() instanceof PW05LayoutMemLogin);
    }
}
