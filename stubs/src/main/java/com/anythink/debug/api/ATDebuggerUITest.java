/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.debug.api;

import android.content.Context;
import android.util.Log;

/** Shows nothing: records that the debugger was asked for. */
public final class ATDebuggerUITest {
    private ATDebuggerUITest() {}

    public static void showDebuggerUI(Context context) { Log.i("ATDebuggerUITest", "debugger UI shown"); }
}
