package com.sigmob.example;

import android.app.Activity;

import com.sigmob.sdk.common.models.ADStrategy;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.base.WindVideoAdAdapter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Joins an adapter as the host does before each test: an activity handed to WindAds, then the
 * adapter given a connector that records its callbacks in lines, and started.
 */
public abstract class HostedAdapterTest {
    /**
     * LineConnector fills this in callback order, and the tests compare it whole or by position.
     */
    protected final List<String> lines = new ArrayList<>();
    protected Activity activity;

    /**
     * Every placement shares the app id "app" and the key "key". Only the placement id differs.
     */
    protected static ADStrategy placement(String id) {
        return new ADStrategy("app", "key", id, new HashMap<>());
    }

    protected void startHost(WindVideoAdAdapter adapter) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindAds.sharedAds().startWithOptions(activity);
        adapter.initWithWADVideoAdConnector(new LineConnector(lines::add));
        // The tests expect this start, under its own "init" placement, to add no line.
        adapter.initializeSdk(activity, placement("init"));
    }
}
