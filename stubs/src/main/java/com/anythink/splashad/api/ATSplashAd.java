/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.standin.StandInAdServer;

import java.util.HashMap;
import java.util.Map;

/**
 * A splash ad. Its ad source answers after FILL_MILLIS; a fetch timeout shorter than that ends
 * the load with onAdLoadTimeout. Shown in a container, it is dismissed after SHOW_MILLIS.
 */
public class ATSplashAd {
    public static final long FILL_MILLIS = 1_000;

    private final String placementId;
    private final ATSplashAdListener listener;
    private final int fetchAdTimeout;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdInfo ad;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(ad); }

    public boolean isAdReady() { return ad != null; }

    public void loadAd() {
        if (fetchAdTimeout > 0 && fetchAdTimeout < FILL_MILLIS) {
            StandInAdServer.postDelayed(listener::onAdLoadTimeout, fetchAdTimeout);
            return;
        }
        StandInAdServer.postDelayed(() -> {
            ad = StandInAdServer.serve(placementId, "Splash", localExtra);
            if (ad == null) listener.onNoAdError(StandInAdServer.noFill());
            else listener.onAdLoaded(false);
        }, FILL_MILLIS);
    }

    public void show(Activity activity, ViewGroup container, String scenarioId) {
        ATAdInfo shown = ad.inScenario(scenarioId);
        ad = null;
        StandInAdServer.post(() -> {
            listener.onAdShow(shown);
            StandInAdServer.play(container, () -> listener.onAdClick(shown), () -> listener.onAdDismiss(shown, new ATSplashAdExtraInfo(1)));
        });
    }
}
