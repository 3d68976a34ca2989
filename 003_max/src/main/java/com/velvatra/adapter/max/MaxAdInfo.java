/*
 * Adapts a MAX ad to the IAdInfo interface, so the rest of the program can read placement ids,
 * format, revenue and network details without using MAX types. The constructor stores the ad,
 * takes an event id from MaxUtil, and resolves a numeric network id from the network name. After
 * that, each getter reads the stored ad and falls back to an empty string, zero or null when the
 * ad is null. getOriginJsonString builds a JSON snapshot of the ad, using the two private builders
 * to nest the waterfall and each network response inside it.
 */
package com.velvatra.adapter.max;

import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.velvatra.core.api.IAdInfo;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.VELVATRAUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaxAdInfo implements IAdInfo {
    MaxAd maxAd;
    String eventId;
    /**
     * Resolved once at construction and returned as-is by getNetworkFirmId, so it is not
     * recomputed per call.
     */
    int networkId;
    String networkName;

    public MaxAdInfo(MaxAd maxAd) {
        this.maxAd = maxAd;
        this.eventId = MaxUtil.getEventId(maxAd);
        // Must run after maxAd is assigned because it reads it; a null ad passes an empty name to
        // getNetworkFirmId.
        formatNetworkInfo();
    }

    private void formatNetworkInfo() {
        networkName = maxAd != null ? maxAd.getNetworkName() : "";
        networkId = VELVATRAUtil.getNetworkFirmId(networkName);
    }

    /**
     * Converts the MAX waterfall into nested JSON, with one array entry per network response built
     * by createNetworkResponseInfo.
     */
    private JSONObject createAdWaterfallInfo(MaxAdWaterfallInfo waterfallInfo) {
        JSONObject o = new JSONObject();
        if (waterfallInfo == null) {
            // Returning an empty object rather than null still leaves a waterfallInfo key in the
            // snapshot when MAX has no waterfall.
            return o;
        }
        JsonUtils.putString(o, "name", waterfallInfo.getName());
        JsonUtils.putString(o, "testName", waterfallInfo.getTestName());

        List<? extends MaxNetworkResponseInfo> networkResponses = waterfallInfo.getNetworkResponses();
        JSONArray networkResponsesJsonArray = new JSONArray();
        for (MaxNetworkResponseInfo info : networkResponses) {
            networkResponsesJsonArray.put(createNetworkResponseInfo(info));
        }
        JsonUtils.putJsonArray(o, "networkResponses", networkResponsesJsonArray);
        // Latency is written as a string rather than a JSON number, the same as in the per-network
        // entries.
        JsonUtils.putString(o, "latencyMillis", String.valueOf(waterfallInfo.getLatencyMillis()));

        return o;
    }

    private JSONObject createNetworkResponseInfo(MaxNetworkResponseInfo info) {
        JSONObject o = new JSONObject();

        // The load state is written as its enum ordinal in string form, so the numbers follow the
        // declaration order of the MAX enum.
        JsonUtils.putString(o, "adLoadState", Integer.toString(info.getAdLoadState().ordinal()));
        // The mediatedNetwork and error sub-objects are added only when MAX supplies them, so
        // consumers must treat both keys as optional.
        if (info.getMediatedNetwork() != null) {
            JSONObject jsonObject = new JSONObject();
            JsonUtils.putString(jsonObject, "name", info.getMediatedNetwork().getName());
            JsonUtils.putString(jsonObject, "adapterClassName", info.getMediatedNetwork().getAdapterClassName());
            JsonUtils.putString(jsonObject, "adapterVersion", info.getMediatedNetwork().getAdapterVersion());
            JsonUtils.putString(jsonObject, "sdkVersion", info.getMediatedNetwork().getSdkVersion());
            JsonUtils.putJSONObject(o, "mediatedNetwork", jsonObject);
        }

        // The credentials Bundle is flattened to JSON through the MAX BundleUtils helper.
        JsonUtils.putJSONObject(o, "credentials", BundleUtils.toJSONObject(info.getCredentials()));
        JsonUtils.putBoolean(o, "isBidding", info.isBidding());
        if (info.getError() != null) {
            JSONObject jsonObject = new JSONObject();
            JsonUtils.putString(jsonObject, "errorMessage", info.getError().getMessage());
            JsonUtils.putString(jsonObject, "adLoadFailureInfo", info.getError().getAdLoadFailureInfo());
            JsonUtils.putString(jsonObject, "errorCode", Integer.toString(info.getError().getCode()));
            JsonUtils.putJSONObject(o, "error", jsonObject);
        }

        JsonUtils.putString(o, "latencyMillis", String.valueOf(info.getLatencyMillis()));
        return o;
    }

    @Override
    public String getMediationPlacementId() {
        return maxAd != null ? maxAd.getAdUnitId() : "";
    }

    @Override
    public String getScenarioId() {
        return maxAd != null ? maxAd.getPlacement() : "";
    }

    @Override
    public String getNetworkPlacementId() {
        return maxAd != null ? maxAd.getNetworkPlacement() : "";
    }

    @Override
    public MCAdFormat getFormat() {
        // A null ad, a null format, or any MAX format without a matching case below all give null.
        if (maxAd == null) {
            return null;
        }
        MaxAdFormat format = maxAd.getFormat();

        if (format == null) {
            return null;
        } else if (format == MaxAdFormat.REWARDED) {
            return MCAdFormat.REWARDED;
        } else if (format == MaxAdFormat.REWARDED_INTERSTITIAL) {
            return MCAdFormat.REWARDED_INTERSTITIAL;
        } else if (format == MaxAdFormat.INTERSTITIAL) {
            return MCAdFormat.INTERSTITIAL;
        } else if (format == MaxAdFormat.APP_OPEN) {
            return MCAdFormat.APP_OPEN;
        } else if (format == MaxAdFormat.NATIVE) {
            return MCAdFormat.NATIVE;
        } else if (format == MaxAdFormat.BANNER) {
            return MCAdFormat.BANNER;
        } else if (format == MaxAdFormat.MREC) {
            return MCAdFormat.MREC;
        } else {
            return null;
        }
    }

    @Override
    public double getRevenue() {
        return maxAd != null ? maxAd.getRevenue() : 0;
    }

    @Override
    public String getRevenuePrecision() {
        return maxAd != null ? maxAd.getRevenuePrecision() : "";
    }

    @Override
    public String getCountry() {
        // Country comes from MaxConst rather than from the ad, and a null code becomes an empty
        // string.
        String countryCode = MaxConst.getCountryCode();
        return countryCode == null ? "" : countryCode;
    }

    @Override
    public String getNetworkFirmName() {
        return maxAd != null ? maxAd.getNetworkName() : "";
    }

    @Override
    public int getNetworkFirmId() {
        return networkId;
    }

    @Override
    public String getCurrency() {
        // Revenue is always labelled USD, whatever the ad reports.
        return "USD";
    }

    @Override
    public String getMediationEncEcpmInfo() {
        return "";
    }

    @Override
    public int getMediationSecretId() {
        return 0;
    }

    @Override
    public String getMediationName() {
        return "Max";
    }

    // Bidding type is derived from the revenue precision reported by MAX
    @Override
    public int getBiddingType() {
        // A null ad makes this an empty string. For example, "publisher_defined" gives 0,
        // "undefined" or "" gives -1, and any other value such as "exact" gives 2. A null
        // precision also gives 2, because equalsIgnoreCase(null) is false.
        String revenuePrecision = getRevenuePrecision();
        if ("publisher_defined".equalsIgnoreCase(revenuePrecision)) {
            return 0;
        }
        if ("undefined".equalsIgnoreCase(revenuePrecision) || "".equalsIgnoreCase(revenuePrecision)) {
            return -1;
        }
        return 2;
    }

    @Override
    public String getNetworkTransId() {
        return "";
    }

    @Override
    public Map<String, Object> getMediationExtraMap() {
        return null;
    }

    /**
     * Serialises the ad fields into one JSON string; a null ad produces "{}".
     */
    @Override
    public String getOriginJsonString() {
        try {
            JSONObject message = new JSONObject();
            if (maxAd != null) {
                // Reuses the event id captured by the constructor instead of asking MaxUtil again.
                message.put("eventId", eventId);
                message.put("revenue", getRevenue());
                message.put("adUnitId", getMediationPlacementId());
                message.put("creativeId", maxAd.getCreativeId());
                // A null format throws here, and the catch below turns that into an empty result.
                message.put("adFormat", maxAd.getFormat().getLabel());
                message.put("networkName", maxAd.getNetworkName());
                message.put("networkPlacement", maxAd.getNetworkPlacement());
                message.put("placement", maxAd.getPlacement());
                // The waterfall is nested as a JSONObject built by createAdWaterfallInfo.
                message.put("waterfallInfo", createAdWaterfallInfo(maxAd.getWaterfall()));
                message.put("adReviewCreativeId", maxAd.getAdReviewCreativeId());
                message.put("dspId", maxAd.getDspId());
                message.put("dspName", maxAd.getDspName());
                message.put("requestLatencyMillis", maxAd.getRequestLatencyMillis());
                message.put("revenuePrecision", maxAd.getRevenuePrecision());
                message.put("size", maxAd.getSize());
                message.put("countryCode", getCountry());
            }
            return message.toString();
        } catch (Throwable throwable) {
            // Any failure while building, such as a JSONException from put, is printed and the
            // method falls through to return an empty string.
            throwable.printStackTrace();
        }
        return "";
    }
}
