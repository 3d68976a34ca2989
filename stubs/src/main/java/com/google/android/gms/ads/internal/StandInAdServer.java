/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

/**
 * The stand-in's ad server. An ad unit id that contains "nofill" gets no fill (LoadAdError 3).
 * Any other unit is filled by the ad source named by the digits after its last "/" (for example
 * "ca-app-pub-1/5450213213286189855"), or else by the AdMob network's own bidding source. Every
 * impression pays REVENUE_MICROS, precise, in USD. Callbacks come on the main thread.
 */
public final class StandInAdServer {
    public static final String NO_FILL = "nofill";
    public static final String ADMOB_NETWORK_AD_SOURCE_ID = "5450213213286189855";
    /**
     * Every impression pays this same value here; the real SDK reports each impression's own
     * estimated value.
     */
    public static final long REVENUE_MICROS = 2500;

    private StandInAdServer() {}

    public static void post(Runnable runnable) { postDelayed(runnable, 0); }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** The response for an ad unit, or null for no fill. */
    public static ResponseInfo serve(String adUnitId) {
        if (adUnitId == null || adUnitId.contains(NO_FILL)) return null;
        String tail = adUnitId.substring(adUnitId.lastIndexOf('/') + 1);
        String adSourceId = tail.matches("\\d+") ? tail : ADMOB_NETWORK_AD_SOURCE_ID;
        return new ResponseInfo(new AdapterResponseInfo(adSourceId, "com.google.ads.mediation.admob.AdMobAdapter"));
    }

    public static LoadAdError noFill() { return new LoadAdError(3, "No fill."); }

    public static AdValue impressionValue() { return new AdValue(AdValue.PrecisionType.PRECISE, "USD", REVENUE_MICROS); }
}
