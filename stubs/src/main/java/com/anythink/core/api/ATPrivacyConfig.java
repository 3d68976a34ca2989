/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.core.api;

public abstract class ATPrivacyConfig {
    public abstract String getDevImei();

    public abstract String getDevOaid();

    public abstract String getDevGaid();
}
