/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.impl.mediation.FullscreenAd;
import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends FullscreenAd {
    private MaxRewardedAd(String adUnitId) { super(adUnitId, MaxAdFormat.REWARDED); }

    /**
     * Makes a new ad each call, unlike the SDK's one instance per unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Context context) { return new MaxRewardedAd(adUnitId); }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }

    @Override
    protected void onShown(MaxAdImpl shown) { ((MaxRewardedAdListener) listener).onUserRewarded(shown, shown.getReward()); }
}
