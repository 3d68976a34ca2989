/*
 * Handles the outcome of a rewarded ad load in the same way as the interstitial callback, but
 * stores the ad in mRewardedAd and tags the ad info with MCAdFormat.REWARDED. A successful load
 * replaces the adapter's mRewardedAd, mResponseInfo and admobAdInfo and then notifies the
 * listener. A paid-event listener, attached from the main thread, feeds each AdValue into
 * callImpresstionAndRevenuePaid. A failed load clears mRewardedAd and passes the SDK error code
 * and message on.
 */
package com.velvatra.adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterListener;

public class RewardedLoadCallback extends RewardedAdLoadCallback {
   public final MCAdapterListener listener;
   public final AdmobMCMediationAdapter adapter;

   public RewardedLoadCallback(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
      this.adapter = adapter;
      this.listener = listener;
   }

   public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
      // Cleared on the adapter thread, like the interstitial path, so it stays in order with the
      // work done on load.
      this.adapter.runOnAdapterThread(new Runnable() {
         public void run() {
            adapter.mRewardedAd = null;
            if (listener != null) {
               // The listener receives the SDK's own code and message, with no mapping.
               listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
            }

         }
      });
   }

   public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
      this.adapter.runOnAdapterThread(new Runnable() {
         public void run() {
            adapter.mRewardedAd = rewardedAd;
            adapter.mResponseInfo = adapter.mRewardedAd.getResponseInfo();
            adapter.runOnMainThread(new Runnable() {
               public void run() {
                  if (rewardedAd != null) {
                     rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                        public void onPaidEvent(@NonNull AdValue adValue) {
                           adapter.runOnAdapterThread(new Runnable() {
                              public void run() {
                                 // Each paid event overwrites adRevenueValue, so the most recent
                                 // value is the one on the adapter.
                                 adapter.adRevenueValue = adValue;
                                 adapter.callImpresstionAndRevenuePaid(listener);
                              }
                           });
                        }
                     });
                  }

               }
            });
            // Built from the mResponseInfo set above; setAdObj attaches the RewardedAd, so
            // onAdLoadSuccess hands over the ad together with its info.
            adapter.admobAdInfo = adapter.createAdInfo(adapter.mResponseInfo, MCAdFormat.REWARDED);
            adapter.admobAdInfo.setAdObj(rewardedAd);
            if (listener != null) {
               listener.onAdLoadSuccess(adapter.admobAdInfo);
            }

         }
      });
   }
}
