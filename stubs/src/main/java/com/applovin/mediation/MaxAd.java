/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    String getAdUnitId();

    String getPlacement();

    String getNetworkPlacement();

    MaxAdFormat getFormat();

    String getNetworkName();

    double getRevenue();

    String getRevenuePrecision();

    String getCreativeId();

    String getAdReviewCreativeId();

    String getDspId();

    String getDspName();

    long getRequestLatencyMillis();

    Object getSize();

    MaxAdWaterfallInfo getWaterfall();

    MaxNativeAd getNativeAd();
}
