/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.mediation;

import java.util.List;

public interface MaxAdWaterfallInfo {
    String getName();

    String getTestName();

    List<MaxNetworkResponseInfo> getNetworkResponses();

    long getLatencyMillis();
}
