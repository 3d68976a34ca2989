/*
 * Runnable that reports a close to a ShowCallback's listener, if one is set, with the adapter's
 * admobAdInfo at the time it runs.
 */
package com.velvatra.adapter.admob;

public class ShowCallbackCloseRunnable implements Runnable {
   public final ShowCallback callback;

   public ShowCallbackCloseRunnable(ShowCallback showCallback) {
      this.callback = showCallback;
   }

   public void run() {
      if (this.callback.listener != null) {
         this.callback.listener.onAdClose(this.callback.adapter.admobAdInfo);
      }
   }
}
