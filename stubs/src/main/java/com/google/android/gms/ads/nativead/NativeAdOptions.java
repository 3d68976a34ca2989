/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0;

    private NativeAdOptions() {}

    public static final class Builder {
        /**
         * Ignored here, unlike the real builder.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) { return this; }

        public Builder setMediaAspectRatio(int mediaAspectRatio) { return this; }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) { return this; }

        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
