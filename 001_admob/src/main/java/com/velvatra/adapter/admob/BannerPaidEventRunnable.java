/*
 * Records a banner revenue value on the adapter and reports it to the mediation listener.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdValue;

public class BannerPaidEventRunnable implements Runnable{

    public final AdValue adValue;
    public final BannerPaidEventListener paidEventListener;

    public BannerPaidEventRunnable(BannerPaidEventListener paidEventListener, AdValue adValue) {
        this.paidEventListener = paidEventListener;
        this.adValue = adValue;
    }

    @Override
    public void run() {
        // adRevenueValue is assigned before callImpresstionAndRevenuePaid, so the call runs after
        // the newest value is stored.
        paidEventListener.setPaidListenerRunnable.loadedRunnable.bannerListener.adapter.adRevenueValue = adValue;
        paidEventListener.setPaidListenerRunnable.loadedRunnable.bannerListener.adapter.callImpresstionAndRevenuePaid(paidEventListener.setPaidListenerRunnable.loadedRunnable.bannerListener.listener);
    }
}
