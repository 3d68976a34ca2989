/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The container a native ad is rendered in; its ad records the impression once it is on screen. */
public class ATNativeAdView extends FrameLayout {
    NativeAd nativeAd;

    public ATNativeAdView(Context context) { super(context); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.onScreen(this);
    }
}
