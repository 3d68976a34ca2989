/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import com.velvatra.banner.api.MCBannerSize;

/** Implemented by the host; the adapters call it. */
public interface MCAdapterListener {
    void onAdLoadSuccess(IAdInfo adInfo);

    void onAdLoadSuccess(IAdInfo adInfo, MCNativeAd nativeAd);

    void onAdLoadSuccess(IAdInfo adInfo, MCBannerSize bannerSize);

    void onAdLoadFail(MCAdapterError error);

    void onAdShow(IAdInfo adInfo);

    void onAdShowFail(MCAdapterError error);

    void onAdDisplayFailed(IAdInfo adInfo, MCAdapterError error);

    void onAdClick(IAdInfo adInfo);

    void onAdClose(IAdInfo adInfo);

    void onAdRevenuePaid(IAdInfo adInfo);

    void onAdReward(IAdInfo adInfo);

    void onAdReward(IAdInfo adInfo, MCReward reward);

    void onAdVideoStart(IAdInfo adInfo);

    void onAdVideoEnd(IAdInfo adInfo);

    void onAdClicked(MCMediationAdapter adapter);

    void onAdClosed(MCMediationAdapter adapter);

    void onAdError(MCMediationAdapter adapter, MCAdapterError error);

    void onAdImpression(MCMediationAdapter adapter);
}
