/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.FullScreenAd;
import com.google.android.gms.ads.internal.StandInAdServer;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(ResponseInfo responseInfo) { super(responseInfo); }

    /**
     * Context and request are ignored here: fill depends only on the ad unit id.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandInAdServer.post(() -> {
            ResponseInfo response = StandInAdServer.serve(adUnitId);
            if (response == null) callback.onAdFailedToLoad(StandInAdServer.noFill());
            else callback.onAdLoaded(new InterstitialAd(response));
        });
    }

    public void show(Activity activity) { showAd(activity, null); }
}
