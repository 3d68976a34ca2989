/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.core.mg.api;

/** Takes the prices the app learns while a pre-load request waits; keeps the best one. */
public class MgPreLoadCallbackRegister {
    private MgAdInfo best;

    public void notifyPreLoadCallback(MgAdInfo info) {
        if (best == null || info.getEcpm() > best.getEcpm()) best = info;
    }

    public MgAdInfo getBest() { return best; }
}
