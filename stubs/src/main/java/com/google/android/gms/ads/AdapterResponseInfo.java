/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adSourceId;
    private final String adapterClassName;

    public AdapterResponseInfo(String adSourceId, String adapterClassName) {
        this.adSourceId = adSourceId;
        this.adapterClassName = adapterClassName;
    }

    public String getAdSourceId() { return adSourceId; }

    @Override
    public String toString() { return "{\"adSourceId\":\"" + adSourceId + "\",\"adapterClassName\":\"" + adapterClassName + "\"}"; }
}
