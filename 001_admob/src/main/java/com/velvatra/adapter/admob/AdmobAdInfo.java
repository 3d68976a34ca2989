/*
 * Wraps a Google Mobile Ads ResponseInfo and an optional AdValue into the IAdInfo view that the
 * mediation layer reads. The constructor stores the unit id, the format and the revenue, and keeps
 * the response info of the adapter that loaded the ad. The setters can later add revenue, the ad
 * object and the banner size. The network name, the network id and the bidding type all look up
 * that adapter's ad source id in AdmobConst's two tables, checking the bidding table first. Each
 * getter falls back to a fixed value when data is missing.
 */
package com.velvatra.adapter.admob;

import android.text.TextUtils;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.IAdInfo;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.VELVATRAUtil;

import java.util.HashMap;
import java.util.Map;

public class AdmobAdInfo implements IAdInfo {

    private String unitId;
    private MCAdFormat mcAdFormat;
    private AdValue adRevenueValue;
    private AdapterResponseInfo adapterResponseInfo;
    private Object AdObj;
    private MCBannerSize adSize;

    public AdmobAdInfo(ResponseInfo adResponseInfo, String unitId, MCAdFormat mcAdFormat, AdValue adRevenue) {
        // A null response info leaves every field unset, including unitId and mcAdFormat, so
        // getMediationPlacementId and getFormat return null while the other getters return their
        // empty defaults.
        if (adResponseInfo == null) return;

        this.unitId = unitId;
        this.mcAdFormat = mcAdFormat;
        this.adRevenueValue = adRevenue;
        // Only the adapter that served the ad matters here; its ad source id is the key for
        // getNetworkFirmName, getNetworkFirmId and getBiddingType.
        adapterResponseInfo = adResponseInfo.getLoadedAdapterResponseInfo();
    }

    @Override
    public String getMediationPlacementId() {
        return unitId;
    }

    public String getScenarioId() {
        return "";
    }

    @Override
    public String getNetworkPlacementId() {
        if (adapterResponseInfo == null) return "";
        return adapterResponseInfo.getAdSourceId();
    }

    /**
     * A banner reports MREC or LEADER from the size it was served in, as the adapter labels its
     * sizes: 320x50 is a banner, 300x250 an MREC, any other size a leader.
     */
    @Override
    public MCAdFormat getFormat() {
        // A banner whose size was never given through setAdSize stays BANNER. A 728x90 size fails
        // both the MREC test and the 320x50 test, so it comes back as LEADER.
        if (mcAdFormat == MCAdFormat.BANNER && adSize != null) {
            if (adSize.getWidth() == 300 && adSize.getHeight() == 250) {
                return MCAdFormat.MREC;
            }
            if (adSize.getWidth() != 320 || adSize.getHeight() != 50) {
                return MCAdFormat.LEADER;
            }
        }
        return mcAdFormat;
    }

    @Override
    public double getRevenue() {
        if (adRevenueValue == null) return 0;

        long valueMicros = adRevenueValue.getValueMicros();

        // Converts micros to units in double arithmetic, so 1,250,000 micros gives 1.25; no
        // integer division truncates the fraction.
        return (valueMicros / 1000.0) / 1000.0;
    }

    @Override
    public String getRevenuePrecision() {
        if (adRevenueValue == null)
            return "";

        String revenuePrecision;
        // Maps the SDK precision constants to the strings reported upstream; any other constant
        // becomes "undefined".
        switch (adRevenueValue.getPrecisionType()) {
            case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                revenuePrecision = "publisher_defined";
                break;
            case AdValue.PrecisionType.PRECISE:
                revenuePrecision = "exact";
                break;
            case AdValue.PrecisionType.ESTIMATED:
                revenuePrecision = "estimated";
                break;
            default:
                revenuePrecision = "undefined";
                break;
        }
        return revenuePrecision;
    }

    @Override
    public String getCountry() {
        return "";
    }

