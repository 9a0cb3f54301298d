/*
 * When the channel says purchases need a login and no user has logged in, GameSdk.pay never
 * reaches the channel's purchase hook. Unity's first message is then a failed OnPayResult with
 * code -1 and zero amount and count.
 */
package com.peldevik.cge.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.branefen.unity3d.GameSdk;

import com.draranix.sishen.GameHost;
import com.peldevik.cge.sdk.channel.RecordingChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CgeSdkTest {

    @Test
    public void purchaseWaitsForLoginWhenTheChannelNeedsIt() throws Exception {
        RecordingChannel channel = RecordingChannel.install();
        // Set before launch, so the flag holds from the SDK's first query to the channel.
        channel.purchaseNeedLogin = true;
        GameHost.launch();
        GameSdk.pay(false, "30", "p1", "gems", "1", "r1", "Hero", "s1", "S1", "5", "o1", "", "a1", "");
        GameHost.idle();

        assertFalse(channel.calls.contains("purchase"));
        assertEquals("SdkCallback.OnPayResult {\"code\":-1,\"msg\":\"\",\"amount\":0,\"count\":0,"
                + "\"currency\":\"money\"}", GameHost.unityMessages().get(0));
    }
}
