/*
 * Adapts one AppLovin MAX ad (MaxAd) to the IAdInfo interface, so callers can read unit id,
 * placement, network, format, revenue and country without touching SDK types. Each getter checks
 * for a null ad and falls back to an empty string, zero or null. The event id is pulled once, in
 * the constructor, by MaxUtil's reflective scan of the ad's internal JSON, and is later written
 * into the JSON built by getOriginJsonString. The country comes from the process-wide value held
 * by MaxConst, so it reads as empty until MaxConst.setCountryCode has run.
 */
package com.velvatra.adapter.max;

import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.velvatra.core.api.IAdInfo;
import com.velvatra.core.api.MCAdFormat;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaxAdInfo implements IAdInfo {
    MaxAd maxAd;
    /**
     * Computed once at construction, and stays "" when no internal JSON object carries a non-empty
     * event_id.
     */
    String eventId;

    public MaxAdInfo(MaxAd maxAd) {
        this.maxAd = maxAd;
        // Runs the reflective field scan immediately, so each new instance walks the ad and up to
        // three nested levels of SDK objects.
        this.eventId = MaxUtil.getEventId(this.maxAd);
    }

    @Override
    public String getMediationPlacementId() {
        if (maxAd != null) {
            return maxAd.getAdUnitId();
        }
        return "";
    }

    @Override
    public String getScenarioId() {
        if (maxAd != null) {
            return maxAd.getPlacement();
        }
        return "";
    }

    @Override
    public String getNetworkPlacementId() {
        if (maxAd != null) {
            return maxAd.getNetworkPlacement();
        }
        return "";
    }

    /**
     * Each MAX format is matched by identity to exactly one MCAdFormat. Any format outside the
     * seven listed, and any null ad or format, yields null rather than a default, so callers must
     * handle null.
     */
    @Override
    public MCAdFormat getFormat() {
        if (maxAd != null) {
            MaxAdFormat adFormat = maxAd.getFormat();
            if (adFormat != null) {
                if (adFormat == MaxAdFormat.REWARDED) {
                    return MCAdFormat.REWARDED;
                } else if (adFormat == MaxAdFormat.REWARDED_INTERSTITIAL) {
                    return MCAdFormat.REWARDED_INTERSTITIAL;
                } else if (adFormat == MaxAdFormat.INTERSTITIAL) {
                    return MCAdFormat.INTERSTITIAL;
                } else if (adFormat == MaxAdFormat.APP_OPEN) {
                    return MCAdFormat.APP_OPEN;
                } else if (adFormat == MaxAdFormat.NATIVE) {
                    return MCAdFormat.NATIVE;
                } else if (adFormat == MaxAdFormat.BANNER) {
                    return MCAdFormat.BANNER;
                } else if (adFormat == MaxAdFormat.MREC) {
                    return MCAdFormat.MREC;
                }
            }
        }
        return null;
    }

    @Override
    public String getCountry() {
        // Reads the static value set by MaxConst.setCountryCode. Before that call it is null and
        // becomes "" here; after a failed call it is already "".
        String countryCode = MaxConst.getCountryCode();
        return countryCode == null ? "" : countryCode;
    }

    @Override
    public String getNetworkFirmName() {
        if (maxAd != null) {
            return maxAd.getNetworkName();
        }
        return "";
    }

    @Override
    public Map<String, Object> getMediationExtraMap() {
        // This method always returns null because no extra mediation data is supplied, so callers
        // need a null check.
        return null;
    }

    @Override
    public double getRevenue() {
        if (maxAd != null) {
            return maxAd.getRevenue();
        }
        return 0;
    }

    @Override
    public String getCurrency() {
        // Fixed to USD for every ad; the revenue getter passes the SDK value through without any
        // conversion.
        return "USD";
    }

    @Override
    public String getRevenuePrecision() {
        if (maxAd != null) {
            return maxAd.getRevenuePrecision();
        }
        return "";
    }

    /**
     * With a null ad the object stays empty and the result is "{}". If anything throws while the
     * object is being filled, the exception is printed and the result is "" instead.
     */
    @Override
    public String getOriginJsonString() {
        JSONObject object = new JSONObject();
        try {
            if (maxAd != null) {
                object.put("eventId", eventId);
                object.put("revenue", getRevenue());
                object.put("adUnitId", getMediationPlacementId());
                object.put("creativeId", maxAd.getCreativeId());
                object.put("adFormat", maxAd.getFormat().getLabel());
                object.put("networkName", maxAd.getNetworkName());
                object.put("networkPlacement", maxAd.getNetworkPlacement());
                object.put("placement", maxAd.getPlacement());
                // The waterfall is nested as its own object. A null waterfall gives an empty
                // object rather than a missing key.
                object.put("waterfallInfo", createAdWaterfallInfo(maxAd.getWaterfall()));
                object.put("adReviewCreativeId", maxAd.getAdReviewCreativeId());
                object.put("dspId", maxAd.getDspId());
                object.put("dspName", maxAd.getDspName());
                object.put("requestLatencyMillis", maxAd.getRequestLatencyMillis());
                object.put("revenuePrecision", maxAd.getRevenuePrecision());
                object.put("size", maxAd.getSize());
                object.put("countryCode", getCountry());
            }
            return object.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the name, the test name, one entry per network response in SDK order, and the total
     * latency. Latency is stored as a string, so 350 becomes "350".
     */
    private JSONObject createAdWaterfallInfo(final MaxAdWaterfallInfo waterfallInfo) {
        JSONObject object = new JSONObject();
        if (waterfallInfo == null) {
            return object;
        }
        JsonUtils.putString(object, "name", waterfallInfo.getName());
        JsonUtils.putString(object, "testName", waterfallInfo.getTestName());
        JSONArray networkResponseArray = new JSONArray();
        for (MaxNetworkResponseInfo responseInfo : waterfallInfo.getNetworkResponses()) {
            networkResponseArray.put(createNetworkResponseInfo(responseInfo));
        }
        JsonUtils.putJsonArray(object, "networkResponses", networkResponseArray);
        JsonUtils.putString(object, "latencyMillis", String.valueOf(waterfallInfo.getLatencyMillis()));
        return object;
    }

    private JSONObject createNetworkResponseInfo(final MaxNetworkResponseInfo networkResponseInfo) {
        JSONObject jsonObject = new JSONObject();
        // Load state is written as the enum's ordinal in string form, so the number depends on the
        // order in which the SDK enum declares its constants.
        JsonUtils.putString(jsonObject, "adLoadState", Integer.toString(networkResponseInfo.getAdLoadState().ordinal()));

        // The mediatedNetwork and error keys appear only when the SDK supplies them, so consumers
        // must treat both as optional.
        if (networkResponseInfo.getMediatedNetwork() != null) {
            JSONObject mediatedObject = new JSONObject();
            JsonUtils.putString(mediatedObject, "name", networkResponseInfo.getMediatedNetwork().getName());
            JsonUtils.putString(mediatedObject, "adapterClassName", networkResponseInfo.getMediatedNetwork().getAdapterClassName());
            JsonUtils.putString(mediatedObject, "adapterVersion", networkResponseInfo.getMediatedNetwork().getAdapterVersion());
            JsonUtils.putString(mediatedObject, "sdkVersion", networkResponseInfo.getMediatedNetwork().getSdkVersion());
            JsonUtils.putJSONObject(jsonObject, "mediatedNetwork", mediatedObject);
        }

        JsonUtils.putJSONObject(jsonObject, "credentials", BundleUtils.toJSONObject(networkResponseInfo.getCredentials()));
        JsonUtils.putBoolean(jsonObject, "isBidding", networkResponseInfo.isBidding());

        final MaxError error = networkResponseInfo.getError();
        if (error != null) {
            JSONObject errorObject = new JSONObject();
            JsonUtils.putString(errorObject, "errorMessage", error.getMessage());
            JsonUtils.putString(errorObject, "adLoadFailureInfo", error.getAdLoadFailureInfo());
            JsonUtils.putString(errorObject, "errorCode", Integer.toString(error.getCode()));
            JsonUtils.putJSONObject(jsonObject, "error", errorObject);
        }

        JsonUtils.putString(jsonObject, "latencyMillis", String.valueOf(networkResponseInfo.getLatencyMillis()));
        return jsonObject;
    }
}
