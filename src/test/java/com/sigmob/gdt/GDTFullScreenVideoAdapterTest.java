/*
 * Checks the callback lines and ready state that GDTFullScreenVideoAdapter gives the host, on the
 * success path and on failures a host can hit. Every test starts from startHost, so lines holds
 * only what that test's own calls produce.
 */
package com.sigmob.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sigmob.example.HostedAdapterTest;
import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDTFullScreenVideoAdapterTest extends HostedAdapterTest {
    private final GDTFullScreenVideoAdapter adapter = new GDTFullScreenVideoAdapter();
    private final ADStrategy f1 = placement("f1");

    @Before
    public void start() {
        startHost(adapter);
    }

    @Test
    public void loadsAndPlaysOneAdWithoutCompleting() {
        adapter.loadAd(new WindAdRequest(), f1);
        assertTrue(adapter.isReady(f1));
        adapter.presentVideoAd(activity, f1);

        // The order is pinned: both load events come before the show. Close reports
        // complete=false, while both reward adapters report complete=true.
        assertEquals(List.of(
                "GDTFullScreenVideoAdapter f1: preload success",
                "GDTFullScreenVideoAdapter f1: load success",
                "GDTFullScreenVideoAdapter f1: start playing",
                "GDTFullScreenVideoAdapter f1: click",
                "GDTFullScreenVideoAdapter f1: close complete=false"), lines);
        // A played ad is used up, so the host must load again before the next show.
        assertFalse(adapter.isReady(f1));
    }

    @Test
    public void loadFailsWithoutHostActivity() {
        // This clears the activity that startHost set. The load then fails with code 0, and no
        // other callback is reported.
        WindAds.sharedAds().startWithOptions(null);
        adapter.loadAd(new WindAdRequest(), f1);

        assertEquals(List.of("GDTFullScreenVideoAdapter f1: load failure 0 startWithOptions need use activity"), lines);
    }

    @Test
    public void presentBeforeLoadIsPlayFailure() {
        adapter.presentVideoAd(activity, f1);

        assertEquals(List.of("GDTFullScreenVideoAdapter f1: play failure 0 成功加载广告后再进行广告展示！"), lines);
    }

    @Test
    public void noAdIsLoadFailure() {
        ADStrategy empty = placement("");
        adapter.loadAd(new WindAdRequest(), empty);

        assertEquals(1, lines.size());
        // Only the prefix is pinned, so the code and message of the empty-id failure are free to
        // change.
        assertTrue(lines.get(0), lines.get(0).startsWith("GDTFullScreenVideoAdapter : load failure "));
        assertFalse(adapter.isReady(empty));
    }

    @Test
    public void resetLeavesNothingReady() {
        adapter.loadAd(new WindAdRequest(), f1);
        adapter.reset();

        assertFalse(adapter.isReady(f1));
    }
}
