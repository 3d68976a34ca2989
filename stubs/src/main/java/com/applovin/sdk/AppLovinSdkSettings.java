/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean muted;
    private String userIdentifier;
    private boolean verboseLogging;

    /**
     * Only stored here; the SDK mutes its ads.
     */
    public void setMuted(boolean muted) { this.muted = muted; }

    public void setUserIdentifier(String userIdentifier) { this.userIdentifier = userIdentifier; }

    public String getUserIdentifier() { return userIdentifier; }

    public void setVerboseLogging(boolean verboseLogging) { this.verboseLogging = verboseLogging; }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    public Map<String, String> getExtraParameters() { return extraParameters; }
}
