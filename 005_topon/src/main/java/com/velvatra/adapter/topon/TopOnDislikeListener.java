/*
 * Forwards a native ad's close-button click to the adapter's stored native listener as onAdClose.
 * The call goes through the adapter's runOnAdapterThread, and the event is dropped while no native
 * listener has been stored by a successful native load.
 */
package com.velvatra.adapter.topon;

import com.secmtp.sdk.core.api.ATAdInfo;
import com.secmtp.sdk.nativead.api.ATNativeAdView;
import com.secmtp.sdk.nativead.api.ATNativeDislikeListener;

public class TopOnDislikeListener extends ATNativeDislikeListener {
    private final TopOnMCMediationAdapter adapter;

    public TopOnDislikeListener(TopOnMCMediationAdapter adapter) {
        this.adapter = adapter;
    }

    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
        adapter.runOnAdapterThread(new Runnable() {
            @Override
            public void run() {
                if (adapter.mNativeAdapterListener != null) {
                    adapter.mNativeAdapterListener.onAdClose(new TopOnAdInfo(atAdInfo));
                }
            }
        });
    }
}
