/*
 * Starts a one-shot countdown of adapter.impressionTimeout milliseconds that reports the
 * impression to the listener itself unless a revenue-paid report has already happened.
 */
package com.velvatra.adapter.admob;

import android.os.CountDownTimer;

import com.velvatra.core.api.MCAdapterListener;

public class ImpressionTimer
   implements Runnable {
   public final MCAdapterListener listener;
   public final AdmobMCMediationAdapter adapter;

   public ImpressionTimer(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
      this.adapter = adapter;
      this.listener = listener;
   }

   public void run() {
      (new CountDownTimer(adapter.impressionTimeout, adapter.impressionTimeout) {
         public void onTick(long millisUntilFinished) {
         }

         // Reports the impression once if no paid event has done so before the timeout.
         public void onFinish() {
            if (!adapter.isCallRevenuePaid && adapter.isRealCallImpression.compareAndSet(false, true)) {
               listener.onAdShow(adapter.admobAdInfo);
            }

         }
      }).start();
   }
}
