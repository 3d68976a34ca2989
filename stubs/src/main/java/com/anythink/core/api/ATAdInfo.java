/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.core.api;

import com.anythink.core.basead.adx.api.IATAdxHandler;

import java.util.HashMap;
import java.util.Map;

/** What the SDK knows of a served ad. */
public class ATAdInfo {
    private final String placementId;
    private final String format;
    private final int networkFirmId;
    private final String networkName;
    private final double ecpm;
    private final String country;
    private final Map<String, Object> localExtra;
    private final IATAdxHandler adxHandler;
    private String scenarioId = "";

    public ATAdInfo(String placementId, String format, int networkFirmId, String networkName, double ecpm, String country,
                    Map<String, Object> localExtra, IATAdxHandler adxHandler) {
        this.placementId = placementId;
        this.format = format;
        this.networkFirmId = networkFirmId;
        this.networkName = networkName;
        this.ecpm = ecpm;
        this.country = country;
        this.localExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
        this.adxHandler = adxHandler;
    }

    /** The same ad, shown in a scenario. */
    public ATAdInfo inScenario(String scenario) {
        ATAdInfo shown = new ATAdInfo(placementId, format, networkFirmId, networkName, ecpm, country, localExtra, adxHandler);
        shown.scenarioId = scenario == null ? "" : scenario;
        return shown;
    }

    public String getPlacementId() { return placementId; }

    public String getScenarioId() { return scenarioId; }

    /**
     * This stub builds the value from the placement id and network firm id, whereas the TopOn SDK
     * returns the unit id that the ad network itself assigned.
     */
    public String getNetworkPlacementId() { return placementId + "_" + networkFirmId; }

    public String getNetworkName() { return networkName; }

    public int getNetworkFirmId() { return networkFirmId; }

    public String getFormat() { return format; }

    public double getEcpm() { return ecpm; }

    public double getPublisherRevenue() { return ecpm / 1000; }

    /**
     * This stub always returns "exact", whereas the TopOn SDK returns "exact", "publisher_defined"
     * or "estimated" according to how the ad's price was set.
     */
    public String getEcpmPrecision() { return "exact"; }

    public String getCountry() { return country; }

    /**
     * This stub always returns "USD", whereas the TopOn SDK returns the currency of the app's
     * account, which may be another currency such as CNY.
     */
    public String getCurrency() { return "USD"; }

    /** The ADX auction of an ad served through the ADX network, else null. */
    public IATAdxHandler getAdxHandler() { return adxHandler; }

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
