/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.rewardvideo.api;

import com.secmtp.sdk.core.api.ATAdInfo;
import com.secmtp.sdk.core.api.AdError;

public interface ATRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError error);

    void onRewardedVideoAdPlayStart(ATAdInfo info);

    void onRewardedVideoAdPlayEnd(ATAdInfo info);

    void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info);

    void onRewardedVideoAdClosed(ATAdInfo info);

    void onRewardedVideoAdPlayClicked(ATAdInfo info);

    void onReward(ATAdInfo info);
}
