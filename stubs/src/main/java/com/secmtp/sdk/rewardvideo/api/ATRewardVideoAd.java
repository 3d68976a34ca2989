/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.rewardvideo.api;

import android.content.Context;

import com.secmtp.sdk.core.api.ATAdInfo;
import com.secmtp.sdk.core.api.AdError;
import com.secmtp.sdk.standin.FullScreenAd;

/** Plays for its time, then rewards, ends and closes. */
public class ATRewardVideoAd extends FullScreenAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) { super(placementId, "RewardedVideo"); }

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }

    @Override protected void onLoaded() { listener.onRewardedVideoAdLoaded(); }

    @Override protected void onLoadFailed(AdError error) { listener.onRewardedVideoAdFailed(error); }

    @Override protected void onShown(ATAdInfo info) { listener.onRewardedVideoAdPlayStart(info); }

    @Override protected void onClicked(ATAdInfo info) { listener.onRewardedVideoAdPlayClicked(info); }

    @Override
    protected void onEnded(ATAdInfo info) {
        listener.onReward(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onRewardedVideoAdClosed(info);
    }

    @Override protected void onShowFailed(AdError error, ATAdInfo info) { listener.onRewardedVideoAdPlayFailed(error, info); }
}
