/*
 * Registers a BannerPaidEventListener on the loaded AdView, linked back to this runnable for
 * reaching the adapter. A null view is skipped.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdView;

public class BannerSetPaidListenerRunnable implements Runnable{

    public final AdView adView;
    public final BannerLoadedRunnable loadedRunnable;

    public BannerSetPaidListenerRunnable(BannerLoadedRunnable loadedRunnable, AdView adView) {
        this.loadedRunnable = loadedRunnable;
        this.adView = adView;
    }

    @Override
    public void run() {
        if (adView != null) adView.setOnPaidEventListener(new BannerPaidEventListener(this));
    }
}
