/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import java.util.HashMap;
import java.util.Map;

/** The host fills the maps through their getters before a load. */
public class MCLoadInfo {
    private final String placementId;
    private final Map<String, Object> loadExtraParameter = new HashMap<>();
    private final Map<String, String> extraParameter = new HashMap<>();
    private final Map<String, Object> serverMap = new HashMap<>();
    private int fetchTimeout;

    public MCLoadInfo(String placementId) { this.placementId = placementId; }

    public String getPlacementId() { return placementId; }

    public Map<String, Object> getLoadExtraParameter() { return loadExtraParameter; }

    public Map<String, String> getExtraParameter() { return extraParameter; }

    public Map<String, Object> getServerMap() { return serverMap; }

    public int getFetchTimeout() { return fetchTimeout; }

    public void setFetchTimeout(int fetchTimeout) { this.fetchTimeout = fetchTimeout; }

    public int getMediationId() { return 0; }

    public String getMediationName() { return ""; }
}
