/*
 * Load info for a placement id that always reports mediation id 1.
 */
package com.velvatra.adapter.topon;

import com.velvatra.core.api.MCLoadInfo;

public class TopOnLoadInfo extends MCLoadInfo {

    public TopOnLoadInfo(String placementId) {
        super(placementId);
    }

    @Override
    public int getMediationId() {
        return 1;
    }

}
