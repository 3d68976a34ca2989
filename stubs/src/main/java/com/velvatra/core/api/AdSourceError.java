/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

public class AdSourceError {
    private final String code;
    private final String message;

    public AdSourceError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() { return "AdSourceError{" + code + ", " + message + "}"; }
}
