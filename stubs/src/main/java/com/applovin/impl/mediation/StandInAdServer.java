/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.impl.mediation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The stand-in's ad server. An ad unit id that contains "nofill" gets no fill (MaxError 204);
 * every other unit is filled by the one demand source, AppLovin, at REVENUE per impression.
 * Local extra parameters "reward_amount" and "reward_label" set a rewarded ad's reward.
 * Callbacks are delivered on the main thread, as the SDK does. Full-screen ads show over the
 * foreground Activity, learnt from the application's activity lifecycle callbacks.
 */
public final class StandInAdServer {
    public static final String NO_FILL = "nofill";
    public static final String NETWORK_NAME = "AppLovin";
    public static final double REVENUE = 0.0025;

    private static WeakReference<Activity> foreground = new WeakReference<>(null);

    private StandInAdServer() {}

    /** Registered when the SDK instance is made: the last resumed Activity is the foreground one until it is destroyed. */
    public static void watchActivities(Application application) {
        foreground = new WeakReference<>(null);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) { foreground = new WeakReference<>(activity); }
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {
                if (foreground.get() == activity) foreground = new WeakReference<>(null);
            }
        });
    }

    static Activity foregroundActivity() { return foreground.get(); }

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

    public static MaxError noActivity() {
        return new MaxErrorImpl(-1, "No foreground Activity to show the ad over", 0, "", "");
    }
}
