/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

public final class VELVATRA {
    private static Boolean muted;
    private static boolean logDebug;

    private VELVATRA() {}

    /** Set by the host before it drives an adapter. */
    public static void setHostConfig(Boolean isMuted, boolean isLogDebug) {
        muted = isMuted;
        logDebug = isLogDebug;
    }

    public static Boolean isMuted() { return muted; }

    public static boolean isLogDebug() { return logDebug; }
}
