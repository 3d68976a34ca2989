/*
 * Runnable that forwards a ShowCallback's impression to the adapter's
 * callImpresstionAndRevenuePaid, passing the listener unchanged.
 */
package com.velvatra.adapter.admob;

public class ShowCallbackImpressionRunnable implements Runnable {
   public final ShowCallback callback;

   public ShowCallbackImpressionRunnable(ShowCallback showCallback) {
      this.callback = showCallback;
   }

   public void run() {
      this.callback.adapter.callImpresstionAndRevenuePaid(this.callback.listener);
   }
}
