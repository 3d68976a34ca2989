/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.ServedNativeAd;
import com.google.android.gms.ads.internal.StandInAdServer;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) { this.builder = builder; }

    /**
     * The request and the native ad options are ignored here, while the Google Mobile Ads SDK
     * applies them to the load.
     */
    public void loadAd(AdRequest request) {
        StandInAdServer.post(() -> {
            ResponseInfo response = StandInAdServer.serve(builder.adUnitId);
            if (response == null) builder.adListener.onAdFailedToLoad(StandInAdServer.noFill());
            else builder.nativeAdLoadedListener.onNativeAdLoaded(new ServedNativeAd(builder.context, builder.adUnitId, response, builder.adListener));
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener = new AdListener() {};
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { this.nativeAdLoadedListener = listener; return this; }

        public Builder withAdListener(AdListener listener) { this.adListener = listener; return this; }

        public Builder withNativeAdOptions(NativeAdOptions options) { this.nativeAdOptions = options; return this; }

        public AdLoader build() { return new AdLoader(this); }
    }
}
