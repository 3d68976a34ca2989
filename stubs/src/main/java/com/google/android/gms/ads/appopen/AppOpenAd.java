/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.FullScreenAd;
import com.google.android.gms.ads.internal.StandInAdServer;

public class AppOpenAd extends FullScreenAd {
    private AppOpenAd(ResponseInfo responseInfo) { super(responseInfo); }

    /**
     * Context and request are ignored: fill depends only on the ad unit id, unlike the SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        StandInAdServer.post(() -> {
            ResponseInfo response = StandInAdServer.serve(adUnitId);
            if (response == null) callback.onAdFailedToLoad(StandInAdServer.noFill());
            else callback.onAdLoaded(new AppOpenAd(response));
        });
    }

    public void show(Activity activity) { showAd(activity, null); }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {}

        public void onAdFailedToLoad(LoadAdError loadAdError) {}
    }
}
