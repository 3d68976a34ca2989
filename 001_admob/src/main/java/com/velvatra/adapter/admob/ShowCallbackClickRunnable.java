/*
 * Runnable that reports a click to a ShowCallback's listener, if one is set, reading the adapter's
 * admobAdInfo when it runs.
 */
package com.velvatra.adapter.admob;

public class ShowCallbackClickRunnable implements Runnable {
   public final ShowCallback callback;

   public ShowCallbackClickRunnable(ShowCallback showCallback) {
      this.callback = showCallback;
   }

   public void run() {
      if (this.callback.listener != null) {
         this.callback.listener.onAdClick(this.callback.adapter.admobAdInfo);
      }
   }
}
