/*
 * Checks TouTiaoRewardVideoAdapter's callback lines and ready state for a full play, a reload made
 * while an ad plays, an empty code id, a show before load, and the mock flag. Unlike the GDT
 * adapters, a load here reports no preload success line.
 */
package com.sigmob.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sigmob.example.HostedAdapterTest;
import com.sigmob.example.LineConnector;
import com.sigmob.sdk.common.Constants;
import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// ToutiaoAdapterProxy keeps its ad cache for the whole run, so each test uses its own ids.
@RunWith(RobolectricTestRunner.class)
public class TouTiaoRewardVideoAdapterTest extends HostedAdapterTest {
    private final TouTiaoRewardVideoAdapter adapter = new TouTiaoRewardVideoAdapter();

    @Before
    public void start() {
        startHost(adapter);
    }

    @Test
    public void loadsAndPlaysOneAdToCompletion() {
        ADStrategy t1 = placement("t1");
        // The initializeSdk call in startHost must already leave the adapter initialised.
        assertTrue(adapter.isInit());
        adapter.loadAd(new WindAdRequest(), t1);
        assertTrue(adapter.isReady(t1));
        adapter.presentVideoAd(activity, t1);

        assertEquals(List.of(
                "TouTiaoRewardVideoAdapter t1: load success",
                "TouTiaoRewardVideoAdapter t1: start playing",
                "TouTiaoRewardVideoAdapter t1: click",
                "TouTiaoRewardVideoAdapter t1: close complete=true"), lines);
        // The closed ad is no longer ready, so a second show needs a new load.
        assertFalse(adapter.isReady(t1));
    }

    // On a device the show runs after presentVideoAd returns, as here where it is called off the
    // UI thread; the host preloads the next ad as soon as the current one starts playing.
    @Test
    public void nextAdLoadedDuringPlayStaysReadyAfterClose() throws InterruptedException {
        ADStrategy t3 = placement("t3");
        // This replaces the connector that startHost set. The new one still records lines, and it
        // also reloads t3 from inside the start playing callback.
        adapter.initWithWADVideoAdConnector(new LineConnector(line -> {
            lines.add(line);
            if (line.endsWith("t3: start playing")) {
                adapter.loadAd(new WindAdRequest(), t3);
            }
        }));
        adapter.loadAd(new WindAdRequest(), t3);
        Thread presenter = new Thread(() -> adapter.presentVideoAd(activity, t3));
        presenter.start();
        presenter.join();
        // Runs whatever was posted to the main looper during present, so the close line is in
        // place before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("TouTiaoRewardVideoAdapter t3: close complete=true", lines.get(lines.size() - 1));
        // The ad loaded during play has to outlast the close of the ad before it.
        assertTrue(adapter.isReady(t3));
    }

    @Test
    public void noAdIsLoadFailureNamingTheCodeId() {
        adapter.loadAd(new WindAdRequest(), placement(""));

        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("TouTiaoRewardVideoAdapter : load failure "));
        // The message ends by naming the code id, which is empty here and so leaves two spaces
        // around nothing.
        assertTrue(lines.get(0), lines.get(0).endsWith(" codeId "));
    }

    @Test
    public void presentBeforeLoadIsPlayFailure() {
        adapter.presentVideoAd(activity, placement("t2"));

        assertEquals(List.of("TouTiaoRewardVideoAdapter t2: play failure 0 成功加载广告后再进行广告展示！"), lines);
    }

    @Test
    public void mockModeSwapsTheCodeIdEverywhere() {
        ADStrategy m1 = placement("m1");
        Constants.IS_MOCK = true;
        // IS_MOCK is a static flag seen by every later test in the run, so finally resets it even
        // when an assertion inside fails.
        try {
            adapter.loadAd(new WindAdRequest(), m1);
            assertTrue(adapter.isReady(m1));
            adapter.presentVideoAd(activity, m1);
        } finally {
            Constants.IS_MOCK = false;
        }
        assertEquals("TouTiaoRewardVideoAdapter m1: close complete=true", lines.get(lines.size() - 1));
    }
}
