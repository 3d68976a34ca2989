/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MCNativeAd {
    private Builder builder;

    protected MCNativeAd() {
        this(new Builder());
    }

    protected MCNativeAd(Builder builder) {
        this.builder = builder;
    }

    protected void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public boolean isTemplateNativeAd() { return builder.templateNativeAd; }

    public String getTitle() { return builder.title; }

    public String getBody() { return builder.body; }

    public String getCallToAction() { return builder.callToAction; }

    public abstract void prepareForInteraction(List<View> clickableViews, ViewGroup container);

    public static class Builder {
        boolean templateNativeAd;
        String title;
        String body;
        String callToAction;
        String advertiser;
        View mediaView;
        View iconView;
        View optionsView;
        MCNativeAdImage icon;
        MCNativeAdImage mainImage;
        float mediaContentAspectRatio;
        Double starRating;
        double videoDuration;
        int adType;
        int interactionType;

        public Builder() {
        }

        public Builder isTemplateNativeAd(boolean templateNativeAd) { this.templateNativeAd = templateNativeAd; return this; }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setBody(String body) { this.body = body; return this; }

        public Builder setCallToAction(String callToAction) { this.callToAction = callToAction; return this; }

        public Builder setAdvertiser(String advertiser) { this.advertiser = advertiser; return this; }

        public Builder setMediaView(View mediaView) { this.mediaView = mediaView; return this; }

        public Builder setIconView(View iconView) { this.iconView = iconView; return this; }

        public Builder setOptionsView(View optionsView) { this.optionsView = optionsView; return this; }

        public Builder setIcon(MCNativeAdImage icon) { this.icon = icon; return this; }

        public Builder setMainImage(MCNativeAdImage mainImage) { this.mainImage = mainImage; return this; }

        public Builder setMediaContentAspectRatio(float ratio) { this.mediaContentAspectRatio = ratio; return this; }

        public Builder setStarRating(Double starRating) { this.starRating = starRating; return this; }

        public Builder setVideoDuration(double videoDuration) { this.videoDuration = videoDuration; return this; }

        public Builder setAdType(int adType) { this.adType = adType; return this; }

        public Builder setInteractionType(int interactionType) { this.interactionType = interactionType; return this; }
    }

    public static class MCNativeAdImage {
        private final Drawable drawable;
        private final Uri uri;

        public MCNativeAdImage(Drawable drawable) {
            this.drawable = drawable;
            this.uri = null;
        }

        public MCNativeAdImage(Uri uri) {
            this.drawable = null;
            this.uri = uri;
        }
    }
}
