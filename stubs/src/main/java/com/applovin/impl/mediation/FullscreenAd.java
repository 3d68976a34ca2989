/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.impl.mediation;

import android.util.Log;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.HashMap;
import java.util.Map;

/** What the interstitial, app open and rewarded ads share: load, show once, destroy. */
public abstract class FullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private final Map<String, String> extraParameters = new HashMap<>();
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdImpl ad;
    private boolean destroyed;

    protected FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) { this.revenueListener = revenueListener; }

    public void setLocalExtraParameter(String key, Object value) { localExtraParameters.put(key, value); }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    public void loadAd() {
        StandInAdServer.post(() -> {
            if (destroyed) {
                Log.w("MaxAd", "loadAd after destroy: " + adUnitId);
                return;
            }
            ad = StandInAdServer.serve(adUnitId, format, null, new HashMap<>(localExtraParameters), null);
            if (ad == null) listener.onAdLoadFailed(adUnitId, StandInAdServer.noFill());
            else listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() { return ad != null && !destroyed; }

    public void showAd(String placement, String customData) {
        StandInAdServer.post(() -> {
            if (!isReady()) {
                listener.onAdDisplayFailed(ad, StandInAdServer.notReady());
                return;
            }
            MaxAdImpl shown = ad;
            ad = null;
            shown.setPlacement(placement);
            listener.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            onShown(shown);
            listener.onAdHidden(shown);
        });
    }

    /** Called between the impression and the close. */
    protected void onShown(MaxAdImpl shown) {}

    public void destroy() {
        destroyed = true;
        ad = null;
    }
}