    @Override
    public String getNetworkFirmName() {
        if (adapterResponseInfo == null) return "";

        try {
            String adSourceId = adapterResponseInfo.getAdSourceId();

            // The bidding table is read first, so an id in both tables reports its bidding name.
            // An id in neither table gives "", and any exception during the lookup also yields "".
            String hbNetworkName = AdmobConst.adSourceIDToHBNetworkNameMap.get(adSourceId);
            if (!TextUtils.isEmpty(hbNetworkName)) {
                return hbNetworkName;
            }

            String networkName = AdmobConst.adSourceIDToNetworkNameMap.get(adSourceId);
            if (!TextUtils.isEmpty(networkName)) {
                return networkName;
            }

            return "";
        } catch (Throwable throwable) {
            return "";
        }
    }

    @Override
    public String getCurrency() {
        // "USD" is used only when no AdValue exists at all; otherwise the SDK's code is passed
        // through as given.
        if (adRevenueValue == null)
            return "USD";

        return adRevenueValue.getCurrencyCode();
    }

    @Override
    public int getNetworkFirmId() {
        // Derived from the name, so it follows the same lookup; an unmapped source passes an empty
        // string to VELVATRAUtil.
        return VELVATRAUtil.getNetworkFirmId(getNetworkFirmName());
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
        return "Admob";
    }

    @Override
    public int getBiddingType() {
        // Returns 2 for an id in the bidding table, 0 for the other table and -1 otherwise. The
        // order matches getNetworkFirmName, so name and type come from the same table.
        if (adapterResponseInfo == null) {
            return -1;
        }
        String adSourceID = adapterResponseInfo.getAdSourceId();
        String hbNetworkName = AdmobConst.adSourceIDToHBNetworkNameMap.get(adSourceID);
        if (!TextUtils.isEmpty(hbNetworkName)) {
            return 2;
        }
        String networkName = AdmobConst.adSourceIDToNetworkNameMap.get(adSourceID);
        if (!TextUtils.isEmpty(networkName)) {
            return 0;
        }
        return -1;
    }

    @Override
    public String getNetworkTransId() {
        return "";
    }

    @Override
    public Map<String, Object> getMediationExtraMap() {
        Map<String, Object> mediationExtra = new HashMap<>();

        // The ad object key is always written, even with a null value, which HashMap accepts. The
        // three revenue keys appear only once a revenue value is set.
        mediationExtra.put(AdmobConst.AD_OBJECT, AdObj);
        if (this.adRevenueValue != null) {
            mediationExtra.put(AdmobConst.CURRENCY_CODE, adRevenueValue.getCurrencyCode());

            long valueMicros = adRevenueValue.getValueMicros();
            // Stores raw micros, not the unit amount of getRevenue, so 1,250,000 becomes 1250000.0
            // here.
            mediationExtra.put(AdmobConst.VALUE_MICROS, (double) valueMicros);
            mediationExtra.put(AdmobConst.PRECISIONTYPE, adRevenueValue.getPrecisionType());
        }

        return mediationExtra;
    }

    @Override
    public String getOriginJsonString() {
        try {
            AdapterResponseInfo responseInfo = adapterResponseInfo;
            if (responseInfo == null) {
                return "";
            }

            // Returns the SDK object's toString text, not JSON built here; gives "" when there is
            // no adapter info or when toString throws.
            return responseInfo.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * Replaces the constructor's revenue; getRevenue, getRevenuePrecision, getCurrency and
     * getMediationExtraMap all read this field on each call.
     */
    public void setAdRevenueValue(AdValue AdRevenueValue) {
        this.adRevenueValue = AdRevenueValue;
    }

    public void setAdObj(Object adObj) {
        AdObj = adObj;
    }

    /**
     * Read only by getFormat, and only while the format is BANNER.
     */
    public void setAdSize(MCBannerSize adSize) {
        this.adSize = adSize;
    }
}
