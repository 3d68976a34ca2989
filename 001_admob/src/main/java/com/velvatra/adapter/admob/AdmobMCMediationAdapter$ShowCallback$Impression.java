package com.velvatra.adapter.admob;

public class AdmobMCMediationAdapter$ShowCallback$Impression implements Runnable {
   public final AdmobMCMediationAdapter$ShowCallback callback;

   public AdmobMCMediationAdapter$ShowCallback$Impression(AdmobMCMediationAdapter$ShowCallback showCallback) {
      this.callback = showCallback;
   }

   public void run() {
      // Forwards even a null listener; handling of that case is left to
      // callImpresstionAndRevenuePaid.
      this.callback.adapter.callImpresstionAndRevenuePaid(this.callback.listener);
   }
}
