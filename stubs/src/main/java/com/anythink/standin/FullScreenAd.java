/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.standin;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

/** What the rewarded video and the interstitial share: load one ad, show it once over the Activity. */
public abstract class FullScreenAd {
    private final String placementId;
    private final String format;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdInfo ad;

    protected FullScreenAd(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(ad); }

    public boolean isAdReady() { return ad != null; }

    public void load() {
        StandInAdServer.post(() -> {
            ad = StandInAdServer.serve(placementId, format, localExtra);
            if (ad == null) onLoadFailed(StandInAdServer.noFill());
            else onLoaded();
        });
    }

    public void show(Activity activity, String scenarioId) {
        ATAdInfo shown = ad == null ? null : ad.inScenario(scenarioId);
        StandInAdServer.post(() -> {
            if (shown == null || activity == null) {
                onShowFailed(StandInAdServer.cannotShow(shown == null ? "No ad to show" : "The ad needs an Activity"), shown);
                return;
            }
            ad = null;
            onShown(shown);
            StandInAdServer.play(activity.findViewById(android.R.id.content), () -> onClicked(shown), () -> onEnded(shown));
        });
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);

    protected abstract void onShown(ATAdInfo info);

    protected abstract void onClicked(ATAdInfo info);

    protected abstract void onEnded(ATAdInfo info);

    protected abstract void onShowFailed(AdError error, ATAdInfo info);
}
