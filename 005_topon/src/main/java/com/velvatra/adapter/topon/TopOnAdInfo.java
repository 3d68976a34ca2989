/*
 * Adapts a nullable SDK ad-info object to the shared IAdInfo. It translates format, bid type and
 * precision values into common ones, and falls back to empty strings, zero, null or fixed defaults
 * when the wrapped object is null. The constructor caches the extra-info map, network id and name,
 * while the other getters query the wrapped object on each call.
 */
package com.velvatra.adapter.topon;

import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.IAdInfo;
import com.velvatra.core.api.MCAdFormat;
import com.secmtp.sdk.core.api.ATAdInfo;

import java.util.Map;

public class TopOnAdInfo implements IAdInfo {

    ATAdInfo atAdInfo;
    MCBannerSize bannerSize;

    String networkName;
    int networkId;
    Map<String, Object> extInfoMap;

    /**
     * With a null banner size, a "Banner" ad reports plain BANNER.
     */
    public TopOnAdInfo(ATAdInfo atAdInfo) {
        this(atAdInfo, null);
    }

    public TopOnAdInfo(ATAdInfo atAdInfo, MCBannerSize bannerSize) {
        this.atAdInfo = atAdInfo;
        this.bannerSize = bannerSize;
        extInfoMap = atAdInfo != null ? atAdInfo.getExtInfoMap() : null;
        // Must run after atAdInfo is assigned, since it reads that field; a null object gives id 0
        // and an empty name.
        formatNetworkInfo();
    }

    private void formatNetworkInfo() {
        networkId = atAdInfo != null ? atAdInfo.getNetworkFirmId() : 0;
        networkName = atAdInfo != null ? atAdInfo.getNetworkName() : "";
    }

    @Override
    public String getMediationPlacementId() {
        return atAdInfo != null ? atAdInfo.getPlacementId() : "";
    }

    @Override
    public String getScenarioId() {
        return atAdInfo != null ? atAdInfo.getScenarioId() : "";
    }

    @Override
    public String getNetworkPlacementId() {
        return atAdInfo != null ? atAdInfo.getNetworkPlacementId() : "";
    }

    @Override
    public MCAdFormat getFormat() {
        if (atAdInfo != null) {
            String formatKey = atAdInfo.getFormat();
            // Any unrecognized format string yields null, as does a null wrapped object.
            switch (formatKey) {
                case "RewardedVideo": {
                    return MCAdFormat.REWARDED;
                }
                case "Interstitial": {
                    return MCAdFormat.INTERSTITIAL;
                }
                case "Splash": {
                    return MCAdFormat.APP_OPEN;
                }
                case "Native": {
                    return MCAdFormat.NATIVE;
                }
                case "Banner": {
                    // Example: a "Banner" ad built with MCBannerSize.MREC reports MREC; built with
                    // any other size, or none, it reports BANNER.
                    if (bannerSize != null) {
                        if (bannerSize == MCBannerSize.MREC) {
                            return MCAdFormat.MREC;
                        } else if (bannerSize == MCBannerSize.LEADER) {
                            return MCAdFormat.LEADER;
                        }
                    }
                    return MCAdFormat.BANNER;
                }
                default:
                    return null;
            }
        }
        return null;
    }

    @Override
    public double getRevenue() {
        return atAdInfo != null ? atAdInfo.getPublisherRevenue() : 0.0;
    }

    @Override
    public String getRevenuePrecision() {
        if (atAdInfo != null) {
            String precisionKey = atAdInfo.getEcpmPrecision();
            // "ecpm_api" is folded into "estimated"; any unmatched key, or a null wrapped object,
            // ends at "undefined".
            switch (precisionKey) {
                case "publisher_defined": {
                    return "publisher_defined";
                }
                case "estimated":
                case "ecpm_api": {
                    return "estimated";
                }
                case "exact": {
                    return "exact";
                }
            }
        }
        return "undefined";
    }

    @Override
    public String getCountry() {
        return atAdInfo != null ? atAdInfo.getCountry() : "";
    }

    @Override
    public String getNetworkFirmName() {
        return networkName;
    }

    @Override
    public String getCurrency() {
        // "USD" is only the fallback for a null wrapped object; otherwise the wrapped currency is
        // returned unchanged.
        return atAdInfo != null ? atAdInfo.getCurrency() : "USD";
    }

    @Override
    public String getMediationEncEcpmInfo() {
        return atAdInfo != null ? atAdInfo.getEncEcpmInfo() : "";
    }

    @Override
    public int getMediationSecretId() {
        return atAdInfo != null ? atAdInfo.getSecretId() : 0;
    }

    @Override
    public String getMediationName() {
        return "TopOn";
    }

    @Override
    public int getBiddingType() {
        // Values 1 and 2 are swapped: 0 stays 0, 1 becomes 2, 2 becomes 1, and anything else or a
        // null object gives -1.
        if (atAdInfo != null) {
            int bidType = atAdInfo.getBidType();
            if (bidType == 0) {
                return 0;
            } else if (bidType == 1) {
                return 2;
            } else if (bidType == 2) {
                return 1;
            }
        }
        return -1;
    }

    @Override
    public String getNetworkTransId() {
        if (extInfoMap != null) {
            // Only a String under "third_trans_id" is returned; a missing key or another value
            // type yields an empty string.
            Object value = extInfoMap.get("third_trans_id");
            if (value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }

    @Override
    public Map<String, Object> getMediationExtraMap() {
        return null;
    }

    @Override
    public int getNetworkFirmId() {
        return networkId;
    }

    @Override
    public String getOriginJsonString() {
        return atAdInfo != null ? atAdInfo.toString() : "";
    }

}
