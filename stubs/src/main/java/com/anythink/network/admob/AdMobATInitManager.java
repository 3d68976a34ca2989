/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.network.admob;

/** The AdMob network's settings inside the TopOn SDK. */
public final class AdMobATInitManager {
    private static final AdMobATInitManager INSTANCE = new AdMobATInitManager();
    private boolean admobAppMuted;

    private AdMobATInitManager() {}

    public static AdMobATInitManager getInstance() { return INSTANCE; }

    public void setAdmobAppMuted(boolean muted) { admobAppMuted = muted; }

    public boolean isAdmobAppMuted() { return admobAppMuted; }
}
