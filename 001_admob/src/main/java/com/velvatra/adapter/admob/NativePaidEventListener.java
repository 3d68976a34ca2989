/*
 * Receives revenue events for a loaded native ad and forwards each AdValue through
 * runOnAdapterThread. It reaches the adapter via the set-paid runnable, the loaded runnable and
 * the loader.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativePaidEventListener implements OnPaidEventListener{

    public final NativeSetPaidListenerRunnable setPaidListenerRunnable;

    public NativePaidEventListener(NativeSetPaidListenerRunnable setPaidListenerRunnable) {
        this.setPaidListenerRunnable = setPaidListenerRunnable;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        setPaidListenerRunnable.loadedRunnable.loader.adapter.runOnAdapterThread(new NativePaidEventRunnable(this, adValue));
    }
}
