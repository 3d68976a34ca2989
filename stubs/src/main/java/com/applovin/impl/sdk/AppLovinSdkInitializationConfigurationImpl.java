/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.impl.sdk;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

public class AppLovinSdkInitializationConfigurationImpl {
    public static class BuilderImpl extends AppLovinSdkInitializationConfiguration.Builder {
        public BuilderImpl(String sdkKey, Context context) { super(sdkKey); }
    }
}
