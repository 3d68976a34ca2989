/*
 * Handles the outcome of an interstitial load from the Google Mobile Ads SDK by updating shared
 * state on the adapter and notifying the mediation listener. On success it stores the ad and its
 * response info on the adapter thread, builds admobAdInfo from that response, and reports load
 * success. It also posts, to the main thread, the registration of a paid-event listener that
 * stores each AdValue and runs callImpresstionAndRevenuePaid. On failure it clears the stored ad
 * and forwards the SDK error code and message.
 */
package com.velvatra.adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterListener;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
   public final MCAdapterListener listener;
   public final AdmobMCMediationAdapter adapter;

   public InterstitialLoadCallback(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
      this.adapter = adapter;
      this.listener = listener;
   }

   public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
      this.adapter.runOnAdapterThread(new Runnable() {
         public void run() {
            adapter.mInterstitialAd = interstitialAd;
            adapter.mResponseInfo = adapter.mInterstitialAd.getResponseInfo();
            // The paid-event listener is attached through runOnMainThread while this runnable
            // carries on with the success report below.
            adapter.runOnMainThread(new Runnable() {
               public void run() {
                  if (interstitialAd != null) {
                     interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                        public void onPaidEvent(@NonNull AdValue adValue) {
                           adapter.runOnAdapterThread(new Runnable() {
                              public void run() {
                                 adapter.adRevenueValue = adValue;
                                 adapter.callImpresstionAndRevenuePaid(listener);
                              }
                           });
                        }
                     });
                  }

               }
            });
            // admobAdInfo is rebuilt on each load and holds the ad object, so later click, close
            // and impression reports refer to this ad.
            adapter.admobAdInfo = adapter.createAdInfo(adapter.mResponseInfo, MCAdFormat.INTERSTITIAL);
            adapter.admobAdInfo.setAdObj(interstitialAd);
            if (listener != null) {
               listener.onAdLoadSuccess(adapter.admobAdInfo);
            }

         }
      });
   }

   public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
      this.adapter.runOnAdapterThread(new Runnable() {
         public void run() {
            adapter.mInterstitialAd = null;
            if (listener != null) {
               listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
            }

         }
      });
   }
}
