/*
 * Attaches an AppOpenPaidEventListener to the loaded ad and links it back to this runnable, so
 * paid events can walk to the adapter and listener. A null ad is skipped.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenSetPaidListenerRunnable implements Runnable{

    public final AppOpenLoadedRunnable loadedRunnable;
    public final AppOpenAd appOpenAd;

    public AppOpenSetPaidListenerRunnable(AppOpenLoadedRunnable loadedRunnable, AppOpenAd appOpenAd) {
        this.loadedRunnable = loadedRunnable;
        this.appOpenAd = appOpenAd;
    }

    @Override
    public void run() {
        if (appOpenAd != null) {
            appOpenAd.setOnPaidEventListener(new AppOpenPaidEventListener(this));
        }
    }
}
