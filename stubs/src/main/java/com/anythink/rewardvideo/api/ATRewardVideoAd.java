/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.standin.FullScreenAd;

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
