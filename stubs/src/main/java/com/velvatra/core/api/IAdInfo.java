/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import java.util.Map;

public interface IAdInfo {
    String getMediationPlacementId();

    String getScenarioId();

    String getNetworkPlacementId();

    MCAdFormat getFormat();

    double getRevenue();

    String getRevenuePrecision();

    String getCountry();

    String getNetworkFirmName();

    String getCurrency();

    Map<String, Object> getMediationExtraMap();

    String getOriginJsonString();

    default int getNetworkFirmId() { return VELVATRAUtil.getNetworkFirmId(getNetworkFirmName()); }

    default String getMediationEncEcpmInfo() { return ""; }

    default int getMediationSecretId() { return 0; }

    default String getMediationName() { return ""; }

    default int getBiddingType() { return -1; }

    default String getNetworkTransId() { return ""; }
}
