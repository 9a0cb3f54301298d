/*
 * Checks the sample activity. Its start button must open the start dialog, and after a quick login
 * the activity must toast "登入成功 PUID:" followed by the PUID of the account just stored.
 */
package com.zenvabex.sdk;

import static com.zenvabex.sdk.Screens.click;
import static com.zenvabex.sdk.Screens.top;
import static org.junit.Assert.assertTrue;

import com.draranix.sishen.GameHost;
import com.zenvabex.sdk.util.AccountDAO;
import com.zenvabex.sdk.view.PW01LayoutStart;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sample screen's start button opens the start dialog; a finished login is toasted. */
@RunWith(RobolectricTestRunner.class)
public class SDKMainActivityTest {

    @Test
    public void startButtonLogsInAndToastsTheResult() throws Exception {
        // The test game server is reset here because this test builds SDKMainActivity itself
        // instead of calling GameHost.launch.
        GameServer.start().reset();
        SDKMainActivity activity = Robolectric.buildActivity(SDKMainActivity.class).setup().get();
        activity.findViewById(R.id.btn_main_start).performClick();
        GameHost.idle();
        assertTrue(top() instanceof PW01LayoutStart);

        click("btnQuick");
        // Polls until the quick login has stored an account, whose PUID is then used to build the
        // expected toast.
        GameHost.waitFor(() -> !new AccountDAO(activity).selectAccounts().isEmpty());
        String puid = new AccountDAO(activity).selectAccounts().get(0).getPUID();
        Screens.waitForToast("登入成功 PUID:" + puid);
    }
}
