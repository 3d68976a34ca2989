/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) { this.topAdInfo = topAdInfo; }

    public ATAdInfo getATTopAdInfo() { return topAdInfo; }
}
