package com.velvatra.adapter.admob;

import com.velvatra.core.api.MCAdapterListener;

/**
 * The show callback that the ShowCallbackClickRunnable, ShowCallbackCloseRunnable,
 * ShowCallbackFailRunnable and ShowCallbackImpressionRunnable tasks report through; it is the
 * full-screen callback under the name they use.
 */
public class ShowCallback extends FullScreenAdCallback {

   /**
    * Passes both straight to the parent constructor; this class adds no behaviour.
    */
   public ShowCallback(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
      super(adapter, listener);
   }
}
