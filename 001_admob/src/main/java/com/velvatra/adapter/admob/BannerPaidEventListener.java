/*
 * Receives revenue events for a loaded banner and forwards each AdValue through
 * runOnAdapterThread. It reaches the adapter via the set-paid runnable, the loaded runnable and
 * the banner listener.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public class BannerPaidEventListener implements OnPaidEventListener{

    public final BannerSetPaidListenerRunnable setPaidListenerRunnable;

    public BannerPaidEventListener(BannerSetPaidListenerRunnable setPaidListenerRunnable) {
        this.setPaidListenerRunnable = setPaidListenerRunnable;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        setPaidListenerRunnable.loadedRunnable.bannerListener.adapter.runOnAdapterThread(new BannerPaidEventRunnable(this, adValue));
    }
}
