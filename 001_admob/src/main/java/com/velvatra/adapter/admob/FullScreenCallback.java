/*
 * Turns full-screen content events from the Google Mobile Ads SDK into calls on the mediation
 * listener, each posted through the adapter's runOnAdapterThread. Clicks, dismissals and show
 * failures go straight to the listener when one is set. Impressions go to
 * callImpresstionAndRevenuePaid, the same adapter method the paid-event listeners call, so the
 * adapter decides how the two are reported together.
 */
package com.velvatra.adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterListener;

public class FullScreenCallback extends FullScreenContentCallback {
   public final MCAdapterListener listener;
   public final AdmobMCMediationAdapter adapter;

   public FullScreenCallback(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
      this.adapter = adapter;
      this.listener = listener;
   }

   public void onAdClicked() {
      this.adapter.runOnAdapterThread(new Runnable() {
         public void run() {
            if (listener != null) {
               // admobAdInfo is read when the runnable runs, not when the event fires, so it holds
               // whatever the adapter has stored at that moment.
               listener.onAdClick(adapter.admobAdInfo);
            }

         }
      });
   }

   public void onAdDismissedFullScreenContent() {
      this.adapter.runOnAdapterThread(new Runnable() {
         public void run() {
            if (listener != null) {
               listener.onAdClose(adapter.admobAdInfo);
            }

         }
      });
   }

   public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
      this.adapter.runOnAdapterThread(new Runnable() {
         public void run() {
            if (listener != null) {
               // A null AdError maps to MCAdapterError.UNSPECIFIED; otherwise the SDK code and
               // message are copied into a new MCAdapterError.
               MCAdapterError mcAdapterError = null;
               if (adError != null) {
                  mcAdapterError = new MCAdapterError(adError.getCode(), adError.getMessage());
               } else {
                  mcAdapterError = MCAdapterError.UNSPECIFIED;
               }

               listener.onAdDisplayFailed(adapter.admobAdInfo, mcAdapterError);
            }

         }
      });
   }

   public void onAdImpression() {
      this.adapter.runOnAdapterThread(new Runnable() {
         public void run() {
            adapter.callImpresstionAndRevenuePaid(listener);
         }
      });
   }

   public void onAdShowedFullScreenContent() {
   }
}
