/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Collections;
import java.util.List;

/** A served native ad: its assets, and the impression and clicks its NativeAdView records. */
public class ServedNativeAd extends NativeAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private final AdListener adListener;
    private final MediaContent mediaContent = new MediaContent();
    private final Image icon;
    private final Image image;
    private OnPaidEventListener paidEventListener;
    private boolean impressionRecorded;
    private boolean destroyed;

    public ServedNativeAd(Context context, String adUnitId, ResponseInfo responseInfo, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
        this.adListener = adListener;
        this.icon = image(new ColorDrawable(Color.rgb(251, 188, 5)), "icon");
        this.image = image(new ColorDrawable(Color.rgb(52, 168, 83)), "image");
    }

    private Image image(Drawable drawable, String name) {
        Uri uri = Uri.parse("https://ads.invalid/" + name + ".png");
        return new Image() {
            @Override public Drawable getDrawable() { return drawable; }

            @Override public Uri getUri() { return uri; }
        };
    }

    /**
     * Headline, body, call to action and advertiser are fixed or built from the ad unit and source
     * here; the SDK's come from the served creative.
     */
    @Override public String getHeadline() { return "Ad " + adUnitId; }

    @Override public String getBody() { return "Served by ad source " + responseInfo.getLoadedAdapterResponseInfo().getAdSourceId(); }

    @Override public String getCallToAction() { return "Open"; }

    @Override public String getAdvertiser() { return "Google"; }

    @Override public Image getIcon() { return icon; }

    @Override public List<Image> getImages() { return Collections.singletonList(image); }

    @Override public ResponseInfo getResponseInfo() { return responseInfo; }

    @Override public MediaContent getMediaContent() { return mediaContent; }

    @Override public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidEventListener = listener; }

    @Override public void destroy() { destroyed = true; }

    @Override
    protected void recordImpression() {
        if (impressionRecorded || destroyed) return;
        impressionRecorded = true;
        adListener.onAdImpression();
        if (paidEventListener != null) paidEventListener.onPaidEvent(StandInAdServer.impressionValue());
    }

    @Override
    protected void recordClick() {
        if (!destroyed) adListener.onAdClicked();
    }
}
