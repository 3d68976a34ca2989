package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdError;
import com.velvatra.core.api.MCAdapterError;

/**
 * Converts SDK errors into adapter errors.
 */
public class AdmobError {

    /**
     * Copies the error's code and message; a null error becomes the unspecified adapter error.
     */
    public static MCAdapterError mcAdapterError(AdError adError) {
        if (adError == null) {
            return MCAdapterError.UNSPECIFIED;
        }
        // The SDK's code and message pass through unchanged; no adapter-specific code mapping is
        // applied.
        return new MCAdapterError(adError.getCode(), adError.getMessage());
    }
}
