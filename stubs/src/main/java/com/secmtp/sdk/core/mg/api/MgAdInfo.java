/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.core.mg.api;

public class MgAdInfo {
    private double ecpm;

    public MgAdInfo setEcpm(double ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public double getEcpm() { return ecpm; }
}
