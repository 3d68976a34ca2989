/*
 * Connects the mediation layer's adapter contract to the AppLovin MAX SDK. initSDK configures the
 * process-wide SDK and starts its initialization once across all instances. Each load method
 * builds one MAX ad object for the placement id (rewarded, interstitial, banner view, app-open or
 * native loader) and turns its callbacks into MCAdapterListener events. Every load first runs
 * initParams, which records the ad unit id, rewrites the shared disable_b2b_ad_unit_ids parameter
 * and captures this load's extra parameters; these are copied onto the ad object before it loads.
 * Static fields (hasInit, sAppLovinSdk, the server switches) are shared by all instances, while
 * the ad objects belong to one instance and are read later by show, isAdReady and destroy. Most
 * SDK callbacks pass through the inner wrapper classes, which re-post them through
 * runOnAdapterThread.
 */
package com.velvatra.adapter.max;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.CollectionUtils;
import com.velvatra.core.api.InitializationStatus;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterInitListener;
import com.velvatra.core.api.MCAdapterListener;
import com.velvatra.core.api.MCLoadInfo;
import com.velvatra.core.api.MCMediationAdapter;
import com.velvatra.core.api.MCMediationInfo;
import com.velvatra.core.api.MCNativeAd;
import com.velvatra.core.api.MCNativeAdView;
import com.velvatra.core.api.MCRewardImpl;
import com.velvatra.core.api.VELVATRA;
import com.velvatra.core.api.VELVATRAUtil;
import com.velvatra.core.api.PrivacyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Ad objects for several formats can sit on one instance at once. show checks rewarded,
 * interstitial, then app-open, and uses the first one present. isAdReady uses the same order, then
 * checks native expiry, then the banner view.
 */
public class MaxMCMediationAdapter extends MCMediationAdapter {
    static final String TAG = "MaxMCMediationAdapter";
    /**
     * Set by the first initSDK call that starts initialization. Nothing here resets it, so after a
     * timeout a later call either finds the SDK initialized or is told INITIALIZING.
     */
    final static AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Becomes true in callbackSuccess. Together with a non-null sAppLovinSdk, it lets initSDK
     * report success at once without touching settings again.
     */
    static boolean hasInit;
    /**
     * Passed to every MAX ad object these load methods build. It stays null until callbackSuccess
     * runs, so a load made before a successful initialization hands null to the SDK constructors.
     */
    static AppLovinSdk sAppLovinSdk;
    /**
     * Set from the close_banner_refresh server extra. When true, the banner path calls
     * stopAutoRefresh before loadAd, after a load, after a hide, after a failure and while waiting
     * for visibility.
     */
    static boolean isCloseBannerRefresh; //关闭横幅广告的自动刷新
    /**
     * Applied as verbose logging by initSDK. setLogDebug also pushes it to the live SDK when one
     * exists.
     */
    boolean mIsLogDebug;

    /**
     * Overwritten by initParams on each load. It is the id every ad object of the current load is
     * built with.
     */
    String mAdUnitId;
    /**
     * Set only by setCustomMaps and read only by initSDK. A value set after initialization has
     * succeeded never reaches the SDK settings from this class.
     */
    String mUserId;

    /**
     * Both maps come from the current MCLoadInfo in initParams. Each load method copies them onto
     * its ad object entry by entry: local extras hold any object, and extras hold strings.
     */
    Map<String, Object> loadExtraParameter;
    Map<String, String> extraParameter;

    //ad object
    MaxInterstitialAd mMaxInterstitialAd;
    /**
     * Holds the ad from the most recent successful load of any format on this instance. isAdReady
     * reads it for native expiry, destroy hands it to the native loader, getWfJSONObject builds
     * from it, and show wraps it when nothing can be shown.
     */
    MaxAd mMaxAd;
    /**
     * Assigned only in the banner onAdLoaded. Until then getBannerView returns null and the
     * refresh methods do nothing; after a failed refresh it still points to the last view that
     * loaded.
     */
    MaxAdView mMaxAdView;
    MaxMCRewardedAd mMaxMcRewardedAd;
    MaxNativeAdLoader mNativeAdLoader;
    MaxAppOpenAd mMaxAppOpenAd;

    /**
     * Per-instance guard. Of a timer tick, the timer timeout and the SDK callback, only the first
     * one to flip it reports a final status to this call's listener.
     */
    AtomicBoolean hasCallbackInit = new AtomicBoolean();

    /**
     * Cache filled on the first getWfJSONObject call that finds mMaxAd set.
     */
    JSONObject mWfJSONObject;

    private static boolean isOpenDelayToInit; //Max启动优化初始化是否开启
    private static long delayTime; //Max触发初始化的间隔时间
    private static boolean isCloseAutoRetry;//是否关闭自动重试
    /**
     * Comma-separated format codes from the retry_str server extra. A missing key leaves it null.
     */
    private String retryStr;

    /**
     * Each call reports to its listener at most once. The outcome is immediate success when the
     * SDK is already recorded, failure for a missing key, success when the SDK reports itself
     * initialized, INITIALIZING when another call already started initialization, or a later
     * success or timeout failure for the call that starts it.
     */
    @Override
    public void initSDK(Context context, MCMediationInfo mediationInfo, MCAdapterInitListener listener) {
        if (hasInit && sAppLovinSdk != null) {
            if (listener != null) {
                listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            }
            return;
        }
        // Example: an sdk_key given as a number rather than a String becomes "" and fails at the
        // emptiness check below, before any setting is written.
        Map<String, Object> serverExtras = mediationInfo.getInitParamsMap();
        String sdkKey;
        Object object = serverExtras.get("sdk_key");
        if (object instanceof String) {
            sdkKey = object.toString();
        } else {
            sdkKey = "";
        }

        // Returning here leaves the static switches and SDK settings untouched, because
        // getMaxCustomParam has not run yet.
        if (TextUtils.isEmpty(sdkKey)) {
            if (listener != null) {
                listener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "Please check sdkKey, it can not be empty");
            }
            return;
        }

