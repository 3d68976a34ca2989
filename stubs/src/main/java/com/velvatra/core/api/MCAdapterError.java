/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

public class MCAdapterError {
    public static final MCAdapterError UNSPECIFIED = new MCAdapterError(-5200, "Unspecified Error");
    public static final MCAdapterError AD_NOT_READY = new MCAdapterError(-5205, "Ad Not Ready");

    private final int errorCode;
    private final String errorMessage;
    private final int mediatedNetworkErrorCode;
    private final String mediatedNetworkErrorMessage;
    private final String adLoadFailureInfo;
    private final Object rawError;

    public MCAdapterError(int errorCode, String errorMessage) {
        this(errorCode, errorMessage, 0, null);
    }

    public MCAdapterError(int errorCode, String errorMessage, int mediatedNetworkErrorCode, String mediatedNetworkErrorMessage) {
        this(errorCode, errorMessage, mediatedNetworkErrorCode, mediatedNetworkErrorMessage, null, null);
    }

    public MCAdapterError(int errorCode, String errorMessage, int mediatedNetworkErrorCode, String mediatedNetworkErrorMessage,
                          String adLoadFailureInfo, Object rawError) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.mediatedNetworkErrorCode = mediatedNetworkErrorCode;
        this.mediatedNetworkErrorMessage = mediatedNetworkErrorMessage;
        this.adLoadFailureInfo = adLoadFailureInfo;
        this.rawError = rawError;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    public int getMediatedNetworkErrorCode() { return mediatedNetworkErrorCode; }

    public String getMediatedNetworkErrorMessage() { return mediatedNetworkErrorMessage; }

    @Override
    public String toString() {
        return "MCAdapterError{code=" + errorCode + ", message=" + errorMessage + ", networkCode=" + mediatedNetworkErrorCode
                + ", networkMessage=" + mediatedNetworkErrorMessage + ", failureInfo=" + adLoadFailureInfo + ", raw=" + rawError + "}";
    }
}
