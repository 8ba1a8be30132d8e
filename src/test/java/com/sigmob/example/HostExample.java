/*
 * Runs three adapters end to end against the host's entry point and prints every callback as it
 * happens, so a person can read each adapter's behaviour for chosen placement ids. WindAds is
 * started once. Each adapter and id pair then gets a new adapter and connector, so no state on the
 * adapter carries from one id to the next.
 */
package com.sigmob.example;

import android.app.Activity;

import com.sigmob.gdt.GDTFullScreenVideoAdapter;
import com.sigmob.gdt.GDTRewardVideoAdapter;
import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.toutiao.TouTiaoRewardVideoAdapter;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.base.WindVideoAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

/**
 * Plays the host SDK for each adapter and each id in -Dplacements=ID,ID,...: start, load, ready
 * check, present, ready check, and a second present, printing every callback. Run it with
 * mvn -q test -Dtest=HostExample -Dplacements=a1,,b2
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This has to come before any load, because GDTFullScreenVideoAdapter reports a load
        // failure when WindAds holds no activity.
        WindAds.sharedAds().startWithOptions(activity);
        List<Supplier<WindVideoAdAdapter>> adapters = List.of(
                GDTFullScreenVideoAdapter::new, GDTRewardVideoAdapter::new, TouTiaoRewardVideoAdapter::new);
        for (Supplier<WindVideoAdAdapter> newAdapter : adapters) {
            // The limit of -1 keeps empty ids. "a1,,b2" gives a1, "" and b2, and an unset property
            // gives a single empty id, whose load the tests expect to fail.
            for (String placementId : System.getProperty("placements", "").split(",", -1)) {
                WindVideoAdAdapter adapter = newAdapter.get();
                // This matches the prefix that LineConnector puts on callback lines, so the ready
                // lines read in order with them. An empty id gives "GDTRewardVideoAdapter : ".
                String name = adapter.getClass().getSimpleName() + " " + placementId + ": ";
                ADStrategy adStrategy = new ADStrategy("app-id", "app-key", placementId, new HashMap<>());
                adapter.initWithWADVideoAdConnector(new LineConnector(System.out::println));
                adapter.initializeSdk(activity, adStrategy);
                adapter.loadAd(new WindAdRequest(), adStrategy);
                System.out.println(name + "ready " + adapter.isReady(adStrategy));
                adapter.presentVideoAd(activity, adStrategy);
                System.out.println(name + "ready " + adapter.isReady(adStrategy));
                adapter.presentVideoAd(activity, adStrategy);
            }
        }
    }
}
