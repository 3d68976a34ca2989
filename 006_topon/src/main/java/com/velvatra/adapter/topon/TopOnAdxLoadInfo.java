package com.velvatra.adapter.topon;

/**
 * Load info that turns on the ADX path: the load opens the placement's ADX network mode, and the
 * win and loss notices also reach the ad's ADX handler.
 */
public class TopOnAdxLoadInfo extends TopOnLoadInfo {

    /**
     * Adds no state; only the type of this load info marks the load.
     */
    public TopOnAdxLoadInfo(String placementId) {
        super(placementId);
    }
}
