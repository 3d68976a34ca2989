/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.standin.FullScreenAd;

public class ATInterstitial extends FullScreenAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) { super(placementId, "Interstitial"); }

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    @Override protected void onLoaded() { listener.onInterstitialAdLoaded(); }

    @Override protected void onLoadFailed(AdError error) { listener.onInterstitialAdLoadFail(error); }

    @Override
    protected void onShown(ATAdInfo info) {
        listener.onInterstitialAdShow(info);
        // This stub reports a video start on every show, whereas the TopOn SDK reports it only for
        // video ads.
        listener.onInterstitialAdVideoStart(info);
    }

    @Override protected void onClicked(ATAdInfo info) { listener.onInterstitialAdClicked(info); }

    @Override
    protected void onEnded(ATAdInfo info) {
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }

    @Override protected void onShowFailed(AdError error, ATAdInfo info) { listener.onInterstitialAdVideoError(error); }
}
