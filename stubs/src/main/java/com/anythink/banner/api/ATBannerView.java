/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.standin.StandInAdServer;

import java.util.HashMap;
import java.util.Map;

/** A banner: shown once on screen, refreshed every REFRESH_MILLIS while on screen; clicks report onBannerClicked. */
public class ATBannerView extends FrameLayout {
    private final TextView content;
    private final Runnable refresh = this::refresh;
    private String placementId;
    private String scenario;
    private ATBannerListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdInfo ad;
    private boolean shown;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.rgb(0, 150, 136));
        addView(content);
        setOnClickListener(v -> {
            if (ad != null) listener.onBannerClicked(ad);
        });
    }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public void setScenario(String scenario) { this.scenario = scenario; }

    public void setBannerAdListener(ATBannerListener listener) { this.listener = listener; }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public Map<String, Object> getLocalExtra() { return localExtra; }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(ad); }

    public void loadAd() {
        StandInAdServer.post(() -> {
            ATAdInfo served = StandInAdServer.serve(placementId, "Banner", localExtra);
            if (served == null) {
                listener.onBannerFailed(StandInAdServer.noFill());
                return;
            }
            ad = served.inScenario(scenario);
            content.setText("Ad " + placementId);
            listener.onBannerLoaded();
            if (isAttachedToWindow()) onShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null) onShown();
    }

    private void onShown() {
        if (shown || destroyed) return;
        shown = true;
        listener.onBannerShow(ad);
        // This stub starts its own refresh timer with a fixed interval once the banner is shown,
        // whereas the TopOn SDK takes a banner's auto-refresh interval from the placement's
        // settings on its servers.
        StandInAdServer.postDelayed(refresh, StandInAdServer.REFRESH_MILLIS);
    }

    private void refresh() {
        if (destroyed || !isAttachedToWindow()) return;
        ATAdInfo served = StandInAdServer.serve(placementId, "Banner", localExtra);
        if (served == null) {
            listener.onBannerAutoRefreshFail(StandInAdServer.noFill());
        } else {
            ad = served.inScenario(scenario);
            listener.onBannerAutoRefreshed(ad);
        }
        StandInAdServer.postDelayed(refresh, StandInAdServer.REFRESH_MILLIS);
    }

    public void destroy() {
        destroyed = true;
        ad = null;
    }
}
