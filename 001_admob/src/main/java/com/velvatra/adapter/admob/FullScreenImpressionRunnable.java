/*
 * Reports a full-screen impression through callImpresstionAndRevenuePaid, passing the listener
 * even when it is null.
 */
package com.velvatra.adapter.admob;

public class FullScreenImpressionRunnable implements Runnable{

    public final FullScreenAdCallback callback;

    public FullScreenImpressionRunnable(FullScreenAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.adapter.callImpresstionAndRevenuePaid(callback.listener);
    }
}
