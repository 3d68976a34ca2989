/*
 * Registers a NativePaidEventListener on the loaded native ad, linked back to this runnable for
 * reaching the adapter. A null ad is skipped.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeSetPaidListenerRunnable implements Runnable{

    public final NativeAdLoadedRunnable loadedRunnable;
    public final NativeAd nativeAd;

    public NativeSetPaidListenerRunnable(NativeAdLoadedRunnable loadedRunnable, NativeAd nativeAd) {
        this.loadedRunnable = loadedRunnable;
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        if (nativeAd != null) {
            nativeAd.setOnPaidEventListener(new NativePaidEventListener(this));
        }
    }
}
