/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean doNotSell;

    private AppLovinPrivacySettings() {}

    public static void setHasUserConsent(boolean value, Context context) { hasUserConsent = value; }

    public static boolean hasUserConsent(Context context) { return hasUserConsent; }

    public static void setDoNotSell(boolean value, Context context) { doNotSell = value; }

    public static boolean isDoNotSell(Context context) { return doNotSell; }
}
