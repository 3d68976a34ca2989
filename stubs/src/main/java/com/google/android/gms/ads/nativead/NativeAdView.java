/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Registers a native ad's asset views: clicks on them are the ad's clicks; on screen, its impression. */
public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View imageView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getHeadlineView() { return headlineView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getBodyView() { return bodyView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setIconView(View view) { iconView = view; }

    public View getIconView() { return iconView; }

    public void setImageView(View view) { imageView = view; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        for (View view : new View[] {headlineView, bodyView, callToActionView, iconView, imageView, mediaView}) {
            if (view != null) view.setOnClickListener(v -> ad.recordClick());
        }
        // Attachment alone records the impression here; the real SDK waits until the view is on
        // screen.
        if (isAttachedToWindow()) ad.recordImpression();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) nativeAd.recordImpression();
    }
}
