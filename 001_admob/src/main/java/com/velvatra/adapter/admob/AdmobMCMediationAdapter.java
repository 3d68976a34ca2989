/*
 * Bridges the Google Mobile Ads SDK into the MC mediation framework. It initializes the SDK once
 * per process, pushes privacy and personalization settings into the global request configuration,
 * and loads rewarded, interstitial, banner, app-open and native ads. Each load first runs
 * initParams to copy the placement id and extras into instance fields, then builds an AdRequest
 * with optional content URLs and keywords and issues the SDK load. A successful load stores the
 * SDK ad, builds admobAdInfo and attaches a paid-event listener before the MCAdapterListener hears
 * of it. show() presents whichever full-screen ad is held, and impressions, revenue and rewards go
 * out through callImpresstionAndRevenuePaid, guarded by per-ad flags that the close paths clear.
 * All formats share one set of fields (admobAdInfo, mResponseInfo, adRevenueValue and the flags),
 * so the latest load or event overwrites the earlier one.
 */
package com.velvatra.adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.CollectionUtils;
import com.velvatra.core.api.InitializationStatus;
import com.velvatra.core.api.MCAdFormat;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterInitListener;
import com.velvatra.core.api.MCAdapterListener;
import com.velvatra.core.api.MCLoadInfo;
import com.velvatra.core.api.MCMediationAdapter;
import com.velvatra.core.api.MCMediationInfo;
import com.velvatra.core.api.MCNativeAd;
import com.velvatra.core.api.MCNativeAdView;
import com.velvatra.core.api.VELVATRA;
import com.velvatra.core.api.PrivacyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdmobMCMediationAdapter extends MCMediationAdapter {
    static final String TAG = "AdmobMCMediationAdapter";
    /**
     * Describes the most recently loaded ad of any format. Each load success path replaces it
     * through createAdInfo. Every later listener call (show, revenue, reward, close) passes this
     * field as it stands at that moment.
     */
    AdmobAdInfo admobAdInfo;
    /**
     * Per-instance guard. When another instance has already started initialization, this instance
     * reports INITIALIZING at most once, however often initSDK is called before hasInit becomes
     * true.
     */
    AtomicBoolean hasCallbackInit = new AtomicBoolean();
    /**
     * Shared by every adapter instance in the process. Only the initSDK call that flips it from
     * false to true schedules MobileAds.initialize.
     */
    static final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Static. It is set on the main thread right after MobileAds.initialize is called, not when
     * the SDK's completion callback runs. From then on initSDK reports success immediately.
     */
    static boolean hasInit = false;
    /**
     * Placement id copied from the load info by initParams. It is the ad unit for every format and
     * replaces {network_placement_id} in rewarded custom data.
     */
    String mAdUnitId;
    boolean mIsLogDebug;
    /**
     * Load-time extras. initParams reads user_id, ad_choices_placement and user_custom_data from
     * this map. setContentUrlsWithRequestBuilder reads admob_content_urls and admob_keywords from
     * it.
     */
    Map<String, Object> loadExtraParameter;
    Map<String, String> extraParameter;
    /**
     * Holds 1 after this instance has written gad_rdp=1 to the default SharedPreferences, and 0
     * otherwise. It starts at 0 for each new instance, so setCustomMaps only removes a value that
     * this instance itself wrote.
     */
    private volatile int gadRdp = 0;
    /**
     * Server-side verification user id for rewarded ads. It is set from the load extras key
     * user_id or from setCustomMaps, and keeps its earlier value when a later source supplies
     * none.
     */
    String mUserId;
    /**
     * Load-time custom data for rewarded verification. showRewardedVideoAd uses it only when
     * show() supplies no String extra_custom_data.
     */
    String mUserData;
    /**
     * Returned as is by getWfJSONObject.
     */
    JSONObject mWfJSONObject;
    /**
     * Defaults to muted. It is replaced only when VELVATRA.isMuted() returns non-null during initSDK.
     */
    private boolean isMute = true;

    /**
     * Ensures each ad's onAdShowedFullScreenContent forwards to callImpresstionAndRevenuePaid at
     * most once. closeMediation resets it when the shown ad's session ends.
     */
    private boolean hasCallbackImpression = false;
    /**
     * Read from server config "m_imp_timeout" and defaults to 0. The impression timer waits this
     * long for a paid event before it reports the impression alone.
     */
    long impressionTimeout;

    /**
     * Runs first in every load method and returns a non-null error only for an empty placement id.
     * Each extra is parsed in its own try block, so a bad or missing value is printed and skipped
     * without stopping the others. This includes a null extras map, whose lookups throw and are
     * caught. In that case mUserId, mUserData and adChoicePlacement keep the values from an
     * earlier load.
     */
    private MCAdapterError initParams(Context context, MCLoadInfo mcLoadInfo, boolean init) {
        // Clears the previous ad's paid value so the new ad's info and impression reporting do not
        // pick it up.
        adRevenueValue = null;
        String placementId = mcLoadInfo.getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return new MCAdapterError(0, "placementId is empty");
        }
        mAdUnitId = placementId;
        loadExtraParameter = mcLoadInfo.getLoadExtraParameter();
        extraParameter = mcLoadInfo.getExtraParameter();
        try {
            Object objUserId = loadExtraParameter.get("user_id");
            if (objUserId != null) {
                mUserId = objUserId.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // The value is parsed from its string form, so both 2 and "2" select placement 2. Only
            // 0 to 3 are stored. Any other number leaves the previous value, which is -1 unless an
            // earlier load set one. A non-numeric value throws and is caught.
            if (loadExtraParameter.containsKey("ad_choices_placement")) {
                Object objAdChoicesPlacement = loadExtraParameter.get("ad_choices_placement");
                switch (Integer.parseInt(objAdChoicesPlacement.toString())) {
                    case 0:
                        adChoicePlacement = 0;
                        break;
                    case 1:
                        adChoicePlacement = 1;
                        break;
                    case 2:
                        adChoicePlacement = 2;
                        break;
                    case 3:
                        adChoicePlacement = 3;
                        break;
                    default:
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Object objUserData = loadExtraParameter.get("user_custom_data");
            if (objUserData != null) {
                mUserData = objUserData.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Map<String, Object> serverMap = mcLoadInfo.getServerMap();
            // The server size has the form WIDTHxHEIGHT: "300x250" gives width 300 and height 250.
            // If the value does not split on lowercase x into two numbers, parsing throws. Because
            // the timeout read shares this try block, impressionTimeout then keeps its previous
            // value. loadAdViewAd overrides these dimensions when it is given a banner size.
            String size = CollectionUtils.getStringFromMap(serverMap, "size", "");
            if (!TextUtils.isEmpty(size) && !TextUtils.isEmpty(size)) {
                String[] strings = size.split("x");
                bannerWidth = Integer.parseInt(strings[0]);
                bannerHeight = Integer.parseInt(strings[1]);
            }
            impressionTimeout = CollectionUtils.getLongFromMap(serverMap, "m_imp_timeout", 0);
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Builds a fresh AdRequest.Builder on every call. With null extras the request carries no
     * targeting; otherwise content URLs are added first, then String keywords. An exception stops
     * the remaining targeting but still returns the builder with whatever was already set, so bad
     * extras do not prevent the load.
     */
    private AdRequest.Builder setContentUrlsWithRequestBuilder(Map<String, Object> localExtras) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (null == localExtras) {
            return builder;
        }
        try {
            // Exactly one URL goes to setContentUrl, while two or more go to
            // setNeighboringContentUrls as a list, for example ["u1", "u2"]. A null result or an
            // empty list adds neither.
            List<String> originalUrls = parseLocalExtraContentUrls(localExtras);
            // check list size
            if (originalUrls != null && originalUrls.size() > 0) {
                if (mIsLogDebug) {
                    Log.d(TAG, "admob contentUrl size: " + originalUrls.size());
                    for (int i = 0; i < originalUrls.size(); i++) {
                        Log.d(TAG, "admob contentUrl: " + originalUrls.get(i));
                    }
                }
                if (originalUrls.size() == 1) {
                    builder.setContentUrl(originalUrls.get(0));
                } else {
                    builder.setNeighboringContentUrls(originalUrls);
                }
            }


            // set keywords
            Object objKeywords = localExtras.get("admob_keywords");
            // Only a List value is read. Null entries and non-String entries are not added,
            // although non-null non-String entries are still logged in debug mode.
            if (objKeywords instanceof List<?>) {
                List<?> originalKeywords = (List<?>) objKeywords;
                if (!originalKeywords.isEmpty()) {
                    for (Object keyword : originalKeywords) {
                        if (keyword != null) {
                            if (mIsLogDebug) {
                                Log.d(TAG, "admob keyword:" + keyword);
                            }

                            if (keyword instanceof String) {
                                builder.addKeyword((String) keyword);
                            }

                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return builder;
    }

    /**
     * Returns null when admob_content_urls is absent, is not a List, or reading it throws.
     * Otherwise each non-null entry is converted with toString, so ["u1", null, 5] becomes ["u1",
     * "5"]. An empty input list gives an empty list.
     */
    private List<String> parseLocalExtraContentUrls(Map<String, Object> mLocalExtras) {
        if (mLocalExtras.containsKey("admob_content_urls")) {
            try {
                Object objContentUrls = mLocalExtras.get("admob_content_urls");
                if (objContentUrls instanceof List<?>) {
                    List<?> originalUrls = (List<?>) objContentUrls;
                    List<String> prunnedUrls = new ArrayList<>();
                    for (Object singleUrl : originalUrls) {
                        if (singleUrl != null) {
                            prunnedUrls.add(singleUrl.toString());
                        }
                    }
                    return prunnedUrls;
                }
            } catch (Throwable e) {
                Log.e(TAG, "Parse content URL failed: " + e.getMessage());
            }
        }
        return null;
    }

    //Rewarded
    RewardedAd mRewardedAd;
    /**
     * Response info of the latest loaded ad of any format. Each load success overwrites it before
     * passing it into createAdInfo.
     */
    ResponseInfo mResponseInfo;
    /**
     * Latest paid value reported by the SDK for any format. initParams clears it at each load and
     * every paid listener overwrites it. callImpresstionAndRevenuePaid treats a non-null value as
     * revenue being known.
     */
    AdValue adRevenueValue;

    /**
     * Copies the current placement id and paid value into a new info object. initParams has just
     * cleared adRevenueValue, so an info built at load time normally carries null revenue until
     * callImpresstionAndRevenuePaid attaches the value.
     */
    final AdmobAdInfo createAdInfo(ResponseInfo responseInfo, MCAdFormat adFormat) {
        return new AdmobAdInfo(responseInfo, mAdUnitId, adFormat, adRevenueValue);
    }

    /**
     * Ends the shown full-screen ad's session after its close or failed show: drops the ad, so it
     * is not shown again, and resets the per-ad flags so the next ad reports its own impression,
     * revenue and reward.
     */
    final void closeMediation() {
        mRewardedAd = null;
        mInterstitialAd = null;
        mAppOpenAd = null;
        // Clearing the flag lets the next ad's first report win the compareAndSet in
        // callImpresstionAndRevenuePaid.
        isRealCallImpression.set(false);
        isCallRevenuePaid = false;
        hasCallbackImpression = false;
        hasCallbackReward = false;
    }

    /**
     * Reports the impression and revenue for the shown full-screen ad. When a paid value is
     * already stored, it attaches the value to admobAdInfo and sends onAdShow, then
     * onAdRevenuePaid, each at most once per ad. When no value is stored and revenue has not been
     * reported, it posts an ImpressionTimer to the main thread. Example: the show callback arrives
     * first with no value, so the timer is posted. A paid event then stores the value and calls
     * back in here because hasCallbackImpression is set.
     */
    final void callImpresstionAndRevenuePaid(MCAdapterListener listener) {
        // A null listener returns before any flag changes, so a later call with a listener can
        // still report.
        if (listener == null) {
            return;
        }
        if (adRevenueValue != null) {
            admobAdInfo.setAdRevenueValue(adRevenueValue);
            // Only the call that moves the flag from false to true sends onAdShow. The flag stays
            // set until a dismiss, a failed show or closeMediation clears it.
            if (isRealCallImpression.compareAndSet(false, true)) {
                if (mIsLogDebug) {
                    Log.e(TAG, "get revenuePaid callback to call impression");
                }
                listener.onAdShow(admobAdInfo);
            }
            // Revenue is sent once per ad; the dismiss handlers and closeMediation set this flag
            // back to false.
            if (!isCallRevenuePaid) {
                isCallRevenuePaid = true;
                if (mIsLogDebug) {
                    Log.e(TAG, "get revenuePaid callback to call revenuePaid");
                }
                listener.onAdRevenuePaid(admobAdInfo);
            }
        } else {
            //还没有收到收益回调，先回调展示
            if (!isCallRevenuePaid) {
                if (mIsLogDebug) {
                    Log.e(TAG, "impression first");
                }
                // The timer waits impressionTimeout for a paid event, then reports the impression
                // unless a revenue report has already sent it.
                runOnMainThread(new ImpressionTimer(this, listener));
            }
        }
    }

    /**
     * Sets server-side verification data, then shows the rewarded ad. The {network_placement_id}
     * placeholder is replaced with mAdUnitId in both the stored load-time data and the show-time
     * data: "p={network_placement_id}" with ad unit "abc" becomes "p=abc". The mUserData
     * replacement writes the field, so it persists for later shows.
     */
    private void showRewardedVideoAd(Activity activity, MCAdapterListener listener, String userCustomData) {
        if (!TextUtils.isEmpty(mUserData) && mUserData.contains("{network_placement_id}")) {
            mUserData = mUserData.replace("{network_placement_id}", mAdUnitId);
        }
        if (!TextUtils.isEmpty(userCustomData) && userCustomData.contains("{network_placement_id}")) {
            userCustomData = userCustomData.replace("{network_placement_id}", mAdUnitId);
        }
        // show() passes null when the show-time value is absent, and then the load-time value
        // applies. A show-time value, even an empty one, overrides the load-time value.
        if (null == userCustomData) {
            // Example: with both the show-time and load-time values null, the custom data becomes
            // "" rather than null.
            if (null != mUserData) {
                userCustomData = mUserData;
            } else {
                userCustomData = "";
            }
        }
        // mUserId is passed through as is, including when no user id was ever supplied.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setUserId(mUserId).setCustomData(userCustomData).build();
        // The options are set on the ad before show so they apply to this display.
        mRewardedAd.setServerSideVerificationOptions(options);
        if(mIsLogDebug) {
            Log.i(TAG, "ServerSideVerificationOptions: " + "userId:" + options.getUserId() + "||userCustomData:" + options.getCustomData());
        }
        // The content callback is attached right before show so this display's show, failure and
        // dismiss events reach the listener. The reward listener is passed to show itself.
        mRewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(this, listener));
        mRewardedAd.show(activity, new UserEarnedRewardListener(this, listener));
    }

    /**
     * Rewarded full-screen events. A show forwards the impression once. A failed show drops the ad
     * and reports the SDK error. A dismiss drops the ad, resets the per-ad flags including the
     * reward flag, and reports the close.
     */
    private class RewardedFullScreenCallback extends FullScreenContentCallback {
        private final MCAdapterListener listener;

        public RewardedFullScreenCallback(MCAdapterListener listener) {
            this.listener = listener;
        }


        /**
         * Setting hasCallbackImpression before reporting also makes the paid listener report any
         * later paid event at once.
         */
        @Override
        public void onAdShowedFullScreenContent() {
            /* Called when ad is shown. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onAdShowedFullScreenContent");
            }
            if (!hasCallbackImpression) {
                hasCallbackImpression = true;
                callImpresstionAndRevenuePaid(listener);
            }
        }

        /**
         * A failed show clears only the ad reference and the impression flag; the revenue,
         * impression-callback and reward flags are left as they are.
         */
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            /* Called when ad fails to show. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onAdFailedToShowFullScreenContent");
            }
            mRewardedAd = null;
            isRealCallImpression.set(false);
            if (listener != null) {
                // The SDK's error code and message are passed through unchanged.
                listener.onAdShowFail(new MCAdapterError(adError.getCode(), adError.getMessage()));
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            /* Called when ad is dismissed.
             * Set the ad reference to null so you don't show the ad a second time. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onAdDismissedFullScreenContent");
            }
            mRewardedAd = null;
            // Reset on close so the next loaded ad reports its own impression, revenue and reward.
            isCallRevenuePaid = false;
            isRealCallImpression.set(false);
            hasCallbackImpression = false;
            hasCallbackReward = false;
            if (listener != null) {
                listener.onAdClose(admobAdInfo);
            }
        }
    }

    /**
     * Forwards the reward to the listener with admobAdInfo. The reward's amount and type are only
     * logged, not passed on.
     */
    private class RewardedEarnedRewardListener implements OnUserEarnedRewardListener {
        private final MCAdapterListener listener;

        public RewardedEarnedRewardListener(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            /* Handle the reward. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onUserEarnedReward: " + "amount:" + rewardItem.getAmount() + "||Type:" + rewardItem.getType());
            }
            // The reward is forwarded at most once per ad; the close sets hasCallbackReward back
            // to false.
            if (listener != null && !hasCallbackReward) {
                hasCallbackReward = true;
                listener.onAdReward(admobAdInfo);
            }
        }
    }

    /**
     * Set when a reward is forwarded. Only the rewarded dismiss handler and closeMediation clear
     * it.
     */
    boolean hasCallbackReward;

    //INTERSTITIAL
    InterstitialAd mInterstitialAd;

    /**
     * Attaches the content callback before show so this display's events reach the listener.
     * mInterstitialAd must be non-null, which show() checks.
     */
    private void showInterstitialAd(Activity activity, MCAdapterListener listener) {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this, listener));
        mInterstitialAd.show(activity);
    }

    /**
     * Same flow as the rewarded callback but without a reward. The dismiss handler resets the
     * impression and revenue flags but not hasCallbackReward.
     */
    private class InterstitialFullScreenCallback extends FullScreenContentCallback {
        private final MCAdapterListener listener;

        public InterstitialFullScreenCallback(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            /* Called when ad is shown. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onAdShowedFullScreenContent");
            }
            if (!hasCallbackImpression) {
                hasCallbackImpression = true;
                callImpresstionAndRevenuePaid(listener);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            /* Called when ad fails to show. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onAdFailedToShowFullScreenContent");
            }
            mInterstitialAd = null;
            isRealCallImpression.set(false);
            if (listener != null) {
                listener.onAdShowFail(new MCAdapterError(adError.getCode(), adError.getMessage()));
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            /* Called when ad is dismissed.
             * Set the ad reference to null so you don't show the ad a second time. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onAdDismissedFullScreenContent");
            }
            mInterstitialAd = null;
            isRealCallImpression.set(false);
            isCallRevenuePaid = false;
            hasCallbackImpression = false;
            if (listener != null) {
                listener.onAdClose(admobAdInfo);
            }
        }
    }

    //Banner
    AdView mBannerView;
    private boolean isAdapterBanner;
    /**
     * Banner dimensions default to 320x50. initParams can replace them from the server size, and
     * loadAdViewAd from the caller's size. They persist across loads on this instance.
     */
    private int bannerWidth = 320;
    private int bannerHeight = 50;
    /**
     * Label and size reported with a banner load. loadAdViewAd builds it, and the banner load
     * handler updates it to the SDK's actual ad size.
     */
    MCBannerSize bannerSize;

    //APP OPEN
    AppOpenAd mAppOpenAd;

    /**
     * Shows the held app-open ad with the content callback attached first. mAppOpenAd must be
     * non-null, which show() checks.
     */
    private void showSplashAd(Activity activity, MCAdapterListener listener) {
        FullScreenContentCallback fullScreenCallback = new FullScreenAdCallback(this, listener);
        mAppOpenAd.setFullScreenContentCallback(fullScreenCallback);
        mAppOpenAd.show(activity);
    }


    /**
     * App-open counterpart of the interstitial callback, with the same reset rules on failure and
     * on dismiss.
     */
    private class AppOpenFullScreenCallback extends FullScreenContentCallback {
        private final MCAdapterListener listener;

        public AppOpenFullScreenCallback(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            /* Called when ad is shown. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onAdShowedFullScreenContent");
            }
            if (!hasCallbackImpression) {
                hasCallbackImpression = true;
                callImpresstionAndRevenuePaid(listener);
            }

        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            /* Called when ad fails to show. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onAdFailedToShowFullScreenContent");
            }
            mAppOpenAd = null;
            isRealCallImpression.set(false);
            if (listener != null) {
                listener.onAdShowFail(new MCAdapterError(adError.getCode(), adError.getMessage()));
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            /* Called when ad is dismissed.
             * Set the ad reference to null so you don't show the ad a second time. */
            if (mIsLogDebug) {
                Log.e(TAG, "Call onAdDismissedFullScreenContent");
            }
            mAppOpenAd = null;
            isRealCallImpression.set(false);
            isCallRevenuePaid = false;
            hasCallbackImpression = false;
            if (listener != null) {
                listener.onAdClose(admobAdInfo);
            }
        }
    }

    //native
    NativeAd mNativeAd;
    /**
     * Passed to setMediaAspectRatio on every native load; UNKNOWN expresses no preference.
     */
    int mediaRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;
    /**
     * -1 means unset. loadNativeAd calls setAdChoicesPlacement only with the values 0 to 3 that
     * initParams stores.
     */
    private int adChoicePlacement = -1;
    /**
     * Created once per adapter instance by getAdMediaView and reused for every later native ad. It
     * goes to the MCNativeAd builder and to NativeAdView.setMediaView.
     */
    MediaView mMediaView;


    /**
     * Turns a loaded SDK native ad into an MCNativeAd and reports the load. A null ad reports
     * AD_NOT_READY's code and message with extra details instead. Text assets go straight into the
     * builder, and images are added from their drawable or URI. Then an AdmobNativeAd wrapper and
     * a NATIVE info object holding the SDK ad are passed to onAdLoadSuccess.
     */
    final void handleAdmobNativeAd(Context context, NativeAd admobNativieAd, MCAdapterListener listener) {
        if (null == admobNativieAd) {
            Log.e(TAG, " handleMaxNativeAd, adUnitId: " + mAdUnitId + ", maxNativeAd = null");
            MCAdapterError adapterError = MCAdapterError.AD_NOT_READY;
            if (listener != null) {
                listener.onAdLoadFail(new MCAdapterError(adapterError.getErrorCode(),
                        adapterError.getErrorMessage(), 1,
                        "getNativeAd = null"));
            }
            return;
        }
        // Must run before the builder reads mMediaView. It binds the media content of mNativeAd,
        // which the loaded listener sets just before calling this method.
        getAdMediaView(context);
        MCNativeAd.Builder builder = new MCNativeAd.Builder()
                .isTemplateNativeAd(false)
                .setTitle(admobNativieAd.getHeadline())
                .setBody(admobNativieAd.getBody())
                .setCallToAction(admobNativieAd.getCallToAction())
                .setAdvertiser(admobNativieAd.getAdvertiser())
                .setMediaView(mMediaView);
        if (mIsLogDebug) {
            Log.i(TAG, "nativeAd getHeadline = " + admobNativieAd.getHeadline());
            Log.i(TAG, "nativeAd getBody = " + admobNativieAd.getBody());
            Log.i(TAG, "nativeAd getCallToAction = " + admobNativieAd.getCallToAction());
            Log.i(TAG, "nativeAd getAdvertiser = " + admobNativieAd.getAdvertiser());
        }

        // The icon's URI is applied after its drawable, so when both exist the URI image replaces
        // the drawable one.
        NativeAd.Image icon = admobNativieAd.getIcon();
        if (icon != null) {
            Drawable drawable = icon.getDrawable();
            if (drawable != null) {
                builder.setIcon(new MCNativeAd.MCNativeAdImage(drawable));
            }
            Uri iconUri = icon.getUri();
            if (iconUri != null) {
                builder.setIcon(new MCNativeAd.MCNativeAdImage(iconUri));
            }
        }

        // Only the first image is used, and only if it has a URI. Its drawable is applied second,
        // so when both exist the drawable wins, the reverse of the icon order.
        List<NativeAd.Image> images = admobNativieAd.getImages();
        if (images != null && images.size() > 0) {
            NativeAd.Image image = images.get(0);
            if (image != null && image.getUri() != null) {
                Uri imageUrl = image.getUri();
                if (imageUrl != null) {
                    builder.setMainImage(new MCNativeAd.MCNativeAdImage(imageUrl));
                }
                Drawable drawable = image.getDrawable();
                if (drawable != null) {
                    builder.setMainImage(new MCNativeAd.MCNativeAdImage(drawable));
                }
            }
        }

        // The wrapper creates its NativeAdView now, with this context.
        AdmobNativeAd mcAdmobNativeAd = new AdmobNativeAd(context, builder, admobNativieAd);
        // The info is built after the wrapper, from the response info that the loaded listener
        // stored.
        admobAdInfo = createAdInfo(mResponseInfo, MCAdFormat.NATIVE);
        admobAdInfo.setAdObj(admobNativieAd);
        if (listener != null) {
            listener.onAdLoadSuccess(admobAdInfo, mcAdmobNativeAd);
        }
    }

    /**
     * Binds an SDK native ad to a publisher layout. prepareForInteraction wraps the layout in the
     * NativeAdView created at construction. It registers which child views are the headline, body,
     * call to action, icon and image, then calls setNativeAd last so the SDK sees every registered
     * view. The hasSet flags it uses are fields of the enclosing adapter.
     */
    public class AdmobNativeAd extends MCNativeAd {
        public NativeAdView nativeAdView;
        public NativeAd nativeAd;
        public final AdmobMCMediationAdapter mAdapter;

        public AdmobNativeAd(Context context, MCNativeAd.Builder builder, NativeAd nativeAd) {
            super(builder);
            mAdapter = AdmobMCMediationAdapter.this;
            this.nativeAd = nativeAd;
            nativeAdView = new NativeAdView(context);
        }

        /**
         * Does nothing unless the ad and container are non-null and the container is an
         * MCNativeAdView. Any exception during binding is printed and ends the call, possibly
         * after the layout has already been moved into nativeAdView.
         */
        @Override
        public void prepareForInteraction(List<View> clickableViews, ViewGroup container) {

            if (null == nativeAd) {
                Log.e(TAG, "Failed to register native ad views: native ad is null.");
                return;
            }
            if (null == container) {
                Log.e(TAG, "Failed to register native ad views: viewGroup is null.");
                return;
            }
            try {
                if (container instanceof MCNativeAdView) {
                    MCNativeAdView mcNativeAdView = (MCNativeAdView) container;

                    //1.将mainView 从MCNativeAdView中取出 →  放入自定义的NativeAdView中 → 将自定义的NativeAdView放入Container中
                    View mainView = mcNativeAdView.getMainView();
                    // Order matters: the main view must leave the container before nativeAdView
                    // can take it as a child. nativeAdView then takes its place in the container,
                    // so the publisher's layout ends up inside the SDK view.
                    mcNativeAdView.removeView(mainView);
                    mcNativeAdView.addView(nativeAdView);
                    nativeAdView.addView(mainView);

                    //注册有点击事件的View
                    TextView titleVew = mcNativeAdView.getTitleTextView();
                    TextView descView = mcNativeAdView.getBodyTextView();
                    Button button = mcNativeAdView.getCallToActionButton();
                    View mainImageView = mcNativeAdView.getMainView();   //这个可能是MediaView，也可能是ImageView
                    ImageView iconImageView = mcNativeAdView.getIconImageView();

                    /*
                     * 设置VideoView,使用setMediaView()传递在布局中放置的MediaView
                     * */
                    if (null != nativeAdView) {
                        // The shared media view, when one exists, is registered so the SDK renders
                        // media content into it.
                        if (null != this.mAdapter.mMediaView) {
                            nativeAdView.setMediaView(this.mAdapter.mMediaView);
                        }
                    }
                    /*
                     * 注册点击事件
                     * */
                    if (null == clickableViews || clickableViews.size() <= 0) {
                        //没有点击事件的ViewList，具体分为三种情况
                        //1.ADN SDK 将布局中每种类型的View都渲染好了（icon,title,description,cta,image），开发者仅负责注册View
                        //2.部分类型的View有回来（比如：只有title和description）
                        //3.所有View都没有回来

                        //标记要传入nativeview中的不同元素

                        this.mAdapter.hasSetTitleView = false;
                        // These flags start false for this binding. Each is set when its asset
                        // view is registered, and the later steps use them to avoid registering an
                        // asset twice.
                        this.mAdapter.hasSetDescView = false;
                        this.mAdapter.hasSetCtaView = false;
                        this.mAdapter.hasSetMainImageView = false;
                        this.mAdapter.hasSetIconView = false;

                        if (null != titleVew) {
                            //将Title传入了nativeview中
                            this.mAdapter.hasSetTitleView = true;
                            nativeAdView.setHeadlineView(titleVew);
                        }

                        if (null != descView) {
                            this.mAdapter.hasSetDescView = true;
                            nativeAdView.setBodyView(descView);
                        }

                        if (null != button) {
                            this.mAdapter.hasSetCtaView = true;
                            nativeAdView.setCallToActionView(button);
                        }

                        if (null != iconImageView) {
                            this.mAdapter.hasSetIconView = true;
                            nativeAdView.setIconView(iconImageView);
                        }


                        // Only an ImageView main view counts as the image asset. Any other main
                        // view is left for the tree scan below.
                        if (null != mainImageView && mainImageView instanceof ImageView) {
                            //将IMAGE传入了nativeview中
                            this.mAdapter.hasSetMainImageView = true;
                            nativeAdView.setImageView(mainImageView);
                        }

                        // 如果都传入了nativeview，则不再进行其他布局设置
                        if (this.mAdapter.hasSetTitleView && this.mAdapter.hasSetDescView && this.mAdapter.hasSetCtaView &&
                                this.mAdapter.hasSetIconView && this.mAdapter.hasSetMainImageView) {
                            // When all five assets came from the container's getters, the ad is
                            // bound at once and the tree scan is skipped.
                            if (null != nativeAdView && null != nativeAd) {
                                nativeAdView.setNativeAd(nativeAd);
                            }

                            return;
                        }

                        // Otherwise the subtree of nativeAdView, which now holds the publisher
                        // layout, is scanned. During the walk, text views whose text equals an
                        // unregistered asset are registered, and image views are collected for the
                        // loop below.
                        List<View> imageViewList = new ArrayList<>();
                        // 第一步，对布局中的View进行分组，是Icon还是MainImage
                        collectImageViews(imageViewList, nativeAdView);

                        // 第二步，对Icon和MainImage进行信息注册
                        for (int i = 0; i < imageViewList.size(); i++) {
                            // Collected image views are taken in layout order. The first becomes
                            // the icon if none is registered yet, the next becomes the main image,
                            // and the rest are ignored. Example: with the icon already set and
                            // images [a, b], a becomes the main image and the loop stops at b.
                            View view = imageViewList.get(i);
                            // 目前首个获取到的为IconImageView
                            if (!this.mAdapter.hasSetIconView) {
                                this.mAdapter.hasSetIconView = true;
                                nativeAdView.setIconView(view);
                                // 注册IconView
                                continue;
                            }
                            if (!this.mAdapter.hasSetMainImageView) {
                                this.mAdapter.hasSetMainImageView = true;
                                // 注册MainImageView
                                nativeAdView.setImageView(view);
                            } else {
                                break;
                            }
                        }

                        if (null != nativeAdView && null != nativeAd) {
                            nativeAdView.setNativeAd(nativeAd);
                        }
                    } else {
                        //有ViewList，开发者使用所传递的ViewList去进行点击注册
                        for (View clickView : clickableViews) {
                            // Each clickable view is tried against the headline, body and
                            // call-to-action slots in turn. A slot whose view the container
                            // supplies matches by identity; otherwise the view's text is compared
                            // with the ad's asset. Example: with no title view, a TextView whose
                            // text equals the headline becomes the headline view. The icon matches
                            // only by identity, a view matching nothing stays unregistered, and no
                            // main image is registered in this branch.
                            if (titleVew != null) {
                                if (clickView == titleVew) {
                                    nativeAdView.setHeadlineView(clickView);
                                    //若Title View存在，则看是焦点是否为title
                                    continue;
                                }
                            } else if (clickView instanceof TextView) {
                                //若Title View不存在，则看焦点TextView的文字是否是Native Ad顶部的TITLE
                                if (TextUtils.equals(nativeAd.getHeadline(), ((TextView) clickView).getText())) {
                                    nativeAdView.setHeadlineView(clickView);
                                    continue;
                                }
                            }
                            if (descView != null) {
                                if (clickView == descView) {
                                    nativeAdView.setBodyView(clickView);
                                    continue;
                                }
                            } else if (clickView instanceof TextView) {
                                if (TextUtils.equals(nativeAd.getBody(), ((TextView) clickView).getText())) {
                                    nativeAdView.setBodyView(clickView);
                                    continue;
                                }
                            }
                            if (button != null) {
                                if (clickView == button) {
                                    nativeAdView.setCallToActionView(clickView);
                                    continue;
                                }
                            } else if (clickView instanceof TextView) {
                                if (TextUtils.equals(nativeAd.getCallToAction(), ((TextView) clickView).getText())) {
                                    nativeAdView.setCallToActionView(clickView);
                                    continue;
                                }
                            }
                            if (iconImageView != null && clickView == iconImageView) {
                                nativeAdView.setIconView(clickView);
                                continue;
                            }
                        }

                        if (null != nativeAdView && null != nativeAd) {
                            nativeAdView.setNativeAd(nativeAd);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Depth-first walk over the layout that does not descend into the shared media view. Image
         * views are collected only while the icon or the main image is still unset when they are
         * visited. Text views and buttons are registered when their text equals an unregistered
         * headline, body or call to action. The three checks are independent, so one view can take
         * two slots when the ad's texts are equal.
         */
        public final void collectImageViews(List<View> imageViewList, View rootView) {
            if (rootView instanceof ViewGroup && rootView != mAdapter.mMediaView) {
                ViewGroup view = (ViewGroup) rootView;
                for (int index = 0; index < view.getChildCount(); index++) {
                    View childView = view.getChildAt(index);
                    collectImageViews(imageViewList, childView);
                }
            } else if (rootView instanceof ImageView) {
                if (!(this.mAdapter.hasSetIconView && this.mAdapter.hasSetMainImageView)) {
                    imageViewList.add(rootView);
                }
            } else if (rootView instanceof Button || rootView instanceof TextView) {
                // Button extends TextView, so the cast holds for both kinds of view.
                String text = ((TextView) rootView).getText().toString();
                // 对布局中的TextView进行遍历，查看当前文字是否为：Title/Description/CTA
                if (nativeAd != null && nativeAdView != null) {
                    if (!this.mAdapter.hasSetTitleView && text.equals(nativeAd.getHeadline())) {
                        this.mAdapter.hasSetTitleView = true;
                        nativeAdView.setHeadlineView(rootView);
                    }
                    if (!this.mAdapter.hasSetDescView && text.equals(nativeAd.getBody())) {
                        this.mAdapter.hasSetDescView = true;
                        nativeAdView.setBodyView(rootView);
                    }
                    if (!this.mAdapter.hasSetCtaView && text.equals(nativeAd.getCallToAction())) {
                        this.mAdapter.hasSetCtaView = true;
                        nativeAdView.setCallToActionView(rootView);
                    }
                }
            }
        }
    }

    /**
     * Registration flags used by AdmobNativeAd while binding a layout. They are reset at the start
     * of each binding without a clickable-view list and left as they are otherwise.
     */
    boolean hasSetTitleView = false;
    boolean hasSetDescView = false;
    boolean hasSetCtaView = false;
    boolean hasSetMainImageView = false;
    boolean hasSetIconView = false;
    /**
     * Whether onAdShow has been sent for the current full-screen ad. It is atomic so that of the
     * paths that try to report the impression, only one succeeds.
     */
    final AtomicBoolean isRealCallImpression = new AtomicBoolean(false);
    /**
     * Whether onAdRevenuePaid has been sent for the current full-screen ad. It is volatile so a
     * write on one thread is seen by reads on another.
     */
    volatile boolean isCallRevenuePaid = false;

    /**
     * Initializes the SDK at most once per process. The first caller posts MobileAds.initialize to
     * the main thread and reports INITIALIZED_SUCCESS right after that call returns, without
     * waiting for the SDK's completion callback. A caller arriving while that runnable is pending
     * gets INITIALIZING at most once per instance and no later success from this call. Callers
     * after hasInit is set get success at once.
     */
    @Override
    public void initSDK(final Context context, MCMediationInfo mcMediationInfo, MCAdapterInitListener initListener) {
        if (hasInit) {
            if (initListener != null) {
                initListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            }
            return;
        }

        //设置音量
        Boolean isMuted = VELVATRA.isMuted();
        // The mute state is read only past the hasInit check, so an instance that reaches initSDK
        // after initialization keeps the default muted state.
        if (isMuted != null) {
            isMute = isMuted;
        }
        if (initialized.compareAndSet(false, true)) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The completion callback only logs each mediation adapter's name, description
                    // and latency; it plays no part in the success report.
                    MobileAds.initialize(context,  initializationStatus -> {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            String description = status.getDescription();
                            Integer latency = status.getLatency();
                            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, description, latency));
                        }
                    });
                    // Set before the listener is notified, so a call made from inside onCompletion
                    // already sees initialization as done.
                    hasInit = true;
                    if (initListener != null) {
                        initListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
                    }
                }
            });
        } else {
            if (hasCallbackInit.compareAndSet(false, true)) {
                if (initListener != null) {
                    initListener.onCompletion(InitializationStatus.INITIALIZING, null);
                }
            }
        }
    }

    /**
     * Applies the user id and privacy flags. The child-directed tag goes into the global SDK
     * request configuration, and do-not-sell also drives the gad_rdp preference. The npa and rdp
     * values are put into a Bundle built in this method.
     */
    @Override
    public void setCustomMaps(Context context, Map<String, Object> customMaps, PrivacyInfo privacyInfo) {
        // Only a String user_id replaces mUserId; any other type leaves the previous value.
        if (customMaps.containsKey("user_id")) {
            Object objUserId = customMaps.get("user_id");
            if (objUserId instanceof String) {
                mUserId = customMaps.get("user_id").toString();
            }
        }

        // The builder starts from the current global configuration so settings made elsewhere,
        // such as the personalization state, are kept.
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration();
        if (requestConfiguration == null) {
            requestConfiguration = new RequestConfiguration.Builder().build();
        }

        RequestConfiguration.Builder requestConfigurationBuilder = requestConfiguration.toBuilder();
        try {
            //儿童
            Boolean isAgeRestrictedUser = privacyInfo.isAgeRestrictedUser;
            // Only a true flag sets the child-directed tag. False or null leaves whatever tag the
            // current configuration already has.
            if (isAgeRestrictedUser != null && isAgeRestrictedUser) { //为儿童
                requestConfigurationBuilder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
            }
        } catch (Throwable e) {
        }
        MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());

        Bundle extras = new Bundle();
        try {
            //非儿童GDPR
            Boolean hasUserConsent = privacyInfo.hasUserConsent;
            // Consent gives npa "0" and refusal gives "1"; with no answer the key is left out.
            if (hasUserConsent != null) {
                if (hasUserConsent) { //用户同意，个性化处理
                    extras.putString("npa", "0");
                } else { //用户拒绝，非个性化处理
                    extras.putString("npa", "1");
                }
            }
        } catch (Throwable e) {
        }

        Boolean doNotSell = privacyInfo.doNotSell;
        if (doNotSell != null) {
            if (doNotSell) {
                // The preference is written only if this instance has not written it yet, and
                // gadRdp records the write so repeated calls skip it.
                extras.putString("rdp", "1");
                if (this.gadRdp != 1) {
                    if (context != null) {
                        try {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("gad_rdp", 1).apply();
                            this.gadRdp = 1;
                        } catch (Throwable e) {
                        }
                    }
                }
            } else if (this.gadRdp == 1 && context != null) {
                // When do-not-sell is false, the stored gad_rdp is removed only if this instance
                // wrote it. With doNotSell null, neither branch runs.
                try {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().remove("gad_rdp").apply();
                    this.gadRdp = 0;
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void setLogDebug(boolean isDebug) {
        mIsLogDebug = isDebug;
    }

    /**
     * Maps 2 to DISABLED and 1 to ENABLED. Any other value keeps the last state stored on this
     * instance (DEFAULT at first) and still re-applies it to the global configuration. Example: 1
     * followed by 5 leaves the state ENABLED.
     */
    @Override
    public void setPersonalizedAdState(int personalizedAdState) {
        if (mIsLogDebug) {
            Log.i(TAG, "personalizedAdState: " + personalizedAdState);
        }
        // The publisher’s preference for receiving personalized ads.
        if (personalizedAdState == 2) { //否 don't allow
            if (mIsLogDebug) {
                Log.i(TAG, "personalizedAdState DISABLED: ");
            }
            publisherPrivacyPersonalizationState = RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED;
        } else if (personalizedAdState == 1) {//允许 allow
            if (mIsLogDebug) {
                Log.i(TAG, "personalizedAdState ENABLED: ");
            }
            publisherPrivacyPersonalizationState = RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED;
        }
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration();
        if (requestConfiguration == null) {
            requestConfiguration = new RequestConfiguration.Builder().build();
        }
        RequestConfiguration.Builder requestConfigurationBuilder = requestConfiguration.toBuilder();
        requestConfigurationBuilder.setPublisherPrivacyPersonalizationState(publisherPrivacyPersonalizationState);
        if (mIsLogDebug) {
            Log.i(TAG, "personalizedAdState set : " + requestConfiguration);
        }
        MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());
    }

    /**
     * Last personalization state chosen by setPersonalizedAdState on this instance.
     */
    private RequestConfiguration.PublisherPrivacyPersonalizationState publisherPrivacyPersonalizationState =
            RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT;

    /**
     * Any failure while reading the version yields an empty string.
     */
    @Override
    public String getSdkVersion() {
        try {
            return MobileAds.getVersion().toString();
        } catch (Throwable e) {
            return "";
        }
    }

    @Override
    public String getMediationName() {
        return "Admob";
    }

    /**
     * Loads a rewarded ad. initParams runs first, and any error it returns is reported without
     * sending a request. The SDK load runs on the main thread and reports success or failure later
     * through the callback. The surrounding try covers creating the callback and posting the
     * runnable.
     */
    @Override
    public void loadRewardedAd(Context context, MCLoadInfo mcLoadInfo, MCAdapterListener listener) {
        MCAdapterError adapterError = initParams(context, mcLoadInfo, true);
        if (null != adapterError) {
            if (listener != null) {
                listener.onAdLoadFail(adapterError);
            }
            return;
        }
        try {
            RewardedAdLoadCallback callback = new RewardedLoadCallback(this, listener);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The request is built inside the runnable, from loadExtraParameter as it
                    // stands when the runnable runs.
                    RewardedAd.load(context, mAdUnitId, setContentUrlsWithRequestBuilder(loadExtraParameter).build(), callback);
                }
            });
        } catch (Throwable e) {
            if (listener != null) {
                listener.onAdLoadFail(new MCAdapterError(0, e.getMessage()));
            }
        }
    }

    /**
     * On load it stores the ad, its response info and a REWARDED info object, then attaches the
     * paid listener before reporting success. Any exception in these steps drops the ad and
     * reports a failure with code 0 instead. A load failure drops the ad and passes on the SDK's
     * code and message.
     */
    private class AdmobRewardedLoadCallback extends RewardedAdLoadCallback {
        private final MCAdapterListener listener;

        public AdmobRewardedLoadCallback(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            try {
                mRewardedAd = rewardedAd;
                if (mIsLogDebug) {
                    Log.e(TAG, "Call The rewarded video was loaded.: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());
                }
                mResponseInfo = rewardedAd.getResponseInfo();
                admobAdInfo = createAdInfo(rewardedAd.getResponseInfo(), MCAdFormat.REWARDED);
                admobAdInfo.setAdObj(rewardedAd);
                // The paid listener stores the value. Revenue is reported at impression time
                // through callImpresstionAndRevenuePaid, or at once if the impression came first.
                mRewardedAd.setOnPaidEventListener(new RewardedPaidEventListener(listener));
                if (listener != null) {
                    listener.onAdLoadSuccess(admobAdInfo);
                }
            } catch (Throwable e) {
                mRewardedAd = null;
                if (listener != null) {
                    listener.onAdLoadFail(new MCAdapterError(0, e.getMessage()));
                }
            }

        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (mIsLogDebug) {
                Log.e(TAG, "Call The rewarded video was load failed.");
            }
            mRewardedAd = null;
            if (listener != null) {
                listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
            }

        }
    }

    /**
     * The paid value is stored first. When callImpresstionAndRevenuePaid later runs for the
     * impression, it finds the value and reports impression and revenue together.
     */
    private class RewardedPaidEventListener implements OnPaidEventListener {
        private final MCAdapterListener listener;

        public RewardedPaidEventListener(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            if (mIsLogDebug) {
                Log.e(TAG, "Call rewarded revenuePaid: " + adValue.toString());
            }
            adRevenueValue = adValue;
            // A paid event after the impression, the usual order, reports the revenue now.
            if (hasCallbackImpression) {
                callImpresstionAndRevenuePaid(listener);
            }
        }
    }

    /**
     * Same flow as loadRewardedAd, except the try sits inside the runnable. An exception from
     * building the request or calling InterstitialAd.load on the main thread is therefore reported
     * as a load failure with code 0.
     */
    @Override
    public void loadInterstitialAd(Context context, MCLoadInfo mcLoadInfo, MCAdapterListener listener) {
        MCAdapterError adapterError = initParams(context, mcLoadInfo, true);
        if (null != adapterError) {
            if (listener != null) {
                listener.onAdLoadFail(adapterError);
            }
            return;
        }

        InterstitialAdLoadCallback callback = new InterstitialLoadCallback(this, listener);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InterstitialAd.load(context, mAdUnitId, setContentUrlsWithRequestBuilder(loadExtraParameter).build(), callback);
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onAdLoadFail(new MCAdapterError(0, e.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Stores the loaded ad, its response info and an INTERSTITIAL info object, attaches the paid
     * listener, then reports success. A failure drops any held interstitial and passes on the
     * SDK's code and message.
     */
    private class AdmobInterstitialLoadCallback extends InterstitialAdLoadCallback {
        private final MCAdapterListener listener;

        public AdmobInterstitialLoadCallback(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            mInterstitialAd = interstitialAd;
            if (mIsLogDebug) {
                Log.e(TAG, "Call The rewarded video was loaded.");
            }
            mResponseInfo = interstitialAd.getResponseInfo();

            admobAdInfo = createAdInfo(mResponseInfo, MCAdFormat.INTERSTITIAL);
            admobAdInfo.setAdObj(interstitialAd);
            mInterstitialAd.setOnPaidEventListener(new InterstitialPaidEventListener(listener));

            if (listener != null) {
                listener.onAdLoadSuccess(admobAdInfo);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Handle the error.
            if (mIsLogDebug) {
                Log.e(TAG, "Call The rewarded video was load failed.");
            }
            mInterstitialAd = null;
            if (listener != null) {
                listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
            }

        }
    }

    /**
     * Same rule as the rewarded paid listener: store the value, and report at once only if the
     * impression has already been forwarded.
     */
    private class InterstitialPaidEventListener implements OnPaidEventListener {
        private final MCAdapterListener listener;

        public InterstitialPaidEventListener(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            if (mIsLogDebug) {
                Log.e(TAG, "Call interstitial revenuePaid: " + adValue.toString());
            }
            //precisionType
            adRevenueValue = adValue;
            // A paid event after the impression, the usual order, reports the revenue now.
            if (hasCallbackImpression) {
                callImpresstionAndRevenuePaid(listener);
            }
        }
    }

    /**
     * Loads a banner. The caller's size, when given, overrides the defaults and any server size,
     * and the resulting dimensions select the SDK size. The AdView is created and configured on
     * the calling thread; only loadAd is posted to the main thread. The banner's ad listener
     * reports the outcome.
     */
    @Override
    public void loadAdViewAd(Context context, MCLoadInfo mcLoadInfo, MCBannerSize mcBannerSize, MCAdapterListener listener) {
        MCAdapterError adapterError = initParams(context, mcLoadInfo, false);
        if (null != adapterError) {
            if (listener != null) {
                listener.onAdLoadFail(adapterError);
            }
            return;
        }
        if (mcBannerSize != null) {
            this.bannerWidth = mcBannerSize.getWidth();
            this.bannerHeight = mcBannerSize.getHeight();
        }
        AdSize adSize;
        // Only 320x50 and 300x250 map to their exact SDK sizes. Every other size is labelled
        // "LEADER" and requests the LEADERBOARD size.
        if (this.bannerWidth == 320 && this.bannerHeight == 50) {
            // Example: 728x90 is neither 320x50 nor 300x250, so it is labelled LEADER and requests
            // LEADERBOARD. So is 300x50.
            this.bannerSize = new MCBannerSize("BANNER", this.bannerWidth, this.bannerHeight);
            adSize = AdSize.BANNER;
        } else if (this.bannerWidth == 300 && this.bannerHeight == 250) {
            this.bannerSize = new MCBannerSize("MREC", this.bannerWidth, this.bannerHeight);
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else {
            this.bannerSize = new MCBannerSize("LEADER", this.bannerWidth, this.bannerHeight);
            adSize = AdSize.LEADERBOARD;
        }

        // Create a new ad view.
        AdView adView = new AdView(context);
        // The ad unit is set before loadAd runs; it is the placement id from initParams.
        adView.setAdSize(adSize);
        adView.setAdUnitId(mAdUnitId);

        // Set an AdListener on the AdView to respond to lifecycle events.
        adView.setAdListener(new com.velvatra.adapter.admob.BannerAdListener(this, adView, listener));
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The request is built on the main thread when the runnable runs, from
                // loadExtraParameter as it is then.
                adView.loadAd(setContentUrlsWithRequestBuilder(loadExtraParameter).build());
            }
        });
    }

    /**
     * On load it keeps the AdView as the banner view and copies the SDK's actual ad size into
     * bannerSize. It then builds a BANNER info with that size, attaches a paid listener and
     * reports success together with bannerSize. Example: a 500x100 request labelled LEADER reports
     * 728x90 after loading, the LEADERBOARD size.
     */
    private class BannerAdListener extends AdListener {
        private final AdView adView;
        private final MCAdapterListener listener;

        public BannerAdListener(AdView adView, MCAdapterListener listener) {
            this.adView = adView;
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            if (mIsLogDebug) {
                Log.e(TAG, "Call The rewarded video was loaded.");
            }
            // The banner view is set only on success, so getBannerView returns null while a first
            // load is pending.
            mBannerView = adView;
            mResponseInfo = adView.getResponseInfo();
            if (bannerSize != null) {
                AdSize adSize = adView.getAdSize();
                if (adSize != null) {
                    bannerSize.setWidth(adSize.getWidth());
                    bannerSize.setHeight(adSize.getHeight());
                }
            }

            admobAdInfo = createAdInfo(mResponseInfo, MCAdFormat.BANNER);
            admobAdInfo.setAdObj(adView);
            admobAdInfo.setAdSize(bannerSize);

            // The banner paid listener only stores the value; this listener sends no impression or
            // revenue callback.
            mBannerView.setOnPaidEventListener(new BannerPaidEventListener());
            if (listener != null) {
                listener.onAdLoadSuccess(admobAdInfo, bannerSize);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Code to be executed when an ad request fails.
            if (mIsLogDebug) {
                Log.e(TAG, "Call The rewarded video was load failed.");
            }
            mBannerView = null;
            if (listener != null) {
                listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
            }

        }
    }

    /**
     * Holds no listener, so storing the value is all it does.
     */
    private class BannerPaidEventListener implements OnPaidEventListener {
        @Override
        public void onPaidEvent(AdValue adValue) {
            if (mIsLogDebug) {
                Log.e(TAG, "Call banner revenuePaid: " + adValue.toString());
            }
            adRevenueValue = adValue;
        }
    }

    /**
     * Null until a banner load succeeds, and null again after a failed load or destroy.
     */
    @Override
    public View getBannerView() {
        return mBannerView;
    }

    /**
     * Same flow as the rewarded load, for app-open ads. initParams errors are reported without a
     * request, the load is posted to the main thread, and its outcome comes through the load
     * callback.
     */
    @Override
    public void loadAppOpenAd(Context context, MCLoadInfo mcLoadInfo, MCAdapterListener listener) {
        MCAdapterError adapterError = initParams(context, mcLoadInfo, false);
        if (null != adapterError) {
            if (listener != null) {
                listener.onAdLoadFail(adapterError);
            }
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenLoadCallback(this, listener);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppOpenAd.load(context, mAdUnitId, setContentUrlsWithRequestBuilder(loadExtraParameter).build(), loadCallback);
            }
        });
    }

    /**
     * Stores the app-open ad and its response info, records it as a SPLASH info object, attaches
     * the paid listener and reports success. A failed load drops any held app-open ad.
     */
    private class AdmobAppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        private final MCAdapterListener listener;

        public AdmobAppOpenLoadCallback(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {
            if (mIsLogDebug) {
                Log.e(TAG, "Call The rewarded video was loaded.");
            }
            mAppOpenAd = appOpenAd;
            mResponseInfo = appOpenAd.getResponseInfo();
            admobAdInfo = createAdInfo(mResponseInfo, MCAdFormat.SPLASH);

            admobAdInfo.setAdObj(appOpenAd);
            mAppOpenAd.setOnPaidEventListener(new AppOpenPaidEventListener(listener));
            if (listener != null) {
                listener.onAdLoadSuccess(admobAdInfo);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (mIsLogDebug) {
                Log.e(TAG, "Call The rewarded video was load failed.");
            }
            mAppOpenAd = null;
            if (listener != null) {
                listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
            }

        }
    }

    /**
     * Stores the value, and reports at once only when the impression has already been forwarded.
     */
    private class AppOpenPaidEventListener implements OnPaidEventListener {
        private final MCAdapterListener listener;

        public AppOpenPaidEventListener(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPaidEvent(AdValue adValue) {
            // Called when the AppOpenAd has generated revenue.
            if (mIsLogDebug) {
                Log.e(TAG, "Call appOpen revenuePaid: " + adValue.toString());
            }
            adRevenueValue = adValue;
            // A paid event after the impression, the usual order, reports the revenue now.
            if (hasCallbackImpression) {
                callImpresstionAndRevenuePaid(listener);
            }
        }
    }


    /**
     * Loads a native ad. Unlike the other formats, the AdLoader is built and loadAd is called on
     * the calling thread. Videos start muted according to isMute, the media aspect ratio comes
     * from mediaRatio, and the AdChoices placement is set only when initParams stored one. Success
     * arrives through the native-ad listener and failure through the ad listener. An exception
     * while building is reported as a load failure with code 0.
     */
    @Override
    public void loadNativeAd(Context context, MCLoadInfo mcLoadInfo, MCAdapterListener listener) {
        MCAdapterError adapterError = initParams(context, mcLoadInfo, false);
        if (null != adapterError) {
            if (listener != null) {
                listener.onAdLoadFail(adapterError);
            }
            return;
        }


        try {
            VideoOptions videoOptions =
                    new VideoOptions.Builder().setStartMuted(isMute).build();

            NativeAdOptions.Builder builder = new NativeAdOptions.Builder()
                    //视频选项
                    .setVideoOptions(videoOptions)
                    //视频 video ratio
                    .setMediaAspectRatio(mediaRatio);

            //AdChoice 位置，-1 表示未设置
            if (adChoicePlacement != -1) {
                builder.setAdChoicesPlacement(adChoicePlacement);
            }
            NativeAdOptions adOptions = builder.build();

            NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new AdmobNativeLoadListener(this, listener, context);
            AdLoader adLoader = new AdLoader.Builder(context, mAdUnitId)
                    .forNativeAd(nativeAdLoadedListener)
                    .withAdListener(new AdmobAdListener(this, listener))
                    .withNativeAdOptions(adOptions)
                    .build();
            adLoader.loadAd(setContentUrlsWithRequestBuilder(loadExtraParameter).build());
        } catch (Throwable e) {
            if (listener != null) {
                listener.onAdLoadFail(new MCAdapterError(0, e.getMessage()));
            }
        }
    }

    /**
     * mNativeAd and mResponseInfo are set before handleAdmobNativeAd runs because getAdMediaView
     * and createAdInfo read them there.
     */
    private class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
        private final MCAdapterListener listener;
        private final Context context;

        public NativeAdLoadedListener(MCAdapterListener listener, Context context) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
            mNativeAd = nativeAd;
            if (mIsLogDebug) {
                Log.e(TAG, "Call The rewarded video was loaded.");
            }
            mResponseInfo = mNativeAd.getResponseInfo();
            mNativeAd.setOnPaidEventListener(new NativePaidEventListener());
            handleAdmobNativeAd(context, nativeAd, listener);
        }
    }

    /**
     * Stores the paid value only. It holds no listener, so no revenue callback is sent from here.
     */
    private class NativePaidEventListener implements OnPaidEventListener {
        @Override
        public void onPaidEvent(AdValue adValue) {
            if (mIsLogDebug) {
                Log.e(TAG, "Call nativeAd revenuePaid: " + adValue.toString());
            }
            adRevenueValue = adValue;
        }
    }

    /**
     * Handles a failed native load: drops any held native ad and passes on the SDK's code and
     * message.
     */
    private class NativeAdLoadListener extends AdListener {
        private final MCAdapterListener listener;

        public NativeAdLoadListener(MCAdapterListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (mIsLogDebug) {
                Log.e(TAG, "Call The nativeAd was load failed.");
            }
            mNativeAd = null;
            if (listener != null) {
                listener.onAdLoadFail(new MCAdapterError(loadAdError.getCode(), loadAdError.getMessage()));
            }

        }
    }

    /**
     * Returns the adapter's single media view, creating it on the first call. Content, mute state
     * and video callbacks are bound only at creation, from whatever mNativeAd is at that moment.
     * Later calls return the same view unchanged. If no native ad was held at creation, the view
     * stays without content.
     */
    @Override
    public View getAdMediaView(Context context) {
        if (null == mMediaView) {
            mMediaView = new MediaView(context);
            mMediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);

            NativeAd nativeAd = mNativeAd;

            if (null != nativeAd) {
                MediaContent mediaContent = nativeAd.getMediaContent();
                if (null != mediaContent) {
                    mMediaView.setMediaContent(mediaContent);// 设置 MediaContent，显示广告视频/图片
                    //设置VideoController

                    VideoController videoController = mediaContent.getVideoController();
                    // The video controller is muted to match isMute, which defaults to muted.
                    if (null != mNativeAd) {
                        if (null != mNativeAd.getMediaContent()) {
                            if (null != videoController) {
                                videoController.mute(isMute); // 静音
                            }
                        }
                    }

                    if (videoController != null) {
                        // Each lifecycle callback only calls the base implementation.
                        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoStart() {
                                super.onVideoStart();
                            }

                            @Override
                            public void onVideoPlay() {
                                super.onVideoPlay();
                            }

                            @Override
                            public void onVideoPause() {
                                super.onVideoPause();
                            }

                            @Override
                            public void onVideoEnd() {
                                super.onVideoEnd();
                            }

                            @Override
                            public void onVideoMute(boolean b) {
                                super.onVideoMute(b);
                            }
                        });
                    }
                }
            }
        }
        return mMediaView;
    }

    /**
     * Returns true when any ad reference is held, whatever format the caller means. A held banner
     * or native ad keeps this true until destroy, or until a failed load of that format clears it.
     */
    @Override
    public boolean isAdReady() {
        /**
         * 返回当前是否有可用的广告。
         * 布尔值：如果当前有可用的广告，则为 true。
         */
        if (null != mRewardedAd) {
            return true;
        }
        if (null != mInterstitialAd) {
            return true;

        }
        if (null != mAppOpenAd) {
            return true;

        }
        if (null != mNativeAd) {
            return true;

        }
        if (null != mBannerView) {
            return true;
        }
        return false;
    }

    /**
     * Only the native ad and the banner view are explicitly destroyed. The other formats are
     * released by dropping their references.
     */
    @Override
    public void destroy() {
        if (null != mRewardedAd) {
            mRewardedAd = null;
        }
        if (null != mInterstitialAd) {
            mInterstitialAd = null;

        }
        if (null != mAppOpenAd) {
            mAppOpenAd = null;

        }
        if (null != mBannerView) {
            // The banner and native ad are destroyed before their references are dropped.
            mBannerView.destroy();
            mBannerView = null;
        }
        if (null != mNativeAd) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    /**
     * Presents the held full-screen ads. extra_custom_data is used only when it is a String;
     * otherwise null is passed and the load-time custom data applies. The three checks are
     * independent, so each held full-screen reference is shown in turn with the same listener.
     * Banners and native ads are not shown here.
     */
    @Override
    public void show(Activity activity, ViewGroup viewGroup, Map<String, Object> extra, MCAdapterListener listener) {
        String placementId = "";
        String userCustomData = null;
        if (extra != null) {
            Object objPlacementId = extra.get("extra_placement_scenario_id");
            if (objPlacementId instanceof String) {
                placementId = objPlacementId.toString();
            }
            Object objUserCustomData = extra.get("extra_custom_data");
            if (objUserCustomData instanceof String) {
                userCustomData = objUserCustomData.toString();
            }
        }
        if (null != mRewardedAd) {
            showRewardedVideoAd(activity, listener, userCustomData);
        }

        if (null != mInterstitialAd) {
            showInterstitialAd(activity, listener);
        }

        if (null != mAppOpenAd) {
            showSplashAd(activity, listener);
        }
    }

    @Override
    public JSONObject getWfJSONObject() {
        return mWfJSONObject;
    }

    @Override
    public void startAutoRefresh() {

    }

    @Override
    public void stopAutoRefresh() {

    }

    /**
     * Opens the SDK's Ad Inspector; any error reported on close is ignored.
     */
    @Override
    public void showMediationDebugger(Context context) {
        MobileAds.openAdInspector(context, new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(AdInspectorError adInspectorError) {

            }
        });
    }

    /**
     * 显示聚合平台的调试器
     *
     * @param context 用于启动测试设备活动。
     * @param debugKey 调试密钥（未使用）
     */
    @Override
    public void showMediationDebugger(Context context, String debugKey) {
        MobileAds.openAdInspector(context, new OnAdInspectorClosedListener() {
            @Override
            public void onAdInspectorClosed(AdInspectorError adInspectorError) {

            }
        });
    }
}
