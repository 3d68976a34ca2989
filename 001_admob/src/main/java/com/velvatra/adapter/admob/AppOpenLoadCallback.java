/*
 * Receives app open ad load results from the SDK. A successful load goes to an
 * AppOpenLoadedRunnable, which stores the ad on the adapter and reports success. A failure is
 * wrapped as an MCAdapterError with the SDK code and message. Both outcomes are passed through
 * adapter.runOnAdapterThread rather than handled inline.
 */
package com.velvatra.adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterListener;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdmobMCMediationAdapter adapter;
    public final MCAdapterListener listener;

    public AppOpenLoadCallback(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        adapter.runOnAdapterThread(new AppOpenLoadedRunnable(this, appOpenAd));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        adapter.runOnAdapterThread(new Runnable() {
            @Override
            public void run() {
                // When the listener is null, the failure is silently dropped.
                if (listener != null) {
                    listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
                }
            }
        });
    }
}
