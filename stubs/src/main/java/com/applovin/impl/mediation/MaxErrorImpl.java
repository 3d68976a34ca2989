/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxError;

public class MaxErrorImpl implements MaxError {
    private final int code;
    private final String message;
    private final int mediatedNetworkErrorCode;
    private final String mediatedNetworkErrorMessage;
    private final String adLoadFailureInfo;

    public MaxErrorImpl(int code, String message, int mediatedNetworkErrorCode, String mediatedNetworkErrorMessage,
                        String adLoadFailureInfo) {
        this.code = code;
        this.message = message;
        this.mediatedNetworkErrorCode = mediatedNetworkErrorCode;
        this.mediatedNetworkErrorMessage = mediatedNetworkErrorMessage;
        this.adLoadFailureInfo = adLoadFailureInfo;
    }

    @Override public int getCode() { return code; }

    @Override public String getMessage() { return message; }

    @Override public int getMediatedNetworkErrorCode() { return mediatedNetworkErrorCode; }

    @Override public String getMediatedNetworkErrorMessage() { return mediatedNetworkErrorMessage; }

    @Override public String getAdLoadFailureInfo() { return adLoadFailureInfo; }

    @Override public String toString() { return "MaxError{" + code + ", " + message + "}"; }
}