        // This must run before setDisableAutoRetry, which reads retryStr set here. A missing
        // switch is off, and a missing delay is 0.
        getMaxCustomParam(serverExtras);

        //基础设置
        final AppLovinSdk sdk = AppLovinSdk.getInstance(context.getApplicationContext());
        // From here to the isInitialized check, every call that passes the key check runs again.
        // Mute, user id, logging and the retry formats are re-applied even when the SDK is already
        // up.
        AppLovinSdkSettings settings = sdk.getSettings();

        // With retryStr null, the split inside throws and is swallowed, so
        // disable_auto_retry_ad_formats is left as it was.
        setDisableAutoRetry(settings);

        //静音开关
        Boolean isMuted = VELVATRA.isMuted();
        // A null mute state leaves the SDK's current value in place rather than forcing either
        // value.
        if (isMuted != null) {
            settings.setMuted(isMuted);
        }

        // mUserId is filled only by setCustomMaps, so the identifier is applied only when that ran
        // on this instance before this call.
        if (!TextUtils.isEmpty(mUserId)) {
            settings.setUserIdentifier(mUserId);
        }

        settings.setVerboseLogging(mIsLogDebug);

        // Covers an SDK started elsewhere, or by an earlier call whose timer had already given up.
        // The state is recorded and success is reported without starting the timer.
        if (sdk.isInitialized()) {
            callbackSuccess(sdk, listener);
            return;
        }

