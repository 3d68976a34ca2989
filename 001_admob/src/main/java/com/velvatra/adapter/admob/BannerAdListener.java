/*
 * Turns AdView lifecycle events for one banner into mediation-layer calls. Load success goes to a
 * BannerLoadedRunnable, while failure, impression, click and close each get an anonymous runnable.
 * Each of these is passed to adapter.runOnAdapterThread and reads adapter, adView and listener
 * from this object. onAdOpened does nothing.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterListener;

public class BannerAdListener extends AdListener {

    public final AdmobMCMediationAdapter adapter;
    /**
     * This is the view whose load is tracked here. BannerLoadedRunnable stores it on the adapter
     * and reads the ad size it was actually served.
     */
    public final AdView adView;
    public final MCAdapterListener listener;
    public boolean loaded = false;

    public BannerAdListener(AdmobMCMediationAdapter adapter, AdView adView, MCAdapterListener listener) {
        this.adapter = adapter;
        this.adView = adView;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        adapter.runOnAdapterThread(new BannerLoadedRunnable(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        adapter.runOnAdapterThread(new Runnable() {
            @Override
            public void run() {
                // Failures are converted to MCAdapterError with the SDK code and message, and are
                // dropped when no listener is set.
                if (listener != null) {
                    listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
                }
            }
        });
    }

    @Override
    public void onAdImpression() {
        adapter.runOnAdapterThread(new Runnable() {
            @Override
            public void run() {
                // Unlike click and close, there is no listener null check here; the listener is
                // passed straight to callImpresstionAndRevenuePaid.
                adapter.callImpresstionAndRevenuePaid(listener);
            }
        });
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
        adapter.runOnAdapterThread(new Runnable() {
            @Override
            public void run() {
                //Notify the adapter listener that the ad has been clicked.
                if (listener != null) {
                    listener.onAdClick(adapter.admobAdInfo);
                }
            }
        });
    }

    @Override
    public void onAdClosed() {
        adapter.runOnAdapterThread(new Runnable() {
            @Override
            public void run() {
                //Notify the adapter listener that the ad has been closed.
                if (listener != null) {
                    listener.onAdClose(adapter.admobAdInfo);
                }
            }
        });
    }
}
