/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * A loaded full-screen ad. Shown once, as a view over the Activity's content that reports clicks:
 * shown, impression and paid event at once; after SHOW_MILLIS of play the reward (rewarded ads)
 * and the dismissal.
 */
public abstract class FullScreenAd {
    public static final long SHOW_MILLIS = 5_000;

    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidEventListener;
    private boolean shown;

    protected FullScreenAd(ResponseInfo responseInfo) { this.responseInfo = responseInfo; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidEventListener = listener; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    /**
     * Without a content callback this stub shows nothing; the real SDK still shows the ad, in an
     * Activity of its own rather than a view.
     */
    protected void showAd(Activity activity, Runnable reward) {
        FullScreenContentCallback target = callback;
        StandInAdServer.post(() -> {
            if (target == null) return;
            if (activity == null || shown) {
                target.onAdFailedToShowFullScreenContent(new AdError(activity == null ? 0 : 1,
                        activity == null ? "The ad needs an Activity to show." : "The ad has already been shown."));
                return;
            }
            shown = true;
            TextView adView = new TextView(activity);
            adView.setText("Ad");
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.rgb(66, 133, 244));
            adView.setOnClickListener(v -> target.onAdClicked());
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(adView);
            target.onAdShowedFullScreenContent();
            target.onAdImpression();
            if (paidEventListener != null) paidEventListener.onPaidEvent(StandInAdServer.impressionValue());
            StandInAdServer.postDelayed(() -> {
                if (reward != null) reward.run();
                content.removeView(adView);
                target.onAdDismissedFullScreenContent();
            }, SHOW_MILLIS);
        });
    }
}
