/*
 * Checks member registration and login through the FanSDK dialogs, driven with the Screens helpers
 * that act on the topmost dialog. Registration must store an account whose PUID equals the sid
 * Unity receives, with the chosen register type and account name. Form checks must refuse input
 * with a toast and keep the dialog open. Member login by phone and by e-mail is reached through
 * the last row of PW08_1's spinner. The server's refusals, including a wrong password and an
 * unknown account on the forgotten-password form, must appear as toasts.
 */
package com.zenvabex.sdk;

import static com.zenvabex.sdk.Screens.LOGIN_OK;
import static com.zenvabex.sdk.Screens.click;
import static com.zenvabex.sdk.Screens.fill;
import static com.zenvabex.sdk.Screens.register;
import static com.zenvabex.sdk.Screens.select;
import static com.zenvabex.sdk.Screens.start;
import static com.zenvabex.sdk.Screens.tick;
import static com.zenvabex.sdk.Screens.top;
import static com.zenvabex.sdk.Screens.type;
import static com.zenvabex.sdk.Screens.unityLogin;
import static com.zenvabex.sdk.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.branefen.unity3d.GameSdk;
import com.draranix.sishen.GameHost;
import com.draranix.sishen.UnityPlayerActivity;
import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.AccountDAO;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.LoginOberser.MemberRegister;
import com.zenvabex.sdk.util.QuickRegisterType;
import com.zenvabex.sdk.util.RegisterType;
import com.zenvabex.sdk.view.PW02LayoutRegister;
import com.zenvabex.sdk.view.PW04LayoutEndRegister;
import com.zenvabex.sdk.view.PW05LayoutMemLogin;
import com.zenvabex.sdk.view.PW07LayoutForgetPwd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Member login, registration, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    /**
     * The launched host activity, used as the Context for AccountDAO and DialogUtil.
     */
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = GameHost.launch();
    }

    @Test
    public void registerByEmailLogsTheMemberIn() throws Exception {
        // register ticks both agreement boxes and already asserts that Unity got LOGIN_OK.
        register(false, "a@b.tw", "abc123");

        Account account = new AccountDAO(activity).selectAccounts().get(0);
        // The stored account's PUID is the same value the game receives as its sid.
        assertEquals(GameSdk.getSid(), account.getPUID());
        assertEquals(RegisterType.EMAIL, account.getRegisterType());
        assertEquals("a@b.tw", account.getRegisterAcc());
    }

    @Test
    public void registrationRefusesBadPasswordsAndUntickedAgreements() throws Exception {
        start();
        click("btnCreateMember");
        // An empty e-mail fails the all-fields check before any password rule is applied.
        fill("btnEmailRegister", "edEmail", "", "abc123", "abc123");
        click("btnNext");
        assertEquals("請確實填寫所有欄位", ShadowToast.getTextOfLatestToast());
        // "abc" is 3 characters, below the 6 to 10 alphanumeric range.
        fill("btnEmailRegister", "edEmail", "a@b.tw", "abc", "abc");
        click("btnNext");
        assertEquals("密碼規則為英文數字6~10位數", ShadowToast.getTextOfLatestToast());
        fill("btnEmailRegister", "edEmail", "a@b.tw", "abc123", "abc124");
        click("btnNext");
        assertEquals("兩次密碼輸入不相同", ShadowToast.getTextOfLatestToast());
        // None of the three refusals leaves the registration dialog.
        assertTrue(top() instanceof PW02LayoutRegister);

        // Only the confirmation is corrected; the e-mail and first password typed earlier are
        // kept.
        type("edPwd2", "abc123");
        click("btnNext");
        assertTrue(top() instanceof PW04LayoutEndRegister);
        // Only the first of the two agreement boxes is ticked, so starting is refused and nothing
        // is stored.
        tick("chkAgree1");
        click("btnGameStart");
        assertEquals("請確認同意事項", ShadowToast.getTextOfLatestToast());
        assertTrue(new AccountDAO(activity).selectAccounts().isEmpty());
    }

    @Test
    public void memberLoginByPhoneAndByEmail() throws Exception {
        register(true, "0912345678", "pass11");
        String phoneMember = GameSdk.getSid();
        // a second member, registered as PW04 does it
        MemberRegister.getInstance().doRegister(QuickRegisterType.Member, "m@b.tw", RegisterType.EMAIL, null, "m@b.tw", "pass22", "", 0, 0);
        // doRegister completes asynchronously, so the test polls until both accounts are stored.
        AccountDAO accounts = new AccountDAO(activity);
        GameHost.waitFor(() -> accounts.selectAccounts().size() == 2);
        // The test takes the first listed account as the e-mail member registered last.
        String mailMember = accounts.selectAccounts().get(0).getPUID();

        openMemberLogin();
        fill("btnPhoneLogin", "edPhone", "0912345678", "pass11", null);
        // On PW05, btnGameStart logs in with the filled segment and must yield the phone member's
        // own sid.
        assertEquals(LOGIN_OK, unityLogin(() -> click("btnGameStart")));
        assertEquals(phoneMember, GameSdk.getSid());

        openMemberLogin();
        fill("btnEmailLogin", "edEmail", "m@b.tw", "pass22", null);
        assertEquals(LOGIN_OK, unityLogin(() -> click("btnGameStart")));
        assertEquals(mailMember, GameSdk.getSid());
    }

    @Test
    public void memberLoginShowsTheServersRefusalAndWantsEveryField() throws Exception {
        register(false, "m@b.tw", "pass22");
        openMemberLogin();
        // The e-mail is filled but the password is empty, so the form is refused locally.
        fill("btnEmailLogin", "edEmail", "m@b.tw", "", null);
        click("btnGameStart");
        assertEquals("請確實填寫所有欄位", ShadowToast.getTextOfLatestToast());

        type("edPwd", "wrong1");
        // The refusal still reaches Unity as a login result, carrying code -1 instead of LOGIN_OK.
        String refused = unityLogin(() -> click("btnGameStart"));
        assertTrue(refused, refused.contains("\"code\":-1"));
        assertEquals("密碼錯誤", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordRequestShowsTheServersAnswer() throws Exception {
        register(false, "m@b.tw", "pass22");
        // The forgotten-password dialog is opened directly rather than through the start dialogs.
        DialogUtil.createDialog(activity, PW07LayoutForgetPwd.class).show();
        click("btnSnd");
        assertEquals("請確實填寫所有欄位", ShadowToast.getTextOfLatestToast());
        type("textAcc", "nobody@b.tw");
        click("btnSnd");
        // The lookup answer arrives asynchronously, so the test waits for the toast instead of
        // reading it at once.
        waitForToast("查無此帳號");
        type("textAcc", "m@b.tw");
        click("btnSnd");
        waitForToast("已寄出密碼重設通知");
    }

    /** PW08_1's last spinner row: log in with another member account. */
    private static void openMemberLogin() {
        start();
        // The spinner's last position, getCount() - 1, is the member-login entry that follows the
        // account rows.
        select(((android.widget.Spinner) Screens.view("spinnerAcc")).getCount() - 1);
        assertTrue(top() instanceof PW05LayoutMemLogin);
    }
}
