/*
 * Relays the SDK's earned-reward event to the mediation listener as a default MCRewardImpl with
 * the adapter's current admobAdInfo, guarded by the adapter-wide hasCallbackReward flag.
 */
package com.velvatra.adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.velvatra.core.api.MCAdapterListener;
import com.velvatra.core.api.MCRewardImpl;

public class UserEarnedRewardListener
   implements OnUserEarnedRewardListener {
   public final MCAdapterListener listener;
   public final AdmobMCMediationAdapter adapter;

   public UserEarnedRewardListener(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
      this.adapter = adapter;
      this.listener = listener;
   }

   public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
      // The reward is reported only once per ad.
      if (!this.adapter.hasCallbackReward) {
         // The flag is set on the calling thread before the post, so a second event that arrives
         // before the runnable runs is still dropped; the SDK's RewardItem is not passed on.
         this.adapter.hasCallbackReward = true;
         this.adapter.runOnAdapterThread(new Runnable() {
            public void run() {
               if (listener != null) {
                  listener.onAdReward(adapter.admobAdInfo, MCRewardImpl.createDefault());
               }

            }
         });
      }

   }
}
