/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads;

public class RequestConfiguration {
    /**
     * The SDK also has TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE, 0, which this stub lacks.
     */
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    public enum PublisherPrivacyPersonalizationState { DEFAULT, ENABLED, DISABLED }

    private final int tagForChildDirectedTreatment;
    private final PublisherPrivacyPersonalizationState publisherPrivacyPersonalizationState;

    private RequestConfiguration(int tagForChildDirectedTreatment, PublisherPrivacyPersonalizationState state) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.publisherPrivacyPersonalizationState = state;
    }

    public int getTagForChildDirectedTreatment() { return tagForChildDirectedTreatment; }

    public PublisherPrivacyPersonalizationState getPublisherPrivacyPersonalizationState() { return publisherPrivacyPersonalizationState; }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setPublisherPrivacyPersonalizationState(publisherPrivacyPersonalizationState);
    }

    @Override
    public String toString() {
        return "RequestConfiguration{childDirected=" + tagForChildDirectedTreatment + ", personalization=" + publisherPrivacyPersonalizationState + "}";
    }

    public static class Builder {
        private int tagForChildDirectedTreatment = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private PublisherPrivacyPersonalizationState state = PublisherPrivacyPersonalizationState.DEFAULT;

        /**
         * Any int is kept here; the SDK accepts only -1, 0 or 1 and ignores other values.
         */
        public Builder setTagForChildDirectedTreatment(int tag) { this.tagForChildDirectedTreatment = tag; return this; }

        public Builder setPublisherPrivacyPersonalizationState(PublisherPrivacyPersonalizationState state) { this.state = state; return this; }

        public RequestConfiguration build() { return new RequestConfiguration(tagForChildDirectedTreatment, state); }
    }
}
