// Stand-in for the host SDK's ad strategy: the ids and options that the host gives one placement.
package com.sigmob.sdk.common.models;

import java.util.Map;

public class ADStrategy {
    private final String appId;
    private final String appKey;
    private final String placement_id;
    private final Map<String, Object> options;

    public ADStrategy(String appId, String appKey, String placement_id, Map<String, Object> options) {
        this.appId = appId;
        this.appKey = appKey;
        this.placement_id = placement_id;
        this.options = options;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}
