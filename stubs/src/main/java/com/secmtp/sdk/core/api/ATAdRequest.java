/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.core.api;

import com.secmtp.sdk.core.mg.api.MgPreLoadAdRequest;

public class ATAdRequest {
    private final int channelSource;
    private final MgPreLoadAdRequest preLoadInfo;

    private ATAdRequest(Builder builder) {
        channelSource = builder.channelSource;
        preLoadInfo = builder.preLoadInfo;
    }

    @Override
    public String toString() { return "ATAdRequest{channelSource=" + channelSource + ", preLoadInfo=" + preLoadInfo + "}"; }

    public static class Builder {
        private int channelSource;
        private MgPreLoadAdRequest preLoadInfo;

        public Builder setChannelSource(int channelSource) { this.channelSource = channelSource; return this; }

        public Builder setPreLoadInfo(MgPreLoadAdRequest preLoadInfo) { this.preLoadInfo = preLoadInfo; return this; }

        public ATAdRequest build() { return new ATAdRequest(this); }
    }
}
