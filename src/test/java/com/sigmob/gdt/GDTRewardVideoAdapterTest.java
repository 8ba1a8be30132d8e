/*
 * Checks GDTRewardVideoAdapter's callback lines through a full load and play, its expiry check
 * against Robolectric's clock, and its failure for an empty id.
 */
package com.sigmob.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sigmob.example.HostedAdapterTest;
import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDTRewardVideoAdapterTest extends HostedAdapterTest {
    // How long the stand-in's reward ads stay valid after a load.
    private static final Duration VALID = Duration.ofMinutes(30);
    private final GDTRewardVideoAdapter adapter = new GDTRewardVideoAdapter();
    private final ADStrategy r1 = placement("r1");

    @Before
    public void start() {
        startHost(adapter);
    }

    @Test
    public void loadsAndPlaysOneAdToCompletion() {
        adapter.loadAd(new WindAdRequest(), r1);
        assertTrue(adapter.isReady(r1));
        adapter.presentVideoAd(activity, r1);

        assertEquals(List.of(
                "GDTRewardVideoAdapter r1: preload success",
                "GDTRewardVideoAdapter r1: load success",
                "GDTRewardVideoAdapter r1: start playing",
                "GDTRewardVideoAdapter r1: click",
                "GDTRewardVideoAdapter r1: close complete=true"), lines);
    }

    @Test
    public void adExpiresOneSecondEarly() {
        adapter.loadAd(new WindAdRequest(), r1);
        // Drops the load lines so the assertion below sees only what present reports.
        lines.clear();
        // The clock moves 29 min 59 s. The ad's expire timestamp is load time plus 30 min, yet
        // isReady must already be false, so the adapter counts an ad as expired at least one
        // second before its timestamp.
        ShadowSystemClock.advanceBy(VALID.minusSeconds(1));

        assertFalse(adapter.isReady(r1));
        adapter.presentVideoAd(activity, r1);
        // Presenting the expired ad reports only a play failure with code 0; no start playing line
        // appears.
        assertEquals(List.of("GDTRewardVideoAdapter r1: play failure 0 激励视频广告已过期，请再次请求广告后进行广告展示！"), lines);
    }

    @Test
    public void noAdIsLoadFailure() {
        ADStrategy empty = placement("");
        adapter.loadAd(new WindAdRequest(), empty);

        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("GDTRewardVideoAdapter : load failure "));
    }
}
