/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

public interface MCAdapterInitListener {
    void onCompletion(InitializationStatus status, String message);
}
