/*
 * Routes full-screen show events from the SDK to the mediation layer. Click, dismissal, show
 * failure and impression each get their own runnable that shares this callback's adapter and
 * listener. Each runnable is passed to adapter.runOnAdapterThread. The dismissal and show-failure
 * runnables also call closeMediation. onAdShowedFullScreenContent does nothing.
 */
package com.velvatra.adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velvatra.core.api.MCAdapterListener;

public class FullScreenAdCallback extends FullScreenContentCallback {

    public final AdmobMCMediationAdapter adapter;
    public final MCAdapterListener listener;

    public FullScreenAdCallback(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        adapter.runOnAdapterThread(new FullScreenClickedRunnable(this));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adapter.runOnAdapterThread(new FullScreenDismissedRunnable(this));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // The AdError is handed on unchanged, and the runnable maps a null error to UNSPECIFIED.
        adapter.runOnAdapterThread(new FullScreenShowFailedRunnable(this, adError));
    }

    @Override
    public void onAdImpression() {
        adapter.runOnAdapterThread(new FullScreenImpressionRunnable(this));
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
