/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
    /**
     * The key is stored but never checked or read in this stub.
     */
    private final String sdkKey;
    private final String mediationProvider;

    protected AppLovinSdkInitializationConfiguration(String sdkKey, String mediationProvider) {
        this.sdkKey = sdkKey;
        this.mediationProvider = mediationProvider;
    }

    public static Builder builder(String sdkKey) { return new Builder(sdkKey); }

    public String getMediationProvider() { return mediationProvider; }

    public static class Builder {
        private final String sdkKey;
        private String mediationProvider;

        protected Builder(String sdkKey) { this.sdkKey = sdkKey; }

        public Builder setMediationProvider(String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider);
        }
    }
}
