/*
 * Wraps a MAX rewarded ad so there is one shared wrapper per ad unit id, kept in a static cache by
 * getInstance. The constructor registers a single SDK listener and a single revenue listener.
 * These forward every callback to whichever target the caller supplied most recently: load sets
 * the load target, show sets the display target, and setImpressionRevenueListener sets the revenue
 * target. Because targets are replaced rather than added, two callers sharing an ad unit id only
 * see callbacks for the latest listener. destroy releases the SDK ad and drops the wrapper from
 * the cache.
 */
package com.velvatra.adapter.max;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxMCRewardedAd {
    /**
     * Cache keyed by ad unit id; destroy removes the entry.
     */
    private static final Map<String, MaxMCRewardedAd> sMaxRewardedAdMap = new HashMap<>();

    private final MaxRewardedAd mMaxRewardedAd;
    /**
     * Receives only onAdLoaded and onAdLoadFailed. All other callbacks go to mImpressionListener,
     * even though both fields have the same listener type.
     */
    private MaxRewardedAdListener mLoadListener;// 用于加载监听
    private MaxRewardedAdListener mImpressionListener; // 用于展示监听
    private MaxAdRevenueListener mAdRevenueListener; // 用于展示利润

    private MaxMCRewardedAd(String adUnitId, AppLovinSdk sdk, Context context) {
        MaxRewardedAd maxRewardedAd = MaxRewardedAd.getInstance(adUnitId, sdk, context);
        mMaxRewardedAd = maxRewardedAd;
        // 设置impression回调
        mMaxRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // A null target drops the revenue event silently, so the revenue listener must be
                // set before the ad is shown.
                if (mAdRevenueListener != null) {
                    mAdRevenueListener.onAdRevenuePaid(ad);
                }
            }
        });

        // 设置展示回调
        mMaxRewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (mImpressionListener != null) {
                    mImpressionListener.onAdDisplayed(ad);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (mImpressionListener != null) {
                    mImpressionListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (mImpressionListener != null) {
                    mImpressionListener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Failures are logged whether or not a load listener is set.
                Log.e("MaxMCRewardedAd", "onAdLoadFailed: " + error);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (mImpressionListener != null) {
                    mImpressionListener.onAdDisplayFailed(ad, error);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (mImpressionListener != null) {
                    mImpressionListener.onUserRewarded(ad, reward);
                }
            }
        });
    }

    /**
     * Synchronized on the class, so two threads asking for the same new id cannot create two
     * wrappers. For an id that is already cached, the sdk and context passed on later calls are
     * ignored.
     */
    public static synchronized MaxMCRewardedAd getInstance(final String adUnitId, AppLovinSdk sdk, Context context) {
        if (sMaxRewardedAdMap.containsKey(adUnitId)) {
            return sMaxRewardedAdMap.get(adUnitId);
        }
        MaxMCRewardedAd maxRewardedAd = new MaxMCRewardedAd(adUnitId, sdk, context);
        sMaxRewardedAdMap.put(adUnitId, maxRewardedAd);
        return maxRewardedAd;
    }

    public void setExtraParameter(final String key, final String value) {
        mMaxRewardedAd.setExtraParameter(key, value);
    }

    public void setLocalExtraParameter(final String key, final Object value) {
        mMaxRewardedAd.setLocalExtraParameter(key, value);
    }

    /**
     * Replaces any earlier load listener before starting the load, so a listener passed to an
     * earlier, still-running load no longer receives its result.
     */
    public void load(final MaxRewardedAdListener loadListener) {
        mLoadListener = loadListener;
        mMaxRewardedAd.loadAd();
    }

    public boolean isReady() {
        if (mMaxRewardedAd != null) {
            return mMaxRewardedAd.isReady();
        }
        return false;
    }

    /**
     * The listener is stored before showAd, so display, click, hide and reward callbacks raised
     * during the show reach it.
     */
    public void show(final String placementId, final String customData, final MaxRewardedAdListener listener) {
        mImpressionListener = listener;
        mMaxRewardedAd.showAd(placementId, customData);
    }

    public void setImpressionRevenueListener(final MaxAdRevenueListener revenueListener) {
        mAdRevenueListener = revenueListener;
    }

    /**
     * The instance leaves the cache, so a later getInstance for the same id makes a new wrapper.
     */
    public void destroy() {
        // The SDK ad is destroyed before the class lock is taken. values().remove then drops the
        // first cache entry whose value equals this wrapper.
        mMaxRewardedAd.destroy();
        synchronized (MaxMCRewardedAd.class) {
            sMaxRewardedAdMap.values().remove(this);
        }
    }
}
