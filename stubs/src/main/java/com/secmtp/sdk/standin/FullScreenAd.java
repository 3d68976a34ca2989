/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.standin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.secmtp.sdk.core.api.ATAdInfo;
import com.secmtp.sdk.core.api.ATAdRequest;
import com.secmtp.sdk.core.api.ATAdSourceStatusListener;
import com.secmtp.sdk.core.api.ATAdStatusInfo;
import com.secmtp.sdk.core.api.ATShowConfig;
import com.secmtp.sdk.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

/** What the rewarded video and the interstitial share: load one ad, show it once over the Activity. */
public abstract class FullScreenAd {
    private final String placementId;
    private final String format;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdSourceStatusListener sourceListener;
    private ATAdInfo ad;

    protected FullScreenAd(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { this.sourceListener = listener; }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(ad); }

    public boolean isAdReady() { return ad != null; }

    public void load(Context context, ATAdRequest request) {
        Log.i("ATSDK", "load " + placementId + " with " + request);
        StandInAdServer.post(() -> {
            ad = StandInAdServer.serve(placementId, format, localExtra, sourceListener);
            if (ad == null) onLoadFailed(StandInAdServer.noFill());
            else onLoaded();
        });
    }

    public void show(Activity activity, ATShowConfig config) {
        ATAdInfo shown = ad == null ? null : ad.inScenario(config == null ? null : config.getScenarioId());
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
