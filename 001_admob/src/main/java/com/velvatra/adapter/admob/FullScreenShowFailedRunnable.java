/*
 * Reports a failed full-screen show to the listener, then closes mediation on the adapter.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdError;
import com.velvatra.core.api.MCAdapterError;

public class FullScreenShowFailedRunnable implements Runnable{

    public final FullScreenAdCallback callback;
    public final AdError adError;

    public FullScreenShowFailedRunnable(FullScreenAdCallback callback, AdError adError) {
        this.callback = callback;
        this.adError = adError;
    }

    @Override
    public void run() {
        if (callback.listener != null) {
            MCAdapterError adapterError;
            // A null AdError falls back to MCAdapterError.UNSPECIFIED; otherwise its code and
            // message are copied.
            if (adError != null) {
                adapterError = new MCAdapterError(adError.getCode(), adError.getMessage());
            } else {
                adapterError = MCAdapterError.UNSPECIFIED;
            }
            callback.listener.onAdDisplayFailed(callback.adapter.admobAdInfo, adapterError);
        }
        // closeMediation runs after the failure report, and it also runs when there is no listener
        // to notify.
        callback.adapter.closeMediation();
    }
}
