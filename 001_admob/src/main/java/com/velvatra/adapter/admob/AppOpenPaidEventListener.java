/*
 * Receives revenue events for a loaded app open ad and forwards each AdValue through
 * runOnAdapterThread. It reaches the adapter by walking the set-paid runnable, the loaded runnable
 * and the load callback.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public class AppOpenPaidEventListener implements OnPaidEventListener{

    public final AppOpenSetPaidListenerRunnable setPaidListenerRunnable;

    public AppOpenPaidEventListener(AppOpenSetPaidListenerRunnable setPaidListenerRunnable) {
        this.setPaidListenerRunnable = setPaidListenerRunnable;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        setPaidListenerRunnable.loadedRunnable.callback.adapter.runOnAdapterThread(new AppOpenPaidEventRunnable(this, adValue));
    }
}
