/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class VELVATRAUtil {
    /** The host's firm ids are not in this project: every name maps to this unknown value. */
    public static final int UNKNOWN_NETWORK_FIRM_ID = -1;

    private VELVATRAUtil() {}

    public static int getNetworkFirmId(String networkName) { return UNKNOWN_NETWORK_FIRM_ID; }

    public static void runOnUiThread(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
