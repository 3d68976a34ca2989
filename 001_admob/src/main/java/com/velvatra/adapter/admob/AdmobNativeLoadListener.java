/*
 * Receives a loaded native ad from the Google Mobile Ads SDK and hands it to a
 * NativeAdLoadedRunnable, posted through the adapter's runOnAdapterThread, together with this
 * listener's adapter, listener and context.
 */
package com.velvatra.adapter.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.velvatra.core.api.MCAdapterListener;

public class AdmobNativeLoadListener
   implements NativeAd.OnNativeAdLoadedListener {
   public final MCAdapterListener listener;
   public final Context context;
   public final AdmobMCMediationAdapter adapter;

   public AdmobNativeLoadListener(AdmobMCMediationAdapter adapter, MCAdapterListener listener, Context context) {
      this.adapter = adapter;
      this.listener = listener;
      this.context = context;
   }

   /**
    * The SDK callback does no work itself; passing this gives the runnable access to all three
    * fields above.
    */
   public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
      this.adapter.runOnAdapterThread(new NativeAdLoadedRunnable(this, nativeAd));
   }
}
