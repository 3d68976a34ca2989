/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Records the settings it is given; init keeps the app id and key. */
public final class ATSDK {
    private static String appId;
    private static String appKey;
    private static Map<String, Object> customMap = new HashMap<>();
    private static final Map<String, Map<String, Object>> placementCustomMaps = new HashMap<>();
    private static int gdprDataLevel;
    private static String[] deniedUploadDeviceInfo;
    private static boolean networkLogDebug;
    private static int personalizedAdStatus;
    private static int channelSource;
    private static ATUserDeviceInfo userDeviceInfo;
    private static Map<String, Object> deviceInformationData;

    private ATSDK() {}

    /**
     * In this stub init only records the id and key, whereas the SDK's init starts the SDK; no
     * other method here checks that init was called.
     */
    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static String getAppId() { return appId; }

    public static void initCustomMap(Map<String, Object> map) { customMap = map; }

    public static Map<String, Object> getCustomMap() { return customMap; }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> map) { placementCustomMaps.put(placementId, map); }

    public static Map<String, Object> getPlacementCustomMap(String placementId) { return placementCustomMaps.get(placementId); }

    public static void setGDPRUploadDataLevel(Context context, int level) { gdprDataLevel = level; }

    public static int getGDPRDataLevel(Context context) { return gdprDataLevel; }

    public static void deniedUploadDeviceInfo(String... deviceInfo) { deniedUploadDeviceInfo = deviceInfo; }

    public static String[] getDeniedUploadDeviceInfo() { return deniedUploadDeviceInfo; }

    public static void setNetworkLogDebug(boolean debug) { networkLogDebug = debug; }

    public static boolean isNetworkLogDebug() { return networkLogDebug; }

    public static void setPersonalizedAdStatus(int status) { personalizedAdStatus = status; }

    public static int getPersonalizedAdStatus() { return personalizedAdStatus; }

    public static String getSDKVersionName() { return "6.6.22"; }

    public static void setChannelSource(int source) { channelSource = source; }

    public static void setATUserDeviceInfo(ATUserDeviceInfo info) { userDeviceInfo = info; }

    public static ATUserDeviceInfo getATUserDeviceInfo() { return userDeviceInfo; }

    public static void setDeviceInformationData(Map<String, Object> data) { deviceInformationData = data; }

    public static Map<String, Object> getDeviceInformationData() { return deviceInformationData; }
}
