/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.impl.mediation.StandInAdServer;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads native ads. An ad unit id that contains "template" is served as the SDK's template view;
 * any other is a manual ad that the publisher renders. Revenue (the impression) is paid once the
 * ad is rendered or its template is on screen; clicks on its views report onNativeAdClicked.
 */
public class MaxNativeAdLoader {
    public static final String TEMPLATE = "template";

    private final String adUnitId;
    private final Context context;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    /**
     * Stored and never read here, unlike the SDK, which acts on extra parameters.
     */
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private String customData;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) { this.revenueListener = revenueListener; }

    public void setLocalExtraParameter(String key, Object value) { localExtraParameters.put(key, value); }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    public void setPlacement(String placement) { this.placement = placement; }

    public void setCustomData(String customData) { this.customData = customData; }

    public void loadAd() {
        StandInAdServer.post(() -> {
            ImageView media = new ImageView(context);
            media.setImageDrawable(new ColorDrawable(Color.rgb(76, 175, 80)));
            ImageView options = new ImageView(context);
            MaxNativeAd.MaxNativeAdImage icon = new MaxNativeAd.MaxNativeAdImage(new ColorDrawable(Color.rgb(255, 152, 0)));
            MaxNativeAd nativeAd = new MaxNativeAd("Ad " + adUnitId, "Served by " + StandInAdServer.NETWORK_NAME, "Install",
                    StandInAdServer.NETWORK_NAME, media, options, null, icon, null);
            MaxAdImpl ad = StandInAdServer.serve(adUnitId, MaxAdFormat.NATIVE, placement, new HashMap<>(localExtraParameters), nativeAd);
            if (ad == null) {
                listener.onNativeAdLoadFailed(adUnitId, StandInAdServer.noFill());
            } else if (adUnitId.contains(TEMPLATE)) {
                listener.onNativeAdLoaded(new MaxNativeAdView(nativeAd, context, () -> listener.onNativeAdClicked(ad), () -> pay(ad)), ad);
            } else {
                listener.onNativeAdLoaded(null, ad);
            }
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (ad.getNativeAd() == null) return false;
        view.bind(ad.getNativeAd(), () -> listener.onNativeAdClicked(ad));
        pay(ad);
        return true;
    }

    /** Registers the publisher's own views of a manual ad for clicks. */
    public void a(List<View> clickableViews, ViewGroup container, MaxAd ad) {
        if (clickableViews != null) {
            for (View view : clickableViews) view.setOnClickListener(v -> listener.onNativeAdClicked(ad));
        }
        pay(ad);
    }

    public void destroy(MaxAd ad) {
        if (ad instanceof MaxAdImpl) ((MaxAdImpl) ad).releaseNativeAd();
    }

    /** The loader reports nothing more. */
    public void destroy() {
        listener = new MaxNativeAdListener() {};
        revenueListener = null;
    }

    private void pay(MaxAd ad) {
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }
}