        // Only the first caller across all instances starts initialization. Callers that lose the
        // race land in the else branch and get INITIALIZING.
        if (initialized.compareAndSet(false, true)) {
            try {
                // CountDownTimer creates its Handler on the current thread's looper, so a
                // background caller needs one prepared. On a background thread that already has a
                // looper, prepare throws, and the catch ignores it.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Looper.prepare();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Five-second window with one-second ticks. Each tick polls sdk.isInitialized(), so
            // success can be noticed by a tick before the SDK callback arrives. If neither a tick
            // nor the callback claims hasCallbackInit before 5000 ms, onFinish reports
            // INITIALIZED_FAILURE.
            final CountDownTimer timer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (hasCallbackInit.get()) {
                        return;
                    }

                    // The compareAndSet keeps this tick from reporting when onSdkInitialized or an
                    // earlier tick has already done so.
                    if (sdk.isInitialized() && hasCallbackInit.compareAndSet(false, true)) {
                        callbackSuccess(sdk, listener);
                    }
                }

                @Override
                public void onFinish() {
                    // A timeout only reports failure to this listener. If the SDK finishes later,
                    // onSdkInitialized still records hasInit and sAppLovinSdk with a null
                    // listener, so the next initSDK call succeeds at once.
                    if (hasCallbackInit.compareAndSet(false, true)) {
                        Log.i(TAG, "onFinish: callback timeout");
                        if (listener != null) {
                            listener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "init timeout");
                        }
                    }
                }
            }.start();

            // The delay is sent as a decimal string of milliseconds; with the default delay of 0
            // the value is "0". It is written before initialize is called, and only when
            // open_delay_init is a Boolean true.
            if (isOpenDelayToInit) {
                settings.setExtraParameter("adapter_initialization_delay_ms", delayTime + "");
            }
            // Initialization is built from the key with the mediation provider fixed to "max". The
            // completion listener below is the only path that reports success without polling.
            sdk.initialize(AppLovinSdkInitializationConfiguration.builder(sdkKey)
                    .setMediationProvider("max")
                    .build(), new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    try {
                        timer.cancel();
                    } catch (Throwable throwable) {
                    }

                    // The timer is cancelled first, so a late tick cannot race with this callback.
                    // The SDK state is always recorded; the compareAndSet still keeps a tick or a
                    // timeout that has already fired from being followed by a second callback.
                    callbackSuccess(sdk, hasCallbackInit.compareAndSet(false, true) ? listener : null);
                }
            });
        } else {
            // Each call that finds init still running, after a timeout too, hears INITIALIZING. Its
            // listener then never gets a final status from this method; a later call does.
            if (listener != null) {
                listener.onCompletion(InitializationStatus.INITIALIZING, null);
            }
        }
    }

    /**
     * SDK extra parameter that handleDisableAdUnitIds reads and rewrites on every load. It holds
     * comma-separated ad unit ids.
     */
    private static final String disableKey = "disable_b2b_ad_unit_ids";

    /**
     * Keeps the comma-separated "disable_b2b_ad_unit_ids" extra parameter in sync with the current
     * ad unit. The id is added when isCloseAutoRetry is true and removed when it is false. The
     * parameter is shared SDK state, so ids from earlier loads are kept.
     */
    private void handleDisableAdUnitIds(String currentAdUnitId, AppLovinSdkSettings settings) {
        ArrayList<String> list = new ArrayList<>();
        // The current value comes from the shared settings, so ids written by loads on other
        // instances are carried forward.
        Map<String, String> items = settings.getExtraParameters();
        String disableIdsStr = "";
        if (items != null) {
            disableIdsStr = items.get(disableKey);
        }

        // split drops trailing empty pieces but keeps inner ones. Example: "a,,b" yields "a", "",
        // "b", and the empty id is written back unchanged.
        if (!TextUtils.isEmpty(disableIdsStr)) {
            String[] adUnitIds = disableIdsStr.split(",");
            if (adUnitIds != null) {
                for (String id : adUnitIds) {
                    list.add(id);
                }
            }
        }

        // Example: stored "a,b" and current "c" gives "a,b,c" when isCloseAutoRetry is true and
        // stays "a,b" when it is false. Current "b" with the switch off gives "a". The contains
        // check keeps the same id from being added twice.
        if (!isCloseAutoRetry) {
            list.remove(currentAdUnitId);
        } else {
            if (!list.contains(currentAdUnitId)) {
                list.add(currentAdUnitId);
            }
        }

        String disableAdUnitIds;
        // An emptied list writes "" rather than removing the key.
        if (list.isEmpty()) {
            disableAdUnitIds = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                sb.append(",").append(s);
            }
            // Every id is prefixed with a comma, so substring(1) drops only the first one.
            // Example: ",a,b" becomes "a,b".
            disableAdUnitIds = sb.substring(1);
        }

        if (VELVATRA.isLogDebug()) {
            Log.i(TAG, "disableAdUnitIds = " + disableAdUnitIds);
        }
        settings.setExtraParameter(disableKey, disableAdUnitIds);
    }

    /**
     * Runs on every initSDK call that passes the key check and overwrites the static switches, so
     * the latest server config applies to all instances. Boolean.TRUE.equals accepts only a real
     * Boolean: the string "true" or the number 1 reads as off.
     */
    private void getMaxCustomParam(Map<String, Object> params) {
        if (params != null) {
            isCloseBannerRefresh = Boolean.TRUE.equals(params.get("close_banner_refresh"));
            isOpenDelayToInit = Boolean.TRUE.equals(params.get("open_delay_init"));
            delayTime = CollectionUtils.getLongFromMap(params, "delay_time", 0);
            isCloseAutoRetry = Boolean.TRUE.equals(params.get("close_auto_retry"));
            retryStr = (String) params.get("retry_str");
        }
    }

    /**
     * The SDK and hasInit are recorded before the listener is told, so a listener that starts a
     * load from the callback already sees sAppLovinSdk set. A null listener only records the
     * state; onSdkInitialized uses this when it loses the race.
     */
    private void callbackSuccess(AppLovinSdk sdk, MCAdapterInitListener listener) {
        sAppLovinSdk = sdk;
        hasInit = true;
        MaxConst.setCountryCode(sAppLovinSdk);
        if (listener != null) {
            listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
        }
    }

    /**
     * 禁止自动重试的格式
     * 0: NATIVE, 1: REWARDED, 2: BANNER 和 MREC, 3: INTERSTITIAL, 4: APP_OPEN
     */
    private void setDisableAutoRetry(AppLovinSdkSettings settings) {
        try {
            Log.i(TAG, "retryStr = " + retryStr);
            // Example: "2,3" adds the BANNER and MREC labels for code 2 and then the INTERSTITIAL
            // label for 3, each followed by a comma. Unknown codes such as "7" and empty pieces
            // such as the middle of "1,,4" are skipped.
            String[] strings = retryStr.split(",");
            String disableRetryFormat = "";
            for (int i = 0; i < strings.length; i++) {
                if (!TextUtils.isEmpty(strings[i])) {
                    if (TextUtils.equals(strings[i], "0")) {
                        disableRetryFormat = disableRetryFormat + MaxAdFormat.NATIVE.getLabel() + ",";
                    } else if (TextUtils.equals(strings[i], "1")) {
                        disableRetryFormat = disableRetryFormat + MaxAdFormat.REWARDED.getLabel() + ",";
                    } else if (TextUtils.equals(strings[i], "2")) {
                        disableRetryFormat = disableRetryFormat + MaxAdFormat.BANNER.getLabel() + ",";
                        disableRetryFormat = disableRetryFormat + MaxAdFormat.MREC.getLabel() + ",";
                    } else if (TextUtils.equals(strings[i], "3")) {
                        disableRetryFormat = disableRetryFormat + MaxAdFormat.INTERSTITIAL.getLabel() + ",";
                    } else if (TextUtils.equals(strings[i], "4")) {
                        disableRetryFormat = disableRetryFormat + MaxAdFormat.APP_OPEN.getLabel() + ",";
                    }
                }
            }

            // Removes the single trailing comma. When no code matched, the value stays "" and that
            // empty string is still written.
            if (disableRetryFormat.endsWith(",")) {
                disableRetryFormat = disableRetryFormat.substring(0, disableRetryFormat.length() - 1);
            }
            Log.i(TAG, "disableRetryFormat = " + disableRetryFormat);
            // Replaces any earlier value, so the formats from the most recent initSDK call are the
            // ones in effect.
            settings.setExtraParameter("disable_auto_retry_ad_formats", disableRetryFormat);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 自定义参数
     */
    @Override
    public void setCustomMaps(Context context, Map<String, Object> customMapParams, PrivacyInfo privacyInfo) {
        // Only a String user_id is kept. Numbers and other types are ignored, and a previously
        // stored id is left unchanged.
        if (customMapParams.containsKey("user_id")) {
            Object userId = customMapParams.get("user_id");
            if (userId instanceof String) {
                this.mUserId = customMapParams.get("user_id").toString();
            }
        }

        //隐私协议
        Boolean hasUserConsent = privacyInfo.hasUserConsent;
        // A null consent or do-not-sell value means the host gave no answer. The SDK's stored flag
        // is then left as it was instead of being cleared.
        if (hasUserConsent != null) {
            AppLovinPrivacySettings.setHasUserConsent(hasUserConsent, context);
        }
        Boolean doNotSell = privacyInfo.doNotSell;
        if (doNotSell != null) {
            AppLovinPrivacySettings.setDoNotSell(doNotSell, context);
        }

        // Reads the flags back from the SDK, so the log shows the stored state after these writes,
        // including values set by earlier calls.
        if (VELVATRA.isLogDebug()) {
            boolean sdkHasUserConsent = AppLovinPrivacySettings.hasUserConsent(context);
            boolean isDoNotSell = AppLovinPrivacySettings.isDoNotSell(context);
            Log.i(TAG, "hasUserConsent=" + sdkHasUserConsent + ", isDoNotSell=" + isDoNotSell);
        }
    }

    @Override
    public void setPersonalizedAdState(int isSubjectToGDPR) {

    }

    @Override
    public String getSdkVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    public String getMediationName() {
        return "Max";
    }

    @Override
    public void setLogDebug(boolean enable) {
        // Before initialization this only stores the flag for initSDK. Afterwards it also updates
        // the live SDK, so logging changes without waiting for another init.
        mIsLogDebug = enable;
        if (sAppLovinSdk != null) {
            sAppLovinSdk.getSettings().setVerboseLogging(mIsLogDebug);
        }
    }

    @Override
    public void loadRewardedAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, true);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        mMaxMcRewardedAd = MaxMCRewardedAd.getInstance(mAdUnitId, sAppLovinSdk, context);
        //设置广告数据回调
        mMaxMcRewardedAd.setImpressionRevenueListener(new RevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdRevenuePaid(new MaxAdInfo(maxAd));
                }
            }
        }));

        //加载广告前，加载本地设置
        if (loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : loadExtraParameter.entrySet()) {
                // Each entry is set inside its own try, so one entry that throws does not keep the
                // rest from being applied. Local extras are applied before plain extras in every
                // load method.
                try {
                    mMaxMcRewardedAd.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (extraParameter != null) {
            for (Map.Entry<String, String> entry : extraParameter.entrySet()) {
                try {
                    mMaxMcRewardedAd.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        //监听广告数据
        mMaxMcRewardedAd.load(new AdListenerWrapper(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Any format's successful load overwrites mMaxAd. After a rewarded load following
                // a banner load, mMaxAd holds the rewarded ad.
                mMaxAd = maxAd;
                if (listener != null) {
                    listener.onAdLoadSuccess(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(maxError));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            }
        }));
    }

    @Override
    public void loadInterstitialAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, true);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }

            return;
        }
        mMaxInterstitialAd = new MaxInterstitialAd(mAdUnitId, sAppLovinSdk, context);

        //监听广告数据
        mMaxInterstitialAd.setListener(new AdListenerWrapper(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                mMaxAd = maxAd;
                if (listener != null) {
                    listener.onAdLoadSuccess(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdShow(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClose(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClick(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(maxError));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Logs the MAX code and failure info before forwarding, since the caller receives
                // only the mapped error.
                Log.e(TAG, "onAdDisplayFailed: errorCode: " + maxError.getCode()
                        + ", adLoadFailureInfo: " + maxError.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdDisplayFailed(new MaxAdInfo(maxAd), toAdapterError(maxError));
                }
            }
        }));

        //设置广告数据回调
        mMaxInterstitialAd.setRevenueListener(new RevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdRevenuePaid(new MaxAdInfo(maxAd));
                }
            }
        }));

        //加载广告前，加载本地设置
        if (loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : loadExtraParameter.entrySet()) {
                try {
                    mMaxInterstitialAd.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (extraParameter != null) {
            for (Map.Entry<String, String> entry : extraParameter.entrySet()) {
                try {
                    mMaxInterstitialAd.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        // Loading starts only after every listener and extra parameter is in place.
        mMaxInterstitialAd.loadAd();
    }

    @Override
    public void loadAdViewAd(Context context, MCLoadInfo loadInfo, MCBannerSize bannerSize, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, false);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        // Final so that every callback below refers to the view of this load. That holds even
        // after a later load replaces mMaxAdView.
        final MaxAdView view;
        if (bannerSize == MCBannerSize.LEADER) {
            view = new MaxAdView(mAdUnitId, MaxAdFormat.LEADER, sAppLovinSdk, context);
        } else if (bannerSize == MCBannerSize.MREC) {
            view = new MaxAdView(mAdUnitId, MaxAdFormat.MREC, sAppLovinSdk, context);
        } else {
            view = new MaxAdView(mAdUnitId, sAppLovinSdk, context);
        }

        view.setListener(new AdListenerWrapper(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // mMaxAdView must be set before registerBannerImpressionListener, which returns at
                // once when it is null and would then never report a show.
                mMaxAd = maxAd;
                mMaxAdView = view;
                // Banner shows are reported from on-screen visibility here, because onAdDisplayed
                // below is left empty for banners.
                registerBannerImpressionListener(listener, maxAd);

                if (listener != null) {
                    listener.onAdLoadSuccess(new MaxAdInfo(maxAd));
                }

                // Auto-refresh is stopped again after each load when the switch is on, in addition
                // to the stop before loadAd.
                if (isCloseBannerRefresh) {
                    view.stopAutoRefresh();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // MAX hide events are reported to the caller as close.
                if (listener != null) {
                    listener.onAdClose(new MaxAdInfo(maxAd));
                }

                if (isCloseBannerRefresh) {
                    view.stopAutoRefresh();
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClick(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // The failed view is destroyed on the UI thread, unless it is the loaded view whose
                // refresh failed. mMaxAdView still points to the last successful view, if any.
                VELVATRAUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && view != mMaxAdView) {
                            view.destroy();
                        }
                    }
                });
                // The refresh stop here runs at once, while the view destroy above is posted to
                // the UI thread.
                if (isCloseBannerRefresh) {
                    view.stopAutoRefresh();
                }
                if (listener != null) {
                    // The failure is reported whether or not the view was destroyed, so a failed
                    // refresh of a shown banner still gives onAdLoadFail.
                    listener.onAdLoadFail(toAdapterError(maxError));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Logs code and message before forwarding the mapped error with the ad info.
                Log.e(TAG, "onAdDisplayFailed: errorCode: " + maxError.getCode()
                        + ", errorMsg: " + maxError.getMessage());
                if (listener != null) {
                    listener.onAdDisplayFailed(new MaxAdInfo(maxAd), toAdapterError(maxError));
                }
            }
        }));

        //设置广告数据回调
        view.setRevenueListener(new RevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdRevenuePaid(new MaxAdInfo(maxAd));
                }
            }
        }));

        //加载广告前，加载本地设置
        if (loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : loadExtraParameter.entrySet()) {
                try {
                    view.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (extraParameter != null) {
            for (Map.Entry<String, String> entry : extraParameter.entrySet()) {
                try {
                    view.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        // Placement and custom data come from the base class. Banner and native apply them at load
        // time, while interstitial and app-open receive them in show.
        String placement = getPlacement();
        if (!TextUtils.isEmpty(placement)) {
            view.setPlacement(placement);
        }
        String originCustomData = getCustomData();
        if (!TextUtils.isEmpty(originCustomData)) {
            view.setCustomData(originCustomData);
        }

        // Stopping before loadAd keeps the first ad from starting a refresh cycle when the switch
        // is on.
        if (isCloseBannerRefresh) {
            view.stopAutoRefresh();
        }
        view.loadAd();
    }

    /**
     * Reports onAdShow once the loaded banner is visible: at once when isShown is already true,
     * otherwise from the first pre-draw pass where it is. It runs on every banner onAdLoaded, so
     * each loaded ad gets its own show report.
     */
    final void registerBannerImpressionListener(final MCAdapterListener listener, final MaxAd maxAd) {
        if (mMaxAdView == null) {
            return;
        }

        if (mMaxAdView.isShown()) {
            if (listener != null) {
                listener.onAdShow(new MaxAdInfo(maxAd));
            }
        } else {
            if (isCloseBannerRefresh) {
                mMaxAdView.stopAutoRefresh();
            }
            // The listener stays attached until a pre-draw pass finds the banner shown. The view
            // is read from mMaxAdView at that moment rather than from the view it was added to.
            mMaxAdView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (mMaxAdView != null && mMaxAdView.isShown()) {
                        // The listener removes itself before reporting, so one registration yields
                        // at most one onAdShow.
                        mMaxAdView.getViewTreeObserver().removeOnPreDrawListener(this);

                        // onPreDraw runs on the UI thread, so the show callback is moved to the
                        // adapter thread like the other events.
                        runOnAdapterThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdShow(new MaxAdInfo(maxAd));
                                }
                            }
                        });
                    }
                    // Returning true lets every draw pass go on; the listener only observes.
                    return true;
                }
            });
        }
    }

    @Override
    public View getBannerView() {
        // Null until a banner load on this instance succeeds.
        return mMaxAdView;
    }

    @Override
    public void loadAppOpenAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, false);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        mMaxAppOpenAd = new MaxAppOpenAd(mAdUnitId, sAppLovinSdk);

        //监听广告数据
        mMaxAppOpenAd.setListener(new AdListenerWrapper(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                mMaxAd = maxAd;
                if (listener != null) {
                    listener.onAdLoadSuccess(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdShow(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClose(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClick(new MaxAdInfo(maxAd));
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(maxError));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Log.e(TAG, "onAdDisplayFailed: errorCode: " + maxError.getCode()
                        + ", adLoadFailureInfo: " + maxError.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdDisplayFailed(new MaxAdInfo(maxAd), toAdapterError(maxError));
                }
            }
        }));

        //设置广告数据回调
        mMaxAppOpenAd.setRevenueListener(new RevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdRevenuePaid(new MaxAdInfo(maxAd));
                }
            }
        }));

        //加载广告前，加载本地设置
        if (loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : loadExtraParameter.entrySet()) {
                try {
                    mMaxAppOpenAd.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (extraParameter != null) {
            for (Map.Entry<String, String> entry : extraParameter.entrySet()) {
                try {
                    mMaxAppOpenAd.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        mMaxAppOpenAd.loadAd();
    }

    @Override
    public void loadNativeAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, false);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        mNativeAdLoader = new MaxNativeAdLoader(mAdUnitId, sAppLovinSdk, context);
        mNativeAdLoader.setNativeAdListener(new NativeAdListenerWrapper(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
                // mMaxAd is set before handleMaxNativeAd, so isAdReady and destroy see the native
                // ad even when its assets turn out to be missing.
                mMaxAd = maxAd;
                handleMaxNativeAd(maxNativeAdView, maxAd, listener);
            }

            @Override
            public void onNativeAdLoadFailed(String s, MaxError maxError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(maxError));
                }
            }

            @Override
            public void onNativeAdClicked(MaxAd maxAd) {
                if (listener != null) {
                    listener.onAdClick(new MaxAdInfo(maxAd));
                }
            }

            public void onNativeAdExpired(MaxAd ad) {
                Log.e(TAG, "onNativeAdExpired, maxAd: " + ad);
            }
        }));

        // 原生广告在收益回调时同时回调展示
        mNativeAdLoader.setRevenueListener(new RevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                // One MaxAdInfo instance is shared by both calls. Revenue is reported first, then
                // show, once per revenue event.
                MaxAdInfo maxAdInfo = new MaxAdInfo(maxAd);
                if (listener != null) {
                    listener.onAdRevenuePaid(maxAdInfo);
                }

                if (listener != null) {
                    listener.onAdShow(maxAdInfo);
                }
            }
        }));

        //加载广告前，加载本地设置
        if (loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : loadExtraParameter.entrySet()) {
                try {
                    mNativeAdLoader.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (extraParameter != null) {
            for (Map.Entry<String, String> entry : extraParameter.entrySet()) {
                try {
                    mNativeAdLoader.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        // Placement and custom data are set on the loader before loadAd, as for banners.
        String placement = getPlacement();
        if (!TextUtils.isEmpty(placement)) {
            mNativeAdLoader.setPlacement(placement);
        }
        String originCustomData = getCustomData();
        if (!TextUtils.isEmpty(originCustomData)) {
            mNativeAdLoader.setCustomData(originCustomData);
        }

        mNativeAdLoader.loadAd();
    }

    /**
     * Maps a loaded MAX native ad into an MCNativeAd. A null getNativeAd() becomes an AD_NOT_READY
     * load failure that carries 1 and "getNativeAd = null" as the extra error fields, and no
     * success is sent.
     */
    private void handleMaxNativeAd(MaxNativeAdView maxNativeAdView, MaxAd maxAd, MCAdapterListener listener) {
        MaxNativeAd maxNativeAd = maxAd.getNativeAd();
        if (maxNativeAd == null) {
            Log.e(TAG, " handleMaxNativeAd, adUnitId: " + mAdUnitId + ", maxNativeAd = null");
            MCAdapterError loadError = MCAdapterError.AD_NOT_READY;
            if (listener != null) {
                listener.onAdLoadFail(new MCAdapterError(
                        loadError.getErrorCode(),
                        loadError.getErrorMessage(),
                        1,
                        "getNativeAd = null"));
            }
            return;
        }

        final View mediaView = maxNativeAd.getMediaView();
        // isTemplateNativeAd is true exactly when MAX supplied a rendered view.
        // NativeAdWrapper.prepareForInteraction later chooses its path by this flag.
        final MCNativeAd.Builder adBuilder = new MCNativeAd.Builder()
                .isTemplateNativeAd(maxNativeAdView != null)
                .setTitle(maxNativeAd.getTitle())
                .setBody(maxNativeAd.getBody())
                .setCallToAction(maxNativeAd.getCallToAction())
                .setAdvertiser(maxNativeAd.getAdvertiser())
                .setOptionsView(maxNativeAd.getOptionsView())
                .setMediaContentAspectRatio(maxNativeAd.getMediaContentAspectRatio())
                .setMediaView(mediaView);

        View iconView = maxNativeAd.getIconView();
        if (iconView != null) {
            adBuilder.setIconView(iconView);
        }
        MaxNativeAd.MaxNativeAdImage icon = maxNativeAd.getIcon();
        // When the icon has both a drawable and a URI, setIcon runs twice and the URI call comes
        // second, so the URI replaces the drawable.
        if (icon != null) {
            Drawable drawable = icon.getDrawable();
            if (drawable != null) {
                adBuilder.setIcon(new MCNativeAd.MCNativeAdImage(drawable));
            }

            Uri uri = icon.getUri();
            if (uri != null) {
                adBuilder.setIcon(new MCNativeAd.MCNativeAdImage(uri));
            }
        }

        MaxNativeAd.MaxNativeAdImage mainImage = maxNativeAd.getMainImage();
        // The same rule holds for the main image: a URI, when present, overrides a drawable set
        // just before.
        if (mainImage != null) {
            Drawable drawable = mainImage.getDrawable();
            if (drawable != null) {
                adBuilder.setMainImage(new MCNativeAd.MCNativeAdImage(drawable));
            }

            Uri uri = mainImage.getUri();
            if (uri != null) {
                adBuilder.setMainImage(new MCNativeAd.MCNativeAdImage(uri));
            }
        }

        // NativeAdListenerWrapper calls onNativeAdLoaded without switching threads, so the move to
        // the adapter thread happens here, after the assets are read.
        runOnAdapterThread(new Runnable() {
            @Override
            public void run() {
                NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(adBuilder, maxNativeAdView, maxAd);
                if (listener != null) {
                    listener.onAdLoadSuccess(new MaxAdInfo(maxAd), nativeAdWrapper);
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        if (mMaxMcRewardedAd != null) {
            return mMaxMcRewardedAd.isReady();
        }
        if (mMaxInterstitialAd != null) {
            return mMaxInterstitialAd.isReady();
        }
        if (mMaxAppOpenAd != null) {
            return mMaxAppOpenAd.isReady();
        }
        if (mMaxAd != null) {
            MaxNativeAd nativeAd = mMaxAd.getNativeAd();
            if (nativeAd != null) {
                return !nativeAd.isExpired();
            }
        }
        if (mMaxAdView != null) {
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        if (mMaxMcRewardedAd != null) {
            mMaxMcRewardedAd.destroy();
        }
        if (mMaxInterstitialAd != null) {
            mMaxInterstitialAd.destroy();
        }
        if (mMaxAppOpenAd != null) {
            mMaxAppOpenAd.destroy();
        }
        if (mMaxAdView != null) {
            mMaxAdView.destroy();
        }

        // The native loader releases the loaded ad, if any, then itself.
        if (mNativeAdLoader != null && mMaxAd != null) {
            mNativeAdLoader.destroy(mMaxAd);
        }
        if (mNativeAdLoader != null) {
            mNativeAdLoader.destroy();
        }
    }

    @Override
    public void show(Activity activity, ViewGroup container, final Map<String, Object> customParams, final MCAdapterListener listener) {
        String extra_placement_scenario_id = "";
        if (customParams != null) {
            Object value = customParams.get("extra_placement_scenario_id");
            if (value instanceof String) {
                extra_placement_scenario_id = value.toString();
            }
        }

        String extra_custom_data = "";
        if (customParams != null) {
            Object value = customParams.get("extra_custom_data");
            if (value instanceof String) {
                extra_custom_data = value.toString();
            }
        }

        if (mMaxMcRewardedAd != null) {
            // Rewarded gets a fresh listener at show time, so this call's listener receives
            // reward, show, close and click. For interstitial and app-open the listener argument
            // is not used; their events go to the listener given at load time.
            mMaxMcRewardedAd.show(
                    extra_placement_scenario_id,
                    extra_custom_data,
                    new AdListenerWrapper(new MaxRewardedAdListener() {
                        @Override
                        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                            if (listener != null) {
                                // The reward reaches the caller as MCRewardImpl built from MAX's
                                // amount and label.
                                listener.onAdReward(new MaxAdInfo(maxAd), MCRewardImpl.create(maxReward.getAmount(), maxReward.getLabel()));
                            }
                        }

                        @Override
                        public void onAdDisplayed(MaxAd maxAd) {
                            if (listener != null) {
                                listener.onAdShow(new MaxAdInfo(maxAd));
                            }
                        }

                        @Override
                        public void onAdHidden(MaxAd maxAd) {
                            if (listener != null) {
                                listener.onAdClose(new MaxAdInfo(maxAd));
                            }
                        }

                        @Override
                        public void onAdClicked(MaxAd maxAd) {
                            if (listener != null) {
                                listener.onAdClick(new MaxAdInfo(maxAd));
                            }
                        }

                        // Load events for rewarded are handled by the listener set in
                        // loadRewardedAd, so they are ignored here.
                        @Override
                        public void onAdLoaded(MaxAd maxAd) {
                        }

                        @Override
                        public void onAdLoadFailed(String s, MaxError maxError) {
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                            Log.e(TAG, "onAdDisplayFailed: errorCode: " + maxError.getCode()
                                    + ", adLoadFailureInfo: " + maxError.getAdLoadFailureInfo());
                            if (listener != null) {
                                listener.onAdDisplayFailed(new MaxAdInfo(maxAd), toAdapterError(maxError));
                            }
                        }
                    }));
        } else if (mMaxInterstitialAd != null) {
            mMaxInterstitialAd.showAd(extra_placement_scenario_id, extra_custom_data);
        } else if (mMaxAppOpenAd != null) {
            mMaxAppOpenAd.showAd(extra_placement_scenario_id, extra_custom_data);
        } else {
            if (listener != null) {
                listener.onAdDisplayFailed(new MaxAdInfo(mMaxAd), new MCAdapterError(2, "display failed"));
            }
        }
    }

    @Override
    public JSONObject getWfJSONObject() {
        // Built from mMaxAd on the first call that finds an ad and returned from the cache
        // afterwards. It stays null while nothing has loaded.
        if (mWfJSONObject == null && mMaxAd != null) {
            mWfJSONObject = MaxUtil.getMediationNotifyJSONObject(mMaxAd);
        }
        return mWfJSONObject;
    }

    @Override
    public void startAutoRefresh() {
        if (mMaxAdView != null) {
            mMaxAdView.startAutoRefresh();
        }
    }

    @Override
    public void stopAutoRefresh() {
        if (mMaxAdView != null) {
            mMaxAdView.stopAutoRefresh();
        }
    }

    @Override
    public void showMediationDebugger(Context context) {
        // Needs a recorded SDK from a successful initialization; otherwise it only logs.
        if (sAppLovinSdk != null) {
            sAppLovinSdk.showMediationDebugger();
        } else {
            log("Max showMediationDebugger failed: please init max sdk first");
        }
    }

    /**
     * First step of every load. An empty placement id returns code 0 before any field changes.
     * Otherwise the ad unit is recorded, the shared disable list is updated before the ad object
     * exists, and this load's extra maps replace the previous load's.
     */
    private MCAdapterError initParams(Context context, MCLoadInfo loadInfo, boolean isFullscreen) {
        String adUnitId = loadInfo.getPlacementId();
        if (TextUtils.isEmpty(adUnitId)) {
            return new MCAdapterError(0, "placementId is empty");
        }

        this.mAdUnitId = adUnitId;

        handleAutoLoad(context, adUnitId);

        loadExtraParameter = loadInfo.getLoadExtraParameter();
        extraParameter = loadInfo.getExtraParameter();
        return null;
    }

    /**
     * Synchronized on the class because it reads, changes and writes back the shared SDK extra
     * parameter. Concurrent loads, on any instance, would otherwise lose each other's ids.
     */
    public void handleAutoLoad(Context context, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }

        // The settings are taken from getInstance with the context passed to the load.
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
        if (settings == null) {
            return;
        }
        // The lock is the class object, so loads on different instances wait for each other here
        // too. The catch keeps a failure while rewriting the list from failing the load.
        synchronized (MaxMCMediationAdapter.class) {
            try {
                handleDisableAdUnitIds(adUnitId, settings);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Copies MAX's code and message, the mediated network's code and message, the load failure
     * info and the original error object into one MCAdapterError.
     */
    final MCAdapterError toAdapterError(MaxError error) {
        return new MCAdapterError(
                error.getCode(),
                error.getMessage(),
                error.getMediatedNetworkErrorCode(),
                error.getMediatedNetworkErrorMessage(),
                error.getAdLoadFailureInfo(),
                error
        );
    }

    /**
     * One wrapper type serves fullscreen, rewarded and banner objects, because it implements all
     * three MAX listener interfaces. Every callback is re-posted through runOnAdapterThread. The
     * wrapped listener is typed as MaxAdListener, so banner-only and reward-only callbacks check
     * its real type and are dropped when it does not implement them.
     */
    public class AdListenerWrapper implements MaxAdListener, MaxRewardedAdListener, MaxAdViewAdListener {
        public final MaxMCMediationAdapter adapter;
        public MaxAdListener listener;

        public AdListenerWrapper(MaxAdListener listener) {
            this.adapter = MaxMCMediationAdapter.this;
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(@NonNull final MaxAd maxAd) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoaded(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdDisplayed(@NonNull final MaxAd maxAd) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdDisplayed(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdHidden(@NonNull final MaxAd maxAd) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdHidden(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdClicked(@NonNull final MaxAd maxAd) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdLoadFailed(@NonNull final String s, @NonNull final MaxError maxError) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoadFailed(s, maxError);
                    }
                }
            });
        }

        @Override
        public void onAdDisplayFailed(@NonNull final MaxAd maxAd, @NonNull final MaxError maxError) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdDisplayFailed(maxAd, maxError);
                    }
                }
            });
        }

        /**
         * Example: a wrapped MaxAdListener from an interstitial is not a MaxAdViewAdListener, so
         * an expand event would stop here.
         */
        @Override
        public void onAdExpanded(@NonNull final MaxAd maxAd) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && listener instanceof MaxAdViewAdListener) {
                        ((MaxAdViewAdListener) listener).onAdExpanded(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdCollapsed(@NonNull final MaxAd maxAd) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && listener instanceof MaxAdViewAdListener) {
                        ((MaxAdViewAdListener) listener).onAdCollapsed(maxAd);
                    }
                }
            });
        }

        /**
         * In loadRewardedAd the wrapped listener's onUserRewarded is empty. Rewards reach the
         * caller only through the listener built in show.
         */
        @Override
        public void onUserRewarded(@NonNull final MaxAd maxAd, @NonNull final MaxReward maxReward) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && listener instanceof MaxRewardedAdListener) {
                        ((MaxRewardedAdListener) listener).onUserRewarded(maxAd, maxReward);
                    }
                }
            });
        }
    }

    /**
     * Re-posts each revenue event through runOnAdapterThread before the wrapped listener sees it.
     */
    public class RevenueListenerWrapper implements MaxAdRevenueListener {
        public final MaxMCMediationAdapter adapter;
        public MaxAdRevenueListener listener;

        public RevenueListenerWrapper(MaxAdRevenueListener listener) {
            this.adapter = MaxMCMediationAdapter.this;
            this.listener = listener;
        }

        @Override
        public void onAdRevenuePaid(@NonNull final MaxAd maxAd) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdRevenuePaid(maxAd);
                    }
                }
            });
        }
    }

    /**
     * Load failures and clicks are re-posted through runOnAdapterThread. onNativeAdLoaded is
     * passed through on the calling thread, because handleMaxNativeAd does its own thread switch
     * after reading the assets.
     */
    public class NativeAdListenerWrapper extends MaxNativeAdListener {
        public final MaxMCMediationAdapter adapter;
        public MaxNativeAdListener listener;

        public NativeAdListenerWrapper(MaxNativeAdListener listener) {
            this.adapter = MaxMCMediationAdapter.this;
            this.listener = listener;
        }

        @Override
        public void onNativeAdLoaded(@Nullable final MaxNativeAdView maxNativeAdView, @NonNull final MaxAd maxAd) {
            if (listener != null) {
                listener.onNativeAdLoaded(maxNativeAdView, maxAd);
            }
        }

        @Override
        public void onNativeAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError error) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNativeAdLoadFailed(adUnitId, error);
                    }
                }
            });
        }

        @Override
        public void onNativeAdClicked(@NonNull final MaxAd maxAd) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNativeAdClicked(maxAd);
                    }
                }
            });
        }

        public void onNativeAdExpired(@NonNull final MaxAd ad) {
        }
    }

    /**
     * Holds the loaded MAX ad and, for template ads, the view MAX rendered. prepareForInteraction
     * needs both to attach the ad to the host's view group.
     */
    public class NativeAdWrapper extends MCNativeAd {
        public final MaxMCMediationAdapter adapter;
        public MaxNativeAdView nativeAdView;
        public MaxAd maxAd;

        public NativeAdWrapper(Builder builder, MaxNativeAdView nativeAdView, MaxAd maxAd) {
            super(builder);
            adapter = MaxMCMediationAdapter.this;
            this.maxAd = maxAd;
            this.nativeAdView = nativeAdView;
        }

        @Override
        public void prepareForInteraction(List<View> clickableViews, ViewGroup viewGroup) {
            if (maxAd == null) {
                Log.e(TAG, "Failed to register native ad views: native ad is null.");
                return;
            }

            if (viewGroup == null) {
                Log.e(TAG, "Failed to register native ad views: viewGroup is null.");
                return;
            }

            // MCNativeAdView exposes the individual asset views the binder needs; a plain
            // ViewGroup does not.
            if (viewGroup instanceof MCNativeAdView) {
                MCNativeAdView adView = (MCNativeAdView) viewGroup;

                if (isTemplateNativeAd()) {
                    adView.addView(nativeAdView);
                } else {
                    // Tags are set only on asset views that exist. Anything thrown while tagging
                    // is caught, so the binding below still runs.
                    try {
                        View iconImageView = adView.getIconImageView();
                        if (iconImageView != null) {
                            iconImageView.setTag(3);
                        }
                        View titleTextView = adView.getTitleTextView();
                        if (titleTextView != null) {
                            titleTextView.setTag(1);
                        }
                        View bodyTextView = adView.getBodyTextView();
                        if (bodyTextView != null) {
                            bodyTextView.setTag(4);
                        }
                        View callToActionButton = adView.getCallToActionButton();
                        if (callToActionButton != null) {
                            callToActionButton.setTag(5);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    // The main layout is detached from adView and becomes the root the binder
                    // wraps. The MaxNativeAdView built on it is then added back to adView.
                    View removedView = adView.getMainView();
                    adView.removeView(removedView);

                    MaxNativeAdViewBinder.Builder binderBuilder = new MaxNativeAdViewBinder.Builder(removedView);

                    View titleTextView = adView.getTitleTextView();
                    View bodyTextView = adView.getBodyTextView();
                    View advertiserTextView = adView.getAdvertiserTextView();
                    View iconImageView = adView.getIconImageView();
                    View callToActionButton = adView.getCallToActionButton();
                    View optionsContentViewGroup = adView.getOptionsContentViewGroup();
                    View starRatingContentViewGroup = adView.getStarRatingContentViewGroup();
                    View mediaContentViewGroup = adView.getMediaContentViewGroup();

                    // Each asset view present is bound by its id; absent ones are skipped and stay
                    // unbound.
                    if (titleTextView != null) {
                        binderBuilder.setTitleTextViewId(titleTextView.getId());
                    }

                    if (bodyTextView != null) {
                        binderBuilder.setBodyTextViewId(bodyTextView.getId());
                    }

                    if (advertiserTextView != null) {
                        binderBuilder.setAdvertiserTextViewId(advertiserTextView.getId());
                    }

                    if (iconImageView != null) {
                        binderBuilder.setIconImageViewId(iconImageView.getId());
                    }

                    if (callToActionButton != null) {
                        binderBuilder.setCallToActionButtonId(callToActionButton.getId());
                    }

                    if (optionsContentViewGroup != null) {
                        binderBuilder.setOptionsContentViewGroupId(optionsContentViewGroup.getId());
                    }

                    if (starRatingContentViewGroup != null) {
                        binderBuilder.setStarRatingContentViewGroupId(starRatingContentViewGroup.getId());
                    }

                    if (mediaContentViewGroup != null) {
                        binderBuilder.setMediaContentViewGroupId(mediaContentViewGroup.getId());
                    }

                    // Replaces the template field with the newly built view. Because
                    // adapter.getApplicationContext() is used, the view does not carry the host's
                    // context.
                    nativeAdView = new MaxNativeAdView(binderBuilder.build(), adapter.getApplicationContext());
                    adView.addView(nativeAdView);
                    // render runs after the view is attached, using the adapter's loader. The
                    // adapter must therefore still hold the mNativeAdLoader from the loadNativeAd
                    // that produced this ad.
                    adapter.mNativeAdLoader.render(nativeAdView, maxAd);
                }
            } else {
                if (isTemplateNativeAd()) {
                    viewGroup.addView(nativeAdView);
                } else {
                    // Relies on mNativeAdLoader of the adapter, which is set only in loadNativeAd.
                    adapter.mNativeAdLoader.a(clickableViews, viewGroup, maxAd);
                }
            }
        }
    }
}
