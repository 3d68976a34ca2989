/*
 * Records a revenue value for an app open ad and reports it through the mediation adapter.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdValue;

public class AppOpenPaidEventRunnable implements Runnable{

    public final AdValue adValue;
    public final AppOpenPaidEventListener paidEventListener;

    public AppOpenPaidEventRunnable(AppOpenPaidEventListener paidEventListener, AdValue adValue) {
        this.paidEventListener = paidEventListener;
        this.adValue = adValue;
    }

    @Override
    public void run() {
        // The value is stored on adapter.adRevenueValue before the call below, so
        // callImpresstionAndRevenuePaid runs with the newest value in place.
        paidEventListener.setPaidListenerRunnable.loadedRunnable.callback.adapter.adRevenueValue = adValue;
        paidEventListener.setPaidListenerRunnable.loadedRunnable.callback.adapter.callImpresstionAndRevenuePaid(paidEventListener.setPaidListenerRunnable.loadedRunnable.callback.listener);
    }
}
