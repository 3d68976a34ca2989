/*
 * Converts an SDK load error into an MCAdapterError with the same code and message, and reports it
 * as a load failure.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.LoadAdError;
import com.velvatra.core.api.MCAdapterError;

public class AdmobListenerFailedRunnable implements Runnable{

    public final LoadAdError loadAdError;
    public final AdmobAdListener callback;

    public AdmobListenerFailedRunnable(AdmobAdListener callback, LoadAdError loadAdError) {
        this.callback = callback;
        this.loadAdError = loadAdError;
    }

    @Override
    public void run() {
        // With no listener, the failure is dropped and not reported anywhere.
        if (callback.listener != null) {
            callback.listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
        }
    }
}
