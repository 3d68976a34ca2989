/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.core.mg.api;

import org.json.JSONObject;

public class MgPreLoadAdRequest {
    private final Builder builder;

    private MgPreLoadAdRequest(Builder builder) { this.builder = builder; }

    @Override
    public String toString() {
        return "MgPreLoadAdRequest{placementId=" + builder.placementId + ", psId=" + builder.psId + ", requestId=" + builder.requestId
                + ", mpc=" + builder.mpc + ", segId=" + builder.segId + ", abId=" + builder.abId + ", abItemId=" + builder.abItemId
                + ", cpEcpmSwitch=" + builder.cpEcpmSwitch + ", cpEcpmTimeout=" + builder.cpEcpmTimeout + "}";
    }

    public static class Builder {
        private String placementId;
        private String psId;
        private String requestId;
        private JSONObject mpc;
        private int segId;
        private int abId;
        private int abItemId;
        private int cpEcpmSwitch;
        private long cpEcpmTimeout;
        private MgPreLoadCallbackRegister register;

        public Builder setPlacementId(String placementId) { this.placementId = placementId; return this; }

        public Builder setPsId(String psId) { this.psId = psId; return this; }

        public Builder setRequestId(String requestId) { this.requestId = requestId; return this; }

        public Builder setMPC(JSONObject mpc) { this.mpc = mpc; return this; }

        public Builder setSegId(int segId) { this.segId = segId; return this; }

        public Builder setAbId(int abId) { this.abId = abId; return this; }

        public Builder setAbItemId(int abItemId) { this.abItemId = abItemId; return this; }

        public Builder setCpEcpmSwitch(int cpEcpmSwitch) { this.cpEcpmSwitch = cpEcpmSwitch; return this; }

        public Builder setCpEcpmTimeout(long cpEcpmTimeout) { this.cpEcpmTimeout = cpEcpmTimeout; return this; }

        public Builder setCpCallbackRegister(MgPreLoadCallbackRegister register) { this.register = register; return this; }

        public MgPreLoadAdRequest build() { return new MgPreLoadAdRequest(this); }
    }
}
