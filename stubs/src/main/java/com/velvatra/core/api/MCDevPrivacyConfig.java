/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

public class MCDevPrivacyConfig {
    private final String devOaid;
    private final String devGaid;

    public MCDevPrivacyConfig(String devOaid, String devGaid) {
        this.devOaid = devOaid;
        this.devGaid = devGaid;
    }

    public String getDevOaid() { return devOaid; }

    public String getDevGaid() { return devGaid; }
}
