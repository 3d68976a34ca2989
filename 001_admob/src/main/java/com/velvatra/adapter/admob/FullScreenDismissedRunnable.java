/*
 * Reports the close with the current admobAdInfo, then calls closeMediation. closeMediation runs
 * whether or not a listener is set.
 */
package com.velvatra.adapter.admob;

public class FullScreenDismissedRunnable implements Runnable{

    public final FullScreenAdCallback callback;

    public FullScreenDismissedRunnable(FullScreenAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.listener != null) {
            callback.listener.onAdClose(callback.adapter.admobAdInfo);
        }
        callback.adapter.closeMediation();
    }
}
