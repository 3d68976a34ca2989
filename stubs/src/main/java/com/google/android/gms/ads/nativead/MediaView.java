/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private final ImageView imageView;
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) { imageView.setScaleType(scaleType); }

    /**
     * Never drawn here, unlike the real MediaView.
     */
    public void setMediaContent(MediaContent mediaContent) { this.mediaContent = mediaContent; }
}
