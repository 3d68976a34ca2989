/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import java.util.List;

/** A null field means "not provided". */
public class PrivacyInfo {
    public Boolean hasUserConsent;
    public Boolean doNotSell;
    public Boolean isAgeRestrictedUser;
    public List<String> deniedDeviceInfoList;
    public MCDevPrivacyConfig devPrivacyConfig;
}
