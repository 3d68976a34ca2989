/*
 * Two static helpers with no state of their own: one maps a host ad format to a one-digit string
 * code, and the other writes a native ad's material to the Android log while the SDK's network
 * debug logging is on.
 */
package com.velvatra.adapter.topon;

import android.util.Log;

import com.velvatra.core.api.MCAdFormat;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeMaterial;

/**
 * Helpers for the TopOn adapter on the 6.4 SDK (com.anythink): the format codes of its win and
 * loss notices and the native material log.
 */
public class TopOnConst {

    /**
     * The constant is compared against the argument, so a null format is never dereferenced and
     * falls through to the empty string, as do MREC, LEADER and any other format not listed. For
     * example, INTERSTITIAL gives "3", which the adapter tests see as format=3 in the win and loss
     * notices.
     */
    public static String getFormatString(MCAdFormat format) {
        if (MCAdFormat.NATIVE.equals(format)) {
            return "0";
        } else if (MCAdFormat.REWARDED.equals(format)) {
            return "1";
        } else if (MCAdFormat.BANNER.equals(format)) {
            return "2";
        } else if (MCAdFormat.INTERSTITIAL.equals(format)) {
            return "3";
        } else if (MCAdFormat.APP_OPEN.equals(format)) {
            return "4";
        }
        return "";
    }

    /**
     * Logs the native ad material when network debug logging is enabled.
     */
    public static void print(String TAG, ATNativeMaterial adMaterial) {
        // Returning here first means adMaterial is not read at all while debug logging is off.
        if (!ATSDK.isNetworkLogDebug()) {
            return;
        }

        // With logging on, a null ad type makes the string switch below throw
        // NullPointerException, so the material must carry a type.
        String adType = adMaterial.getAdType();

        switch (adType) {
            // Label order does not affect matching: "1" logs a video with its duration, "2" logs
            // an image, and any other type logs Unknown. The break after each block keeps control
            // from falling into the next case.
            default: {
                Log.i(TAG, "Ad source type: Unknown");
            }
            break;
            case "2": {
                Log.i(TAG, "Ad source type: Image");
            }

            break;
            case "1": {
                Log.i(TAG, "Ad source type: Video, video duration: " + adMaterial.getVideoDuration());
            }
            break;
        }

        // Native type 1 logs Feed and 2 logs Patch; any other value logs nothing here.
        switch (adMaterial.getNativeType()) {
            case 2:
                Log.i(TAG, "Native type: Patch");
                break;
            case 1:
                Log.i(TAG, "Native type: Feed");
                break;
        }

        // Every field goes into one log entry, one per line, so the fields stay together in
        // Logcat. getAdMediaView is called with an empty argument array.
        Log.i(TAG, ("show native material:"
                + "\ngetTitle:" + adMaterial.getTitle()
                + "\ngetDescriptionText:" + adMaterial.getDescriptionText()
                + "\ngetNativeType:" + adMaterial.getNativeType()
                + "\ngetAdMediaView:" + adMaterial.getAdMediaView(new Object[0])
                + "\ngetAdIconView:" + adMaterial.getAdIconView()
                + "\ngetIconImageUrl:" + adMaterial.getIconImageUrl()
                + "\ngetMainImageUrl:" + adMaterial.getMainImageUrl()
                + "\ngetMainImageWidth:" + adMaterial.getMainImageWidth()
                + "\ngetMainImageHeight:" + adMaterial.getMainImageHeight()
                + "\ngetVideoWidth:" + adMaterial.getVideoWidth()
                + "\ngetVideoHeight:" + adMaterial.getVideoHeight()
                + "\ngetAppPrice:" + adMaterial.getAppPrice()
                + "\ngetAppCommentNum:" + adMaterial.getAppCommentNum()
                + "\ngetCallToActionText:" + adMaterial.getCallToActionText()
                + "\ngetStarRating:" + adMaterial.getStarRating()
                + "\ngetVideoUrl:" + adMaterial.getVideoUrl()
                + "\ngetAdChoiceIconUrl:" + adMaterial.getAdChoiceIconUrl()
                + "\ngetDomain:" + adMaterial.getDomain()
                + "\ngetWarning:" + adMaterial.getWarning()
                + "\ngetAdFrom:" + adMaterial.getAdFrom()
                + "\ngetImageUrlList:" + adMaterial.getImageUrlList()
                + "\ngetNetworkInfoMap:" + adMaterial.getNetworkInfoMap()
                + "\ngetAdAppInfo:" + adMaterial.getAdAppInfo()
                + "\ngetNativeAdInteractionType:" + adMaterial.getNativeAdInteractionType()
                + "\ngetVideoDuration:" + adMaterial.getVideoDuration()
                + "\ngetAdvertiserName:" + adMaterial.getAdvertiserName()
                + "\ngetNativeType:" + adMaterial.getNativeType()
                + "\ngetAdType:" + adMaterial.getAdType()
                + "\ngetNativeCustomVideo:" + adMaterial.getNativeCustomVideo()
                + "\ngetAdLogo:" + adMaterial.getAdLogo()
                + "\ngetNativeExpressWidth:" + adMaterial.getNativeExpressWidth()
                + "\ngetNativeExpressHeight" + adMaterial.getNativeExpressHeight()
                + "\n"));
    }
}
