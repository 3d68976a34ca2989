/*
 * Reports an impression by calling the adapter's callImpresstionAndRevenuePaid, passing the
 * listener even when it is null.
 */
package com.velvatra.adapter.admob;

public class AdmobListenerImpressionRunnable implements Runnable{

    public final AdmobAdListener callback;

    public AdmobListenerImpressionRunnable(AdmobAdListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.adapter.callImpresstionAndRevenuePaid(callback.listener);
    }
}
