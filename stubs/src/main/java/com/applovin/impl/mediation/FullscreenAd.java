/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.impl.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.HashMap;
import java.util.Map;

/**
 * What the interstitial, app open and rewarded ads share: load, show once, destroy. A shown ad is
 * a view over the foreground Activity that reports clicks: displayed and revenue at once; after
 * SHOW_MILLIS the reward (rewarded ads), the view removed and hidden.
 */
public abstract class FullscreenAd {
    public static final long SHOW_MILLIS = 5_000;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    /**
     * Stored and never read in this stub, unlike the SDK, which acts on extra parameters.
     */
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
            Activity activity = StandInAdServer.foregroundActivity();
            if (!isReady() || activity == null) {
                listener.onAdDisplayFailed(ad, isReady() ? StandInAdServer.noActivity() : StandInAdServer.notReady());
                return;
            }
            MaxAdImpl shown = ad;
            ad = null;
            shown.setPlacement(placement);
            TextView adView = new TextView(activity);
            adView.setText("Ad");
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.rgb(230, 81, 0));
            adView.setOnClickListener(v -> listener.onAdClicked(shown));
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The ad is a view over the content for SHOW_MILLIS, unlike the SDK, which opens its
            // own full-screen Activity.
            content.addView(adView);
            listener.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            StandInAdServer.postDelayed(() -> {
                onShown(shown);
                content.removeView(adView);
                listener.onAdHidden(shown);
            }, SHOW_MILLIS);
        });
    }

    /** Called at the end of the play, before the close. */
    protected void onShown(MaxAdImpl shown) {}

    public void destroy() {
        destroyed = true;
        ad = null;
    }
}
