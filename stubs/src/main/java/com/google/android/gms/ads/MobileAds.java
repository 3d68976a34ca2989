/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.StandInAdServer;

import java.util.Collections;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandInAdServer.post(() -> {
            AdapterStatus ready = new AdapterStatus("Ready", 0);
            InitializationStatus status = () -> Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready);
            if (listener != null) listener.onInitializationComplete(status);
        });
    }

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    /**
     * Fixed string; the SDK returns a VersionInfo.
     */
    public static String getVersion() { return "24.4.0"; }

    /**
     * No inspector opens; the listener is called with null at once, not when a user closes one.
     */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        Log.i("MobileAds", "ad inspector opened");
        StandInAdServer.post(() -> listener.onAdInspectorClosed(null));
    }
}
