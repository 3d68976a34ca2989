/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.core.basead.adx.api;

import java.util.HashSet;
import java.util.Set;

/** The placements whose ads are served through the ADX network. */
public final class ATAdxSetting {
    private static final ATAdxSetting INSTANCE = new ATAdxSetting();
    private final Set<String> adxPlacements = new HashSet<>();

    private ATAdxSetting() {}

    public static ATAdxSetting getInstance() { return INSTANCE; }

    public synchronized void openAdxNetworkMode(String placementId) { adxPlacements.add(placementId); }

    public synchronized boolean isAdxNetworkMode(String placementId) { return adxPlacements.contains(placementId); }
}
