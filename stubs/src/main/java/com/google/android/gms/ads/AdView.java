/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.StandInAdServer;

/**
 * A banner: shows the served ad, records one impression and paid event per ad once on screen; a
 * click opens the ad (onAdClicked, onAdOpened) and the user's return closes it (onAdClosed).
 */
public class AdView extends FrameLayout {
    private final TextView content;
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;
    private ResponseInfo impressionRecorded;

    public AdView(Context context) {
        super(context);
        content = new TextView(context);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.rgb(66, 133, 244));
        addView(content);
        // A click reports clicked, opened and closed at once here, while the real banner reports
        // closed only when the user comes back to the app.
        setOnClickListener(v -> {
            if (responseInfo == null || adListener == null) return;
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidEventListener = listener; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void loadAd(AdRequest request) {
        StandInAdServer.post(() -> {
            ResponseInfo response = StandInAdServer.serve(adUnitId);
            if (response == null) {
                adListener.onAdFailedToLoad(StandInAdServer.noFill());
                return;
            }
            responseInfo = response;
            content.setText("Ad " + adSize.getWidth() + "x" + adSize.getHeight());
            adListener.onAdLoaded();
            if (isAttachedToWindow()) recordImpression();
        });
    }

    /** The view shows no ad and reports nothing more. */
    public void destroy() {
        responseInfo = null;
        adListener = new AdListener() {};
        paidEventListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recordImpression();
    }

    private void recordImpression() {
        if (responseInfo == null || responseInfo == impressionRecorded) return;
        impressionRecorded = responseInfo;
        adListener.onAdImpression();
        if (paidEventListener != null) paidEventListener.onPaidEvent(StandInAdServer.impressionValue());
    }
}
