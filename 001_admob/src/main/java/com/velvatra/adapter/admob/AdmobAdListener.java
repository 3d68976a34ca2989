/*
 * Bridges load-failure, click and impression events from the Google Mobile Ads AdListener into the
 * mediation layer. Each override wraps this listener in a small runnable and passes it to
 * adapter.runOnAdapterThread. The runnable then reaches the adapter and mediation listener through
 * these public fields.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velvatra.core.api.MCAdapterListener;

public class AdmobAdListener extends AdListener {

    public final AdmobMCMediationAdapter adapter;
    public final MCAdapterListener listener;

    public AdmobAdListener(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
        super();
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The SDK error object is captured as-is, and the conversion to MCAdapterError happens
        // inside the runnable.
        adapter.runOnAdapterThread(new AdmobListenerFailedRunnable(this, loadAdError));
    }

    @Override
    public void onAdClicked() {
        adapter.runOnAdapterThread(new AdmobListenerClickRunnable(this));
    }

    @Override
    public void onAdImpression() {
        adapter.runOnAdapterThread(new AdmobListenerImpressionRunnable(this));
    }
}
