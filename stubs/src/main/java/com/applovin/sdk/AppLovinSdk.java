/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.applovin.impl.mediation.StandInAdServer;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/** One SDK per application context; initialize completes on the main thread. */
public class AppLovinSdk {
    public static final String VERSION = "13.3.1";
    private static final Map<Context, AppLovinSdk> INSTANCES = new WeakHashMap<>();

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private volatile AppLovinSdkConfiguration configuration;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> {
            StandInAdServer.watchActivities((Application) c);
            return new AppLovinSdk();
        });
    }

    public AppLovinSdkSettings getSettings() { return settings; }

    public boolean isInitialized() { return configuration != null; }

    public AppLovinSdkConfiguration getConfiguration() { return configuration; }

    public void initialize(AppLovinSdkInitializationConfiguration initConfiguration, SdkInitializationListener listener) {
        StandInAdServer.post(() -> {
            configuration = new AppLovinSdkConfiguration(Locale.getDefault().getCountry());
            Log.i("AppLovinSdk", "initialized for " + initConfiguration.getMediationProvider());
            if (listener != null) listener.onSdkInitialized(configuration);
        });
    }

    /**
     * Only logs in this stub; the MAX SDK opens its mediation debugger screen.
     */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger shown");
    }
}
