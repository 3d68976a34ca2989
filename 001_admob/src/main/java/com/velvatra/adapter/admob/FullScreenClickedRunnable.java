/*
 * Forwards a full-screen ad click to the mediation listener with the adapter's current
 * admobAdInfo, and is skipped when no listener is set.
 */
package com.velvatra.adapter.admob;

public class FullScreenClickedRunnable implements Runnable{

    public final FullScreenAdCallback callback;

    public FullScreenClickedRunnable(FullScreenAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.listener != null) {
            callback.listener.onAdClick(callback.adapter.admobAdInfo);
        }
    }
}
