/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    private final String contentUrl;
    private final List<String> neighboringContentUrls;
    private final List<String> keywords;

    private AdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
        neighboringContentUrls = builder.neighboringContentUrls;
        keywords = builder.keywords;
    }

    public static class Builder {
        private String contentUrl;
        private List<String> neighboringContentUrls = new ArrayList<>();
        private final List<String> keywords = new ArrayList<>();

        /**
         * Any value, null included, is kept here; the SDK's builder rejects a null or empty
         * content URL.
         */
        public Builder setContentUrl(String contentUrl) { this.contentUrl = contentUrl; return this; }

        public Builder setNeighboringContentUrls(List<String> urls) { this.neighboringContentUrls = new ArrayList<>(urls); return this; }

        public Builder addKeyword(String keyword) { keywords.add(keyword); return this; }

        public AdRequest build() { return new AdRequest(this); }
    }
}
