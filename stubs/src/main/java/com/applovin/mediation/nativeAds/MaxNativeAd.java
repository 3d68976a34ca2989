/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.mediation.nativeAds;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

/** The assets of a served native ad. */
public class MaxNativeAd {
    private final String title;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final View mediaView;
    private final View optionsView;
    private final View iconView;
    private final MaxNativeAdImage icon;
    private final MaxNativeAdImage mainImage;

    MaxNativeAd(String title, String body, String callToAction, String advertiser, View mediaView, View optionsView, View iconView,
                MaxNativeAdImage icon, MaxNativeAdImage mainImage) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.mediaView = mediaView;
        this.optionsView = optionsView;
        this.iconView = iconView;
        this.icon = icon;
        this.mainImage = mainImage;
    }

    public String getTitle() { return title; }

    public String getBody() { return body; }

    public String getCallToAction() { return callToAction; }

    public String getAdvertiser() { return advertiser; }

    public View getMediaView() { return mediaView; }

    public View getOptionsView() { return optionsView; }

    public View getIconView() { return iconView; }

    /**
     * Always 16:9 in this stub; the MAX SDK reports the aspect ratio of the media that was served.
     */
    public float getMediaContentAspectRatio() { return 16f / 9f; }

    public MaxNativeAdImage getIcon() { return icon; }

    public MaxNativeAdImage getMainImage() { return mainImage; }

    /**
     * Never true in this stub, unlike MAX native ads, which expire after a time.
     */
    public boolean isExpired() { return false; }

    public static class MaxNativeAdImage {
        private final Drawable drawable;
        private final Uri uri;

        public MaxNativeAdImage(Drawable drawable) { this(drawable, null); }

        public MaxNativeAdImage(Uri uri) { this(null, uri); }

        private MaxNativeAdImage(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        public Drawable getDrawable() { return drawable; }

        public Uri getUri() { return uri; }
    }
}
