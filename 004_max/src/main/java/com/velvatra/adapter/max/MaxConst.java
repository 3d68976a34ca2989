/*
 * Keeps one process-wide country code read from the AppLovin SDK configuration. It is null until
 * setCountryCode runs, and "" if reading it fails.
 */
package com.velvatra.adapter.max;

import com.applovin.sdk.AppLovinSdk;

public class MaxConst {
    private static String countryCode;

    public static String getCountryCode() {
        return countryCode;
    }

    public static void setCountryCode(final AppLovinSdk sdk) {
        try {
            countryCode = sdk.getConfiguration().getCountryCode();
        } catch (Throwable e) {
            countryCode = "";
        }
    }
}
