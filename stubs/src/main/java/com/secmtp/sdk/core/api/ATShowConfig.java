/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.core.api;

public class ATShowConfig {
    private final String scenarioId;
    private final String showCustomExt;

    private ATShowConfig(Builder builder) {
        scenarioId = builder.scenarioId;
        showCustomExt = builder.showCustomExt;
    }

    public String getScenarioId() { return scenarioId; }

    public String getShowCustomExt() { return showCustomExt; }

    public static class Builder {
        private String scenarioId;
        private String showCustomExt;

        public Builder scenarioId(String scenarioId) { this.scenarioId = scenarioId; return this; }

        public Builder showCustomExt(String showCustomExt) { this.showCustomExt = showCustomExt; return this; }

        public ATShowConfig build() { return new ATShowConfig(this); }
    }
}
