/*
 * Adapts a TopOn ad-info object to the mediation layer's IExAdInfo view, with an optional banner
 * size alongside it. Each getter reads from the wrapped object when it is present and otherwise
 * returns a fixed fallback. Two getters translate values rather than pass them through: the format
 * string becomes an MCAdFormat, where the banner size refines Banner, and the precision label is
 * reduced to a small set of values.
 */
package com.velvatra.adapter.topon;

import com.anythink.core.api.ATAdInfo;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.IExAdInfo;
import com.velvatra.core.api.MCAdFormat;

import java.util.Map;

public class TopOnAdInfo implements IExAdInfo {
    /**
     * Source of every reported value; when null, the getters fall back to an empty string, -1,
     * "USD", 0, "undefined" or a null format.
     */
    ATAdInfo atAdInfo;
    /**
     * Only read for the Banner format, to tell MREC and LEADER banners apart; null means a plain
     * banner.
     */
    MCBannerSize bannerSize;

    /**
     * For ads without a banner size, so a Banner-format ad reports BANNER.
     */
    public TopOnAdInfo(ATAdInfo atAdInfo) {
        this(atAdInfo, null);
    }

    public TopOnAdInfo(ATAdInfo atAdInfo, MCBannerSize bannerSize) {
        this.atAdInfo = atAdInfo;
        this.bannerSize = bannerSize;
    }

    @Override
    public String getMediationPlacementId() {
        if (atAdInfo != null) {
            return atAdInfo.getPlacementId();
        }
        return "";
    }

    @Override
    public String getScenarioId() {
        if (atAdInfo != null) {
            return atAdInfo.getScenarioId();
        }
        return "";
    }

    @Override
    public String getNetworkFirmName() {
        if (atAdInfo != null) {
            return atAdInfo.getNetworkName();
        }
        return "";
    }

    @Override
    public String getNetworkPlacementId() {
        if (atAdInfo != null) {
            return atAdInfo.getNetworkPlacementId();
        }
        return "";
    }

    @Override
    public int getNetworkFirmId() {
        if (atAdInfo != null) {
            return atAdInfo.getNetworkFirmId();
        }
        return -1;
    }

    @Override
    public String getCurrency() {
        if (atAdInfo != null) {
            return atAdInfo.getCurrency();
        }
        return "USD";
    }

    @Override
    public MCAdFormat getFormat() {
        if (atAdInfo != null) {
            String format = atAdInfo.getFormat();
            // Maps TopOn format names to the mediation enum; an unlisted name returns null, the
            // same as a missing ad info.
            switch (format) {
                case "Splash":
                    return MCAdFormat.APP_OPEN;
                case "RewardedVideo":
                    return MCAdFormat.REWARDED;
                case "Interstitial":
                    return MCAdFormat.INTERSTITIAL;
                case "Native":
                    return MCAdFormat.NATIVE;
                case "Banner":
                    // Example: "Banner" with MCBannerSize.MREC gives MREC; with a null or any
                    // other size it gives BANNER.
                    if (bannerSize != null) {
                        if (bannerSize == MCBannerSize.MREC) {
                            return MCAdFormat.MREC;
                        } else if (bannerSize == MCBannerSize.LEADER) {
                            return MCAdFormat.LEADER;
                        }
                    }
                    return MCAdFormat.BANNER;
                default:
                    return null;
            }
        }
        return null;
    }

    @Override
    public double getRevenue() {
        if (atAdInfo != null) {
            return atAdInfo.getPublisherRevenue();
        }
        return 0;
    }

    @Override
    public String getRevenuePrecision() {
        if (atAdInfo != null) {
            String ecpmPrecision = atAdInfo.getEcpmPrecision();
            // Reduces TopOn precision labels to three reported values, merging "ecpm_api" into
            // "estimated"; any other label falls through to "undefined".
            switch (ecpmPrecision) {
                case "publisher_defined":
                    return "publisher_defined";
                case "exact":
                    return "exact";
                case "estimated":
                case "ecpm_api":
                    return "estimated";
            }
        }
        return "undefined";
    }

    @Override
    public String getCountry() {
        if (atAdInfo != null) {
            return atAdInfo.getCountry();
        }
        return "";
    }

    @Override
    public Map<String, Object> getMediationExtraMap() {
        return null;
    }

    @Override
    public String getOriginJsonString() {
        // The raw payload is the wrapped object's toString text.
        if (atAdInfo != null) {
            return atAdInfo.toString();
        }
        return "";
    }
}
