/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.mediation.nativeAds;

import android.view.View;

/** The ids of the publisher's views that a manual native ad fills. */
public class MaxNativeAdViewBinder {
    final View mainView;
    final int titleTextViewId;
    final int bodyTextViewId;
    final int advertiserTextViewId;
    final int iconImageViewId;
    final int callToActionButtonId;
    final int optionsContentViewGroupId;
    final int starRatingContentViewGroupId;
    final int mediaContentViewGroupId;

    private MaxNativeAdViewBinder(Builder builder) {
        mainView = builder.mainView;
        titleTextViewId = builder.titleTextViewId;
        bodyTextViewId = builder.bodyTextViewId;
        advertiserTextViewId = builder.advertiserTextViewId;
        iconImageViewId = builder.iconImageViewId;
        callToActionButtonId = builder.callToActionButtonId;
        optionsContentViewGroupId = builder.optionsContentViewGroupId;
        starRatingContentViewGroupId = builder.starRatingContentViewGroupId;
        mediaContentViewGroupId = builder.mediaContentViewGroupId;
    }

    public static class Builder {
        private final View mainView;
        private int titleTextViewId = View.NO_ID;
        private int bodyTextViewId = View.NO_ID;
        private int advertiserTextViewId = View.NO_ID;
        private int iconImageViewId = View.NO_ID;
        private int callToActionButtonId = View.NO_ID;
        private int optionsContentViewGroupId = View.NO_ID;
        private int starRatingContentViewGroupId = View.NO_ID;
        private int mediaContentViewGroupId = View.NO_ID;

        public Builder(View mainView) { this.mainView = mainView; }

        public Builder setTitleTextViewId(int id) { titleTextViewId = id; return this; }

        public Builder setBodyTextViewId(int id) { bodyTextViewId = id; return this; }

        public Builder setAdvertiserTextViewId(int id) { advertiserTextViewId = id; return this; }

        public Builder setIconImageViewId(int id) { iconImageViewId = id; return this; }

        public Builder setCallToActionButtonId(int id) { callToActionButtonId = id; return this; }

        public Builder setOptionsContentViewGroupId(int id) { optionsContentViewGroupId = id; return this; }

        public Builder setStarRatingContentViewGroupId(int id) { starRatingContentViewGroupId = id; return this; }

        public Builder setMediaContentViewGroupId(int id) { mediaContentViewGroupId = id; return this; }

        public MaxNativeAdViewBinder build() { return new MaxNativeAdViewBinder(this); }
    }
}
