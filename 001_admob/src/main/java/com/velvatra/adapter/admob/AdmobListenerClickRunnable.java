/*
 * Forwards a click to the mediation listener with the adapter's current admobAdInfo, and does
 * nothing when no listener is set.
 */
package com.velvatra.adapter.admob;

public class AdmobListenerClickRunnable implements Runnable{

    public final AdmobAdListener callback;

    public AdmobListenerClickRunnable(AdmobAdListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.listener != null) {
            callback.listener.onAdClick(callback.adapter.admobAdInfo);
        }
    }
}
