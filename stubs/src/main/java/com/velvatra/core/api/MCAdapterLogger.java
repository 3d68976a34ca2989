/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import android.util.Log;

public final class MCAdapterLogger {
    private MCAdapterLogger() {}

    public static void onAdFailedToShow(String networkName, Object networkError, MCAdapterError error) {
        Log.w("MCAdapterLogger", networkName + " failed to show: " + networkError + " -> " + error);
    }
}
