package com.velvatra.adapter.admob;

import com.velvatra.core.api.MCAdapterListener;

/**
 * The show callback that the $ShowCallback$Click, $Close, $Fail and $Impression tasks report
 * through; it is the full-screen callback under the name they use.
 */
public class AdmobMCMediationAdapter$ShowCallback extends FullScreenAdCallback {

   public AdmobMCMediationAdapter$ShowCallback(AdmobMCMediationAdapter adapter, MCAdapterListener listener) {
      super(adapter, listener);
   }
}
