/* Stand-in for the Google Mobile Ads SDK, which can't be had: only the members the AdMob adapter uses. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.FullScreenAd;
import com.google.android.gms.ads.internal.StandInAdServer;

/** A rewarded ad: its ad units grant 1 "Reward" at the end of play. */
public class RewardedAd extends FullScreenAd {
    private ServerSideVerificationOptions serverSideVerificationOptions;

    private RewardedAd(ResponseInfo responseInfo) { super(responseInfo); }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInAdServer.post(() -> {
            ResponseInfo response = StandInAdServer.serve(adUnitId);
            if (response == null) callback.onAdFailedToLoad(StandInAdServer.noFill());
            else callback.onAdLoaded(new RewardedAd(response));
        });
    }

    /**
     * Only stored; the SDK passes these options to the ad unit's server-side verification
     * callback.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { this.serverSideVerificationOptions = options; }

    public ServerSideVerificationOptions getServerSideVerificationOptions() { return serverSideVerificationOptions; }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Fixed reward; the SDK's comes from the ad unit's settings.
        RewardItem reward = new RewardItem() {
            @Override public int getAmount() { return 1; }

            @Override public String getType() { return "Reward"; }
        };
        showAd(activity, () -> listener.onUserEarnedReward(reward));
    }
}
