/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import java.util.Map;

public class MCMediationInfo {
    private final Map<String, Object> initParamsMap;

    public MCMediationInfo(Map<String, Object> initParamsMap) { this.initParamsMap = initParamsMap; }

    public Map<String, Object> getInitParamsMap() { return initParamsMap; }
}
