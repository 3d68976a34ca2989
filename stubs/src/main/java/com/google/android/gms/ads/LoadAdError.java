/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) { super(code, message); }
}
