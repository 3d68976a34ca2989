/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.impl.mediation;

import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.nativeAds.MaxNativeAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A served ad. Its first field is the ad server's response: the event id and the waterfall of served ads. */
public class MaxAdImpl implements MaxAd {
    private final JSONObject response;
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName;
    private final double revenue;
    private final Map<String, Object> localExtras;
    /**
     * This stub fixes the latency at 1 ms, whereas the MAX SDK reports how long the ad load
     * request actually took.
     */
    private final long requestLatencyMillis = 1;
    private String placement;
    private MaxNativeAd nativeAd;

    MaxAdImpl(String adUnitId, MaxAdFormat format, String placement, String networkName, double revenue,
              Map<String, Object> localExtras, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.placement = placement;
        this.networkName = networkName;
        this.revenue = revenue;
        this.localExtras = localExtras;
        this.nativeAd = nativeAd;
        this.response = new JSONObject();
        try {
            JSONObject revenueParameters = new JSONObject().put("revenue", revenue).put("precision", getRevenuePrecision());
            JSONObject served = new JSONObject().put("network_name", networkName).put("revenue_parameters", revenueParameters);
            response.put("event_id", UUID.randomUUID().toString()).put("ads", new JSONArray().put(served));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setPlacement(String placement) { this.placement = placement; }

    public void releaseNativeAd() { nativeAd = null; }

    public MaxReward getReward() {
        Object amount = localExtras.get("reward_amount");
        Object label = localExtras.get("reward_label");
        int value = amount instanceof Number ? ((Number) amount).intValue() : amount == null ? 0 : Integer.parseInt(amount.toString());
        String text = label == null ? "" : label.toString();
        return new MaxReward() {
            @Override public int getAmount() { return value; }

            @Override public String getLabel() { return text; }
        };
    }

    @Override public String getAdUnitId() { return adUnitId; }

    @Override public String getPlacement() { return placement; }

    @Override public String getNetworkPlacement() { return adUnitId; }

    @Override public MaxAdFormat getFormat() { return format; }

    @Override public String getNetworkName() { return networkName; }

    @Override public double getRevenue() { return revenue; }

    /**
     * This stub always returns "exact", whereas in the MAX SDK the precision can also be
     * "publisher_defined", "estimated" or "undefined".
     */
    @Override public String getRevenuePrecision() { return "exact"; }

    /**
     * This stub returns the response's random event id, whereas the MAX SDK gives the id of the
     * served creative.
     */
    @Override public String getCreativeId() { return response.optString("event_id"); }

    @Override public String getAdReviewCreativeId() { return ""; }

    @Override public String getDspId() { return ""; }

    @Override public String getDspName() { return ""; }

    @Override public long getRequestLatencyMillis() { return requestLatencyMillis; }

    @Override public Object getSize() { return ""; }

    @Override public MaxNativeAd getNativeAd() { return nativeAd; }

    /**
     * This stub always reports one loaded, bidding AppLovin response, whereas the MAX SDK lists a
     * response for each network the waterfall tried.
     */
    @Override
    public MaxAdWaterfallInfo getWaterfall() {
        MaxMediatedNetworkInfo network = new MaxMediatedNetworkInfo() {
            @Override public String getName() { return networkName; }

            @Override public String getAdapterClassName() { return "com.applovin.mediation.adapters.AppLovinMediationAdapter"; }

            @Override public String getAdapterVersion() { return ""; }

            @Override public String getSdkVersion() { return ""; }
        };
        MaxNetworkResponseInfo responseInfo = new MaxNetworkResponseInfo() {
            @Override public AdLoadState getAdLoadState() { return AdLoadState.AD_LOADED; }

            @Override public MaxMediatedNetworkInfo getMediatedNetwork() { return network; }

            @Override public Bundle getCredentials() {
                Bundle credentials = new Bundle();
                credentials.putString("placement_id", adUnitId);
                return credentials;
            }

            @Override public boolean isBidding() { return true; }

            @Override public MaxError getError() { return null; }

            @Override public long getLatencyMillis() { return requestLatencyMillis; }
        };
        return new MaxAdWaterfallInfo() {
            @Override public String getName() { return "Default Waterfall"; }

            @Override public String getTestName() { return ""; }

            @Override public List<MaxNetworkResponseInfo> getNetworkResponses() { return Collections.singletonList(responseInfo); }

            @Override public long getLatencyMillis() { return requestLatencyMillis; }
        };
    }
}
