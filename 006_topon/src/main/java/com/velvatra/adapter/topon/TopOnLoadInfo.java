/*
 * Marks load requests for a placement as TopOn mediation, with the fixed id 1 and name "TopOn".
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

    @Override
    public String getMediationName() {
        return "TopOn";
    }
}
