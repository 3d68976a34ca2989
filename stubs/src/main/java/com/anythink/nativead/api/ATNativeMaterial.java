/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The assets of a served native ad: an image ad whose main image and icon are URLs. */
public class ATNativeMaterial {
    private final String placementId;
    private final View mediaView;

    ATNativeMaterial(String placementId, View mediaView) {
        this.placementId = placementId;
        this.mediaView = mediaView;
    }

    /**
     * In this stub every getter returns a fixed value, an empty value or the view given to the
     * constructor, whereas the TopOn SDK returns the assets the ad network served for that ad.
     */
    public String getAdType() { return "2"; }

    public String getTitle() { return "Ad " + placementId; }

    public String getDescriptionText() { return "Served by the stand-in ad source"; }

    public String getCallToActionText() { return "Install"; }

    public String getAdvertiserName() { return ""; }

    public String getDomain() { return "ads.invalid"; }

    public String getIconImageUrl() { return "https://ads.invalid/icon.png"; }

    public String getMainImageUrl() { return "https://ads.invalid/main.png"; }

    public String getAdChoiceIconUrl() { return "https://ads.invalid/adchoices.png"; }

    public int getNativeType() { return 1; }

    public int getNativeAdInteractionType() { return 1; }

    public int getMainImageWidth() { return 1200; }

    public int getMainImageHeight() { return 628; }

    public double getVideoDuration() { return 0; }

    public Double getStarRating() { return 4.5; }

    /**
     * This stub ignores the arguments and always returns the view given to the constructor.
     */
    public View getAdMediaView(Object... args) { return mediaView; }

    public View getAdIconView() { return null; }

    public View getAdLogoView() { return null; }

    public Bitmap getAdLogo() { return null; }

    public int getVideoWidth() { return 0; }

    public int getVideoHeight() { return 0; }

    public String getAppPrice() { return ""; }

    public int getAppCommentNum() { return 0; }

    public String getVideoUrl() { return ""; }

    public String getWarning() { return ""; }

    public String getAdFrom() { return ""; }

    public List<String> getImageUrlList() { return Collections.singletonList(getMainImageUrl()); }

    public Map<String, Object> getNetworkInfoMap() { return Collections.emptyMap(); }

    public Object getAdAppInfo() { return null; }

    public Object getNativeCustomVideo() { return null; }

    public int getNativeExpressWidth() { return 0; }

    public int getNativeExpressHeight() { return 0; }
}
