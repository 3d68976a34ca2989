/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.impl.mediation.FullscreenAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Context context) { super(adUnitId, MaxAdFormat.INTERSTITIAL); }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
}
