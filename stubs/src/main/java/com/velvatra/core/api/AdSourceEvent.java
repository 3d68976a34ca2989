/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

public enum AdSourceEvent {
    BIDDING_ATTEMPT, BIDDING_FILLED, BIDDING_FAIL, AD_SOURCE_ATTEMPT, AD_SOURCE_LOAD_FILLED, AD_SOURCE_LOAD_FAIL
}
