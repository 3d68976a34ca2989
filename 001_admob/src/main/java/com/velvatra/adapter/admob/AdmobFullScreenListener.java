/*
 * Relays Google Mobile Ads full-screen callbacks to an MCAdapterListener, running each forward on
 * the adapter's thread via runOnAdapterThread. Dismissal and show failure end the mediation with
 * closeMediation. The show callback forwards nothing, and impressions arrive only through
 * onAdImpression.
 */
package com.velvatra.adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterListener;
import com.velvatra.core.api.MCAdapterLogger;

/**
 * Full-screen content callbacks, forwarded to the adapter listener
 * on the adapter thread.
 */
class AdmobFullScreenListener extends FullScreenContentCallback {

    final AdmobMCMediationAdapter adapter;
    final MCAdapterListener listener;

    AdmobFullScreenListener(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        adapter.runOnAdapterThread(() -> listener.onAdClicked(adapter));
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adapter.runOnAdapterThread(() -> {
            listener.onAdClosed(adapter);
            // Runs after onAdClosed inside the same task, so the listener sees the close before
            // the mediation is torn down.
            adapter.closeMediation();
        });
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        adapter.runOnAdapterThread(() -> {
            // The SDK error is converted once, then both the original and converted errors are
            // logged before the listener receives the converted one.
            MCAdapterError error = AdmobError.mcAdapterError(adError);
            MCAdapterLogger.onAdFailedToShow(adapter.getMediationName(), adError, error);
            listener.onAdError(adapter, error);
            adapter.closeMediation();
        });
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdImpression() {
        adapter.runOnAdapterThread(() ->
            listener.onAdImpression(adapter)
        );
    }
}
