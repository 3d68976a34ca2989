/*
 * Runnable that reports a failed display to a ShowCallback's listener, carrying the AdError
 * captured when the failure happened.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdError;
import com.velvatra.core.api.MCAdapterError;

public class ShowCallbackFailRunnable implements Runnable {
   public final AdError adError;
   public final ShowCallback callback;

   public ShowCallbackFailRunnable(ShowCallback showCallback, AdError adError) {
      this.callback = showCallback;
      this.adError = adError;
   }

   public void run() {
      if (this.callback.listener != null) {
         MCAdapterError mcAdapterError = null;
         // A null error becomes MCAdapterError.UNSPECIFIED; otherwise the SDK code and message are
         // copied into a new MCAdapterError.
         if (this.adError != null) {
            mcAdapterError = new MCAdapterError(this.adError.getCode(), this.adError.getMessage());
         } else {
            mcAdapterError = MCAdapterError.UNSPECIFIED;
         }

         this.callback.listener.onAdDisplayFailed(this.callback.adapter.admobAdInfo, mcAdapterError);
      }

   }
}
