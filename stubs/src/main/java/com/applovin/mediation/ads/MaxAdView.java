/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.impl.mediation.StandInAdServer;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/** A banner view: shows the served ad, pays once per ad on screen, clicks report onAdClicked, refreshes while auto refresh is on. */
public class MaxAdView extends FrameLayout {
    public static final long REFRESH_MILLIS = 30_000;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    /**
     * Extra parameters and custom data are stored but never read in this stub, while the MAX SDK
     * acts on both.
     */
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::load;
    private final TextView content;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private String customData;
    private MaxAdImpl ad;
    private MaxAdImpl paidAd;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) { this(adUnitId, MaxAdFormat.BANNER, sdk, context); }

    /**
     * The sdk argument is ignored here; the MAX SDK loads through the instance it is given.
     */
    public MaxAdView(String adUnitId, MaxAdFormat format, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
        content = new TextView(context);
        content.setBackgroundColor(Color.rgb(33, 150, 243));
        content.setTextColor(Color.WHITE);
        addView(content);
        setOnClickListener(v -> {
            if (ad != null && listener != null) listener.onAdClicked(ad);
        });
    }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) { this.revenueListener = revenueListener; }

    public void setLocalExtraParameter(String key, Object value) { localExtraParameters.put(key, value); }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    public void setPlacement(String placement) { this.placement = placement; }

    public void setCustomData(String customData) { this.customData = customData; }

    public void loadAd() { StandInAdServer.post(this::load); }

    private void load() {
        if (destroyed) return;
        MaxAdImpl served = StandInAdServer.serve(adUnitId, format, placement, new HashMap<>(localExtraParameters), null);
        if (served == null) {
            listener.onAdLoadFailed(adUnitId, StandInAdServer.noFill());
        } else {
            ad = served;
            content.setText("Ad " + format.getLabel() + " " + adUnitId);
            listener.onAdLoaded(served);
            if (isAttachedToWindow()) pay();
        }
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        if (autoRefresh && !destroyed) handler.postDelayed(refresh, REFRESH_MILLIS);
    }

    private void pay() {
        if (ad != null && ad != paidAd && revenueListener != null) {
            paidAd = ad;
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pay();
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        if (ad != null) scheduleRefresh();
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(refresh);
        ad = null;
    }
}
