/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.impl.mediation;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;

import java.util.Map;

/**
 * The stand-in's ad server. An ad unit id that contains "nofill" gets no fill (MaxError 204);
 * every other unit is filled by the one demand source, AppLovin, at REVENUE per impression.
 * Local extra parameters "reward_amount" and "reward_label" set a rewarded ad's reward.
 * Callbacks are delivered on the main thread, as the SDK does.
 */
public final class StandInAdServer {
    public static final String NO_FILL = "nofill";
    public static final String NETWORK_NAME = "AppLovin";
    public static final double REVENUE = 0.0025;

    private StandInAdServer() {}

    public static void post(Runnable runnable) { postDelayed(runnable, 0); }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** The served ad, or null for no fill. */
    public static MaxAdImpl serve(String adUnitId, MaxAdFormat format, String placement, Map<String, Object> localExtras,
                                  MaxNativeAd nativeAd) {
        if (adUnitId == null || adUnitId.contains(NO_FILL)) return null;
        return new MaxAdImpl(adUnitId, format, placement, NETWORK_NAME, REVENUE, localExtras, nativeAd);
    }

    public static MaxError noFill() {
        return new MaxErrorImpl(204, "No Fill", 0, "", "AppLovin: no fill");
    }

    public static MaxError notReady() {
        return new MaxErrorImpl(-24, "Ad not ready to show", 0, "", "");
    }
}
