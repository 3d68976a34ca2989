/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.interstitial.api;

import android.content.Context;

import com.secmtp.sdk.core.api.ATAdInfo;
import com.secmtp.sdk.core.api.AdError;
import com.secmtp.sdk.standin.FullScreenAd;

public class ATInterstitial extends FullScreenAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) { super(placementId, "Interstitial"); }

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    @Override protected void onLoaded() { listener.onInterstitialAdLoaded(); }

    @Override protected void onLoadFailed(AdError error) { listener.onInterstitialAdLoadFail(error); }

    @Override
    protected void onShown(ATAdInfo info) {
        // The video start callback fires on every show here, whereas the SDK sends video callbacks
        // only for video interstitials.
        listener.onInterstitialAdShow(info);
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
