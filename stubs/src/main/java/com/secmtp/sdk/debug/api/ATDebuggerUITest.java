/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.debug.api;

import android.content.Context;
import android.util.Log;

/** Shows nothing: records that the debugger was asked for. */
public final class ATDebuggerUITest {
    private ATDebuggerUITest() {}

    public static void showDebuggerUI(Context context) { Log.i("ATDebuggerUITest", "debugger UI shown"); }

    public static void showDebuggerUI(Context context, String debugKey) { Log.i("ATDebuggerUITest", "debugger UI shown for " + debugKey); }
}
