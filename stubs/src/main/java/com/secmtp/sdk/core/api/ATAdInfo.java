/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.core.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** What the SDK knows of a served ad. */
public class ATAdInfo {
    private final String placementId;
    private final String format;
    private final int networkFirmId;
    private final String networkName;
    private final double ecpm;
    private final int bidType;
    private final String country;
    private final Map<String, Object> localExtra;
    private final Map<String, Object> extInfoMap = new HashMap<>();
    private String scenarioId = "";

    public ATAdInfo(String placementId, String format, int networkFirmId, String networkName, double ecpm, int bidType, String country,
                    Map<String, Object> localExtra) {
        this.placementId = placementId;
        this.format = format;
        this.networkFirmId = networkFirmId;
        this.networkName = networkName;
        this.ecpm = ecpm;
        this.bidType = bidType;
        this.country = country;
        this.localExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
        extInfoMap.put("third_trans_id", UUID.randomUUID().toString());
    }

    /** The same ad, shown in a scenario. */
    public ATAdInfo inScenario(String scenario) {
        ATAdInfo shown = new ATAdInfo(placementId, format, networkFirmId, networkName, ecpm, bidType, country, localExtra);
        shown.extInfoMap.putAll(extInfoMap);
        shown.scenarioId = scenario == null ? "" : scenario;
        return shown;
    }

    public String getPlacementId() { return placementId; }

    public String getScenarioId() { return scenarioId; }

    /**
     * This id is built from the placement id and network firm id, e.g. "p1_6" for placement "p1"
     * and firm 6, while the SDK returns the ad network's own ad unit id.
     */
    public String getNetworkPlacementId() { return placementId + "_" + networkFirmId; }

    public String getNetworkName() { return networkName; }

    public int getNetworkFirmId() { return networkFirmId; }

    public String getFormat() { return format; }

    public double getEcpm() { return ecpm; }

    public double getPublisherRevenue() { return ecpm / 1000; }

    /**
     * The precision, currency, encrypted eCPM info and secret id are fixed values in this stub,
     * whereas the SDK fills them from the served ad and the app's settings.
     */
    public String getEcpmPrecision() { return "exact"; }

    public String getCountry() { return country; }

    public String getCurrency() { return "USD"; }

    public String getEncEcpmInfo() { return ""; }

    public int getSecretId() { return 0; }

    public int getBidType() { return bidType; }

    public Map<String, Object> getExtInfoMap() { return extInfoMap; }

    public int getScenarioRewardNumber() {
        Object amount = localExtra.get("reward_amount");
        return amount == null ? 0 : Integer.parseInt(amount.toString());
    }

    public String getScenarioRewardName() {
        Object name = localExtra.get("reward_name");
        return name == null ? "" : name.toString();
    }

    @Override
    public String toString() {
        return "{\"placement_id\":\"" + placementId + "\",\"adunit_format\":\"" + format + "\",\"network_firm_id\":" + networkFirmId
                + ",\"ecpm\":" + ecpm + ",\"scenario_id\":\"" + scenarioId + "\"}";
    }
}
