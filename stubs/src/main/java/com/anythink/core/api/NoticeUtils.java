/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.core.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Takes the app's auction results; the stand-in logs them and keeps them as lines. */
public final class NoticeUtils {
    private static final List<String> NOTICES = Collections.synchronizedList(new ArrayList<>());

    private NoticeUtils() {}

    public static void notifyWin(String placementId, String format, Map<String, Object> extraMap) {
        record("win " + placementId + " format=" + format + " " + extraMap);
    }

    public static void notifyLoss(String placementId, String format, String lossCode, double price, Map<String, Object> extraMap) {
        record("loss " + placementId + " format=" + format + " code=" + lossCode + " price=" + price + " " + extraMap);
    }

    private static void record(String notice) {
        Log.i("NoticeUtils", notice);
        NOTICES.add(notice);
    }

    public static List<String> getNotices() { return NOTICES; }
}
