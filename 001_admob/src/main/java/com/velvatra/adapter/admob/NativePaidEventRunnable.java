/*
 * Records a native ad revenue value on the adapter and reports it to the loader's mediation
 * listener.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdValue;

public class NativePaidEventRunnable implements Runnable{

    public final AdValue adValue;
    public final NativePaidEventListener paidEventListener;

    public NativePaidEventRunnable(NativePaidEventListener paidEventListener, AdValue adValue) {
        this.paidEventListener = paidEventListener;
        this.adValue = adValue;
    }

    @Override
    public void run() {
        // The value is stored first so that callImpresstionAndRevenuePaid, called next, runs with
        // this revenue already set on the adapter.
        paidEventListener.setPaidListenerRunnable.loadedRunnable.loader.adapter.adRevenueValue = adValue;
        paidEventListener.setPaidListenerRunnable.loadedRunnable.loader.adapter.callImpresstionAndRevenuePaid(paidEventListener.setPaidListenerRunnable.loadedRunnable.loader.listener);

    }
}
