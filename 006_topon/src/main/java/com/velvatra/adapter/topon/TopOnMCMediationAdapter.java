/*
 * Connects one mediation adapter instance to the TopOn SDK (the com.anythink classes) for
 * rewarded, interstitial, banner, app-open and native ads. Each load method first runs initParams
 * to record the placement and extras, then builds the matching SDK object and wraps its listener
 * so each callback is handed to runOnAdapterThread. It then turns each SDK event into
 * MCAdapterListener calls that carry a TopOnAdInfo. Initialisation and privacy state are static
 * and shared by every instance, while the loaded ad objects and atTopAdInfo belong to one
 * instance. Native ads take three steps in order: loadNativeAd, then fillNativeAd to build the
 * asset set, then TopOnNativeAd.prepareForInteraction to register views. Bidding outcomes go back
 * to the SDK, and for ADX loads to the ADX handler, through notifyWin and notifyLoss.
 */
package com.velvatra.adapter.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATPrivacyConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NoticeUtils;
import com.anythink.core.basead.adx.api.ATAdxSetting;
import com.anythink.core.basead.adx.api.IATAdxHandler;
import com.anythink.debug.api.ATDebuggerUITest;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.admob.AdMobATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.InitializationStatus;
import com.velvatra.core.api.MCAdapterError;
import com.velvatra.core.api.MCAdapterInitListener;
import com.velvatra.core.api.MCAdapterListener;
import com.velvatra.core.api.MCDevPrivacyConfig;
import com.velvatra.core.api.MCLoadInfo;
import com.velvatra.core.api.MCMediationAdapter;
import com.velvatra.core.api.MCMediationInfo;
import com.velvatra.core.api.MCNativeAd;
import com.velvatra.core.api.MCNativeAdView;
import com.velvatra.core.api.MCReward;
import com.velvatra.core.api.MCRewardImpl;
import com.velvatra.core.api.VELVATRA;
import com.velvatra.core.api.VELVATRAUtil;
import com.velvatra.core.api.PrivacyInfo;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instance fields hold the state of the latest loads. Each initParams call overwrites mPlacementId
 * and the extra maps, and each ad object field stays set until a later load of the same format
 * replaces it.
 */
public class TopOnMCMediationAdapter extends MCMediationAdapter {

    public static final String TAG = "TopOnMCMediationAdapter";

    /**
     * Process-wide guard shared by all instances. It becomes true when the first initSDK call
     * claims initialisation and goes back to false only when app_id or app_key is missing.
     */
    static final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Set to true once ATSDK.init returns and never reset here. initSDK reads it to decide whether
     * a caller that lost the compareAndSet hears INITIALIZED_SUCCESS or INITIALIZING.
     */
    static boolean hasInit;

    /**
     * Last denied list and privacy config forwarded by setCustomMaps. They are compared by
     * reference, so passing the same object again skips the SDK call, while a new object with
     * equal contents is forwarded again.
     */
    static List<String> sDeniedDeviceInfoList;
    static MCDevPrivacyConfig sDevPrivacyConfig;

    /**
     * Both maps come from the MCLoadInfo in initParams on every load. loadExtraParameter becomes
     * the local extra of the SDK ad object, and extraParameter is read only for the
     * adaptive_banner flag.
     */
    Map<String, Object> loadExtraParameter;
    Map<String, String> extraParameter;
    String mPlacementId;
    ATRewardVideoAd mRewardVideoAd;
    ATInterstitial mInterstitialAd;
    ATSplashAd mATSplashAd;
    ATBannerView mBannerView;
    ATNative mATNative;
    NativeAd mNativeAd;
    private TopOnNativeAd mTopOnNativeAd;

    /**
     * Top ad info read through checkAdStatus at the most recent successful load of any format. The
     * show method, the interstitial video error path, notifyWin and notifyLoss all read it, and it
     * stays null until some load on this instance has succeeded.
     */
    ATAdInfo atTopAdInfo;

    /**
     * Listener captured when a native load succeeds. The event listener built later in
     * fillNativeAd reports impressions and clicks through it, because that callback is created
     * after loadNativeAd has returned.
     */
    private MCAdapterListener mNativeAdapterListener;
    /**
     * Developer parameters taken from mc_dev_params_map. They are applied to the native ad only in
     * the MCNativeAdView branch of prepareForInteraction.
     */
    Map<String, Object> nativeDevParamsMap;

    /**
     * Adaptive banner settings. isAdapterBanner is set when extraParameter holds "adaptive_banner"
     * equal to "true", and adapterBannerWidth comes from an Integer under "adaptive_banner_width".
     * loadAdViewAd applies them only when the flag is set and the width is above zero.
     */
    boolean isAdapterBanner;
    int adapterBannerWidth;

    /**
     * Set by setLogDebug. It controls whether toAdapterError prints stack traces for error codes
     * it cannot parse.
     */
    boolean isLogDebug;

    /**
     * Common first step of every load method. When the placement id is null or empty it returns an
     * error with code 0 and touches no field. Otherwise it stores the placement and extras,
     * applies optional SDK settings and returns null. Each optional step sits in its own try
     * block, so a null map or an unexpected value skips only that step and the load goes on.
     */
    private MCAdapterError initParams(MCLoadInfo loadInfo) {
        String placementId = loadInfo.getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return new MCAdapterError(0, "placementId is empty");
        }
        mPlacementId = placementId;

        loadExtraParameter = loadInfo.getLoadExtraParameter();
        extraParameter = loadInfo.getExtraParameter();

        try {
            // A Map stored under mc_pl_custom_map is registered as the placement's custom map
            // before the ad object is created. A value of any other type is ignored.
            Object customMapObj = loadExtraParameter.get("mc_pl_custom_map");
            if (customMapObj instanceof Map) {
                ATSDK.initPlacementCustomMap(mPlacementId, (Map<String, Object>) customMapObj);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Object devParamsObj = loadExtraParameter.get("mc_dev_params_map");
            if (devParamsObj instanceof Map) {
                nativeDevParamsMap = (Map<String, Object>) devParamsObj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Only the exact string "true" turns adaptive mode on, so "TRUE" or "1" does not. A
            // width that is not an Integer, such as a Long or a String, leaves adapterBannerWidth
            // unchanged.
            if (TextUtils.equals(extraParameter.get("adaptive_banner"), "true")) {
                isAdapterBanner = true;
                Object width = loadExtraParameter.get("adaptive_banner_width");
                if (width instanceof Integer) {
                    adapterBannerWidth = (Integer) width;
                }
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }

        // An ADX load info switches the placement into ADX network mode. notifyWin and notifyLoss
        // check for the same type before they call the ADX handler.
        if(loadInfo instanceof TopOnAdxLoadInfo) {
            ATAdxSetting.getInstance().openAdxNetworkMode(mPlacementId);
        }

        return null;
    }

    /**
     * Converts an SDK AdError into an MCAdapterError. The string code and platform code are parsed
     * as integers and fall back to -1 when null, empty or not numeric, so "2001" becomes 2001 and
     * "abc" becomes -1. The description, platform message, full error text and the original
     * AdError are passed through unchanged.
     */
    private MCAdapterError toAdapterError(AdError adError) {
        int code = -1;
        if (!TextUtils.isEmpty(adError.getCode())) {
            try {
                code = Integer.parseInt(adError.getCode());
            } catch (Throwable e) {
                if (isLogDebug) e.printStackTrace();
            }
        }
        int platformCode = -1;
        if (!TextUtils.isEmpty(adError.getPlatformCode())) {
            try {
                platformCode = Integer.parseInt(adError.getPlatformCode());
            } catch (Throwable e) {
                if (isLogDebug) e.printStackTrace();
            }
        }
        return new MCAdapterError(code, adError.getDesc(), platformCode, adError.getPlatformMSG(), adError.getFullErrorInfo(), adError);
    }

    /**
     * Reads app_id and app_key from the network's init params. Each must be a non-empty String,
     * and a value of any other type counts as empty. On success the mute setting goes to the AdMob
     * init manager before ATSDK.init, and the listener hears INITIALIZED_SUCCESS. On failure the
     * listener gets INITIALIZED_FAILURE with a message that includes both values.
     */
    @Override
    public void initSDK(Context context, MCMediationInfo network, final MCAdapterInitListener listener) {
        // compareAndSet makes only the first caller per process run the initialisation. A failed
        // attempt, such as an empty app_id or app_key, clears the flag, so a later call retries.
        if (initialized.compareAndSet(false, true)) {
            Map<String, Object> initParamsMap = network.getInitParamsMap();

            String appId = "";
            String appKey = "";

            Object keyObj = initParamsMap.get("app_id");
            appId = (keyObj instanceof String) ? keyObj.toString() : "";

            keyObj = initParamsMap.get("app_key");
            appKey = (keyObj instanceof String) ? keyObj.toString() : "";

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                try {
                    // isMuted returns a Boolean, and null means no preference, which leaves the
                    // AdMob setting untouched. Any throwable here is printed and initialisation
                    // continues.
                    Boolean muted = VELVATRA.isMuted();
                    if (muted != null) {
                        AdMobATInitManager.getInstance().setAdmobAppMuted(muted);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }


                ATSDK.init(context, appId, appKey);
                hasInit = true;
                if (listener != null) {
                    listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
                }
            } else {
                if (listener != null) {
                    String msg = "Please Check AppId:" + appId + " and AppKey:" + appKey + ", can not be empty";
                    listener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, msg);
                }
                initialized.set(false);
            }
        } else {
            if (listener != null) {
                // hasInit is true only after ATSDK.init has returned on the first call. A later
                // caller arriving before that point is told INITIALIZING.
                if (hasInit) {
                    listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
                } else {
                    listener.onCompletion(InitializationStatus.INITIALIZING, null);
                }
            }
        }
    }

    /**
     * Forwards app-wide custom data and privacy choices to the SDK. Consent maps to the GDPR
     * upload level: true gives 0, false gives 1, and null leaves the level as it was. privacyInfo
     * must not be null, because its fields are read without a check.
     */
    @Override
    public void setCustomMaps(Context context, Map<String, Object> customMap, PrivacyInfo privacyInfo) {
        ATSDK.initCustomMap(customMap);


        if (privacyInfo.hasUserConsent != null) {
            ATSDK.setGDPRUploadDataLevel(context, privacyInfo.hasUserConsent ? 0 : 1);
        }
        if (VELVATRA.isLogDebug()) {
            Log.i(TAG, "getGDPRDataLevel=" + ATSDK.getGDPRDataLevel(context));
        }
        List<String> newDeniedList = privacyInfo.deniedDeviceInfoList;
        if (sDeniedDeviceInfoList != newDeniedList) {
            // The list is copied into an array in the same order, so a two-entry list becomes a
            // two-element array. A null or empty list sends null rather than an empty array.
            String[] deniedUploadInfoArray = null;
            if (newDeniedList != null) {
                int size = newDeniedList.size();
                if (size > 0) {
                    deniedUploadInfoArray = new String[size];
                    for (int i = 0; i < size; i++) {
                        deniedUploadInfoArray[i] = newDeniedList.get(i);
                    }
                }
            }
            ATSDK.deniedUploadDeviceInfo(deniedUploadInfoArray);
            // The list is stored only after the SDK call, so the next comparison is made against
            // the list that was actually sent.
            sDeniedDeviceInfoList = newDeniedList;
        }

        final MCDevPrivacyConfig devPrivacyConfig = privacyInfo.devPrivacyConfig;
        if (sDevPrivacyConfig != devPrivacyConfig) {
            // The anonymous config reads the captured devPrivacyConfig each time the SDK asks. A
            // null config gives null for OAID and GAID, and the IMEI getter returns null in every
            // case.
            ATSDK.setATPrivacyConfig(new ATPrivacyConfig() {
                @Override
                public String getDevImei() {
                    return null;
                }

                @Override
                public String getDevOaid() {
                    return devPrivacyConfig != null ? devPrivacyConfig.getDevOaid() : null;
                }

                @Override
                public String getDevGaid() {
                    return devPrivacyConfig != null ? devPrivacyConfig.getDevGaid() : null;
                }
            });
            sDevPrivacyConfig = devPrivacyConfig;
        }
    }

    /**
     * Stores the flag for toAdapterError and turns SDK network logging on or off to match it.
     */
    @Override
    public void setLogDebug(boolean debug) {
        isLogDebug = debug;
        ATSDK.setNetworkLogDebug(debug);
    }

    /**
     * Only states 1 and 2 reach the SDK. A value such as 0 or 3 is dropped without a call, so the
     * SDK keeps its previous status.
     */
    @Override
    public void setPersonalizedAdState(int state) {
        if (state == 1 || state == 2) {
            ATSDK.setPersonalizedAdStatus(state);
        }
    }

    @Override
    public String getSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    /**
     * Creates a new rewarded ad for the placement, replacing any earlier mRewardVideoAd, and
     * starts the load. Every callback below arrives through WrapperRewardAdListener, so it runs as
     * a Runnable passed to runOnAdapterThread. The local extra is attached before load() is
     * called.
     */
    @Override
    public void loadRewardedAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(loadInfo);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }

        mRewardVideoAd = new ATRewardVideoAd(context, mPlacementId);
        mRewardVideoAd.setAdListener(new WrapperRewardAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                ATAdStatusInfo atAdStatusInfo = mRewardVideoAd.checkAdStatus();
                if (atAdStatusInfo != null) {
                    atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                    if (atTopAdInfo != null) {
                        if (listener != null) {
                            listener.onAdLoadSuccess(new TopOnAdInfo(atTopAdInfo));
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onAdLoadFail(MCAdapterError.AD_NOT_READY);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(adError));
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                TopOnAdInfo adInfo = new TopOnAdInfo(atAdInfo);
                if (listener != null) {
                    listener.onAdRevenuePaid(adInfo);
                }
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
                if (listener != null) {
                    listener.onAdVideoStart(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdVideoEnd(new TopOnAdInfo(atAdInfo));
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdDisplayFailed(new TopOnAdInfo(atAdInfo), toAdapterError(adError));
                }
            }


            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdClose(new TopOnAdInfo(atAdInfo));
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdClick(new TopOnAdInfo(atAdInfo));
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (listener != null) {
                    MCReward mcReward = null;
                    try {
                        mcReward = MCRewardImpl.create(atAdInfo.getScenarioRewardNumber(), atAdInfo.getScenarioRewardName());
                    } catch (Throwable ignored) {}
                    if (mcReward == null) {
                        mcReward = MCRewardImpl.createDefault();
                    }
                    listener.onAdReward(new TopOnAdInfo(atAdInfo), mcReward);
                }
            }
        }));
        if (loadExtraParameter != null) {
            mRewardVideoAd.setLocalExtra(loadExtraParameter);
        }
        mRewardVideoAd.load();
    }

    /**
     * Same flow as loadRewardedAd, for an interstitial: initParams, then a fresh ATInterstitial
     * wrapped by WrapperInterstitialAdListener, then the extras, then load().
     */
    @Override
    public void loadInterstitialAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(loadInfo);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        mInterstitialAd = new ATInterstitial(context, mPlacementId);
        mInterstitialAd.setAdListener(new WrapperInterstitialAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                ATAdStatusInfo atAdStatusInfo = mInterstitialAd.checkAdStatus();
                if (atAdStatusInfo != null) {
                    atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                    if (atTopAdInfo != null) {
                        if (listener != null) {
                            listener.onAdLoadSuccess(new TopOnAdInfo(atTopAdInfo));
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onAdLoadFail(MCAdapterError.AD_NOT_READY);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(adError));
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdClick(new TopOnAdInfo(atAdInfo));
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                TopOnAdInfo adInfo = new TopOnAdInfo(atAdInfo);
                if (listener != null) {
                    listener.onAdRevenuePaid(adInfo);
                }
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdClose(new TopOnAdInfo(atAdInfo));
                }
            }

            // Video start and end have no matching listener call here, so these two events are
            // dropped.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (listener != null) {
                    listener.onAdDisplayFailed(new TopOnAdInfo(atTopAdInfo), toAdapterError(adError));
                }
            }
        }));
        if (loadExtraParameter != null) {
            mInterstitialAd.setLocalExtra(loadExtraParameter);
        }
        mInterstitialAd.load();
    }

    /**
     * Builds a banner view, sets its scenario from getPlacement when that is non-empty, attaches a
     * copy of the extras and calls loadAd. The view stays in a local variable and is copied to
     * mBannerView only when the load gives a top ad info. So getBannerView only ever returns a
     * view whose load succeeded.
     */
    @Override
    public void loadAdViewAd(Context context, MCLoadInfo loadInfo, final MCBannerSize bannerSize, final MCAdapterListener listener) {
        MCAdapterError error = initParams(loadInfo);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        final ATBannerView bannerView = new ATBannerView(context);
        bannerView.setPlacementId(mPlacementId);
        String placement = getPlacement();
        if(!TextUtils.isEmpty(placement)) {
            bannerView.setScenario(placement);
        }
        bannerView.setBannerAdListener(new BannerListenerWrapper(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                ATAdStatusInfo atAdStatusInfo = bannerView.checkAdStatus();
                if (atAdStatusInfo != null) {
                    atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                    if (atTopAdInfo != null) {
                        mBannerView = bannerView;
                        if (listener != null) {
                            listener.onAdLoadSuccess(new TopOnAdInfo(atTopAdInfo, bannerSize));
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onAdLoadFail(MCAdapterError.AD_NOT_READY);
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(adError));
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdClick(new TopOnAdInfo(atAdInfo, bannerSize));
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                TopOnAdInfo adInfo = new TopOnAdInfo(atAdInfo, bannerSize);
                if (listener != null) {
                    listener.onAdRevenuePaid(adInfo);
                }
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdClose(new TopOnAdInfo(atAdInfo, bannerSize));
                }
            }

            // Each auto-refresh counts as a new impression, so revenue and show are reported again
            // with the refreshed ad's info.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                TopOnAdInfo adInfo = new TopOnAdInfo(atAdInfo, bannerSize);
                if (listener != null) {
                    listener.onAdRevenuePaid(adInfo);
                }
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            // A failed refresh is only logged, and the listener is not called.
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, mPlacementId + ", onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }
        }));

        if (loadExtraParameter != null) {
            try {
                // The extras are copied so that the adaptive keys go into the banner's own map and
                // not into the map taken from the load info. Those keys are added only when
                // adaptive mode is on and the width is positive, and the width goes through
                // VELVATRAUtil.dpToPx first. When loadExtraParameter is null, no local extra is
                // set and the adaptive settings are not applied.
                Map<String, Object> localExtra = new HashMap<>(loadExtraParameter);
                if(isAdapterBanner && adapterBannerWidth > 0) {
                    localExtra.put("adaptive_type", 0);
                    localExtra.put("adaptive_orientation", 0);
                    localExtra.put("adaptive_width", VELVATRAUtil.dpToPx(context, adapterBannerWidth));
                }
                bannerView.setLocalExtra(localExtra);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        bannerView.loadAd();
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    /**
     * Loads a splash ad. The fetch timeout is chosen first because it is a constructor argument.
     * mATSplashAd is assigned before loadAd because the loaded callback reads it.
     */
    @Override
    public void loadAppOpenAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(loadInfo);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }

        // The timeout starts at -1. It is replaced by splash_fetch_timeout from the extras if that
        // parses as an int, then replaced again by loadInfo.getFetchTimeout() when that is
        // positive. For example, extras "5000" with a load-info timeout of 3000 gives 3000, and
        // extras "5000" with 0 gives 5000. A non-numeric extra is printed and leaves -1.
        int fetchTimeout = -1;
        try {
            Object splashFetchTimeout = loadExtraParameter.get("splash_fetch_timeout");
            if(splashFetchTimeout != null) {
                fetchTimeout = Integer.parseInt(splashFetchTimeout.toString());
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }

        int timeout = loadInfo.getFetchTimeout();
        if(timeout > 0) {
            fetchTimeout = timeout;
        }

        SplashListenerWrapper wrapper = new SplashListenerWrapper(new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                // The loaded callback reads the status from mATSplashAd, which holds the ad
                // created below before loadAd started it. Success again needs a non-null top ad
                // info.
                ATAdStatusInfo atAdStatusInfo = mATSplashAd.checkAdStatus();
                if (atAdStatusInfo != null) {
                    atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                    if (atTopAdInfo != null) {
                        if (listener != null) {
                            listener.onAdLoadSuccess(new TopOnAdInfo(atTopAdInfo));
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onAdLoadFail(MCAdapterError.AD_NOT_READY);
                }
            }

            @Override
            public void onAdLoadTimeout() {

            }

            @Override
            public void onNoAdError(AdError adError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(adError));
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                TopOnAdInfo adInfo = new TopOnAdInfo(atAdInfo);
                if (listener != null) {
                    listener.onAdRevenuePaid(adInfo);
                }
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onAdClick(new TopOnAdInfo(atAdInfo));
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                if (listener != null) {
                    listener.onAdClose(new TopOnAdInfo(atAdInfo));
                }
            }
        });
        // Any value that is not positive, such as -1 or a negative extra, reaches the constructor
        // as 0.
        if(fetchTimeout > 0) {
            mATSplashAd = new ATSplashAd(context, mPlacementId, wrapper, fetchTimeout, "");
        }else {
            mATSplashAd = new ATSplashAd(context, mPlacementId, wrapper, 0, "");
        }

        if (loadExtraParameter != null) {
            mATSplashAd.setLocalExtra(loadExtraParameter);
        }
        mATSplashAd.loadAd();
    }

    /**
     * Starts a native request. Success is handled in handleTopOnNativeAd, and the ad's assets are
     * not read until fillNativeAd is called.
     */
    @Override
    public void loadNativeAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(loadInfo);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        mATNative = new ATNative(context, mPlacementId, new NativeNetworkListenerWrapper(new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                handleTopOnNativeAd(listener);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(adError));
                }
            }
        }));

        if (loadExtraParameter != null) {
            mATNative.setLocalExtra(loadExtraParameter);
        }
        mATNative.makeAdRequest();
    }

    /**
     * Runs through the wrapped load callback after the SDK reports a native load. When a top ad
     * info is available it stores the listener for later impressions and clicks, creates the
     * TopOnNativeAd holder and reports success with that holder. Without a top ad info it reports
     * AD_NOT_READY and leaves mTopOnNativeAd as it was.
     */
    private void handleTopOnNativeAd(final MCAdapterListener listener) {
        ATAdStatusInfo atAdStatusInfo = mATNative.checkAdStatus();
        if (atAdStatusInfo != null) {
            atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
            if (atTopAdInfo != null) {
                mNativeAdapterListener = listener;
                String placement = getPlacement();
                // The holder keeps the scenario returned by getPlacement at this point, and
                // fillNativeAd calls getPlacement again when it fetches the ad.
                mTopOnNativeAd = new TopOnNativeAd(mATNative, placement);
                if (listener != null) {
                    listener.onAdLoadSuccess(new TopOnAdInfo(atTopAdInfo), mTopOnNativeAd);
                }
                return;
            }
        }
        if (listener != null) {
            listener.onAdLoadFail(MCAdapterError.AD_NOT_READY);
        }
    }

    /**
     * Fetches the loaded NativeAd, attaches event forwarding and builds the MCNativeAd assets,
     * then hands the builder and the ad to the holder. It does nothing before a native load has
     * succeeded, because mTopOnNativeAd is null until then. If the SDK returns no ad, the failure
     * is only logged and the holder is not filled, so prepareForInteraction later returns early.
     */
    @Override
    public void fillNativeAd() {
        if (mTopOnNativeAd == null) {
            return;
        }
        NativeAd nativeAd;
        String placement = getPlacement();
        // A non-empty scenario asks the SDK for the ad under that scenario, and otherwise the
        // plain getter is used.
        if(!TextUtils.isEmpty(placement)) {
            nativeAd = mATNative.getNativeAd(placement);
        }else {
            nativeAd = mATNative.getNativeAd();
        }
        // mNativeAd is overwritten even with null, so destroy only releases an ad that this call
        // actually fetched.
        mNativeAd = nativeAd;
        if (nativeAd == null) {
            Log.e(TAG, " fillNativeAd, placementId: " + mPlacementId + ", nativeAd = " + "null");
            return;
        }
        nativeAd.setNativeEventListener(new NativeEventListenerWrapper(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                TopOnAdInfo adInfo = new TopOnAdInfo(atAdInfo);
                if (mNativeAdapterListener != null) {
                    mNativeAdapterListener.onAdRevenuePaid(adInfo);
                }
                if (mNativeAdapterListener != null) {
                    mNativeAdapterListener.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (mNativeAdapterListener != null) {
                    mNativeAdapterListener.onAdClick(new TopOnAdInfo(atAdInfo));
                }
            }

            public void onAdVideoStart(ATNativeAdView atNativeAdView) {

            }

            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

            }

            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

            }
        }));

        ATNativeMaterial material = nativeAd.getAdMaterial();
        View adMediaView = material.getAdMediaView();
        TopOnConst.print(TAG + "_" + mPlacementId, material);
        String advertiserName = material.getAdvertiserName();
        String adDomain = material.getDomain();


        // The advertiser falls back to the domain when the advertiser name is null or empty. The
        // template flag comes from isNativeExpress on the ad fetched above.
        MCNativeAd.Builder mcNativeAdBuilder = new MCNativeAd.Builder()
                .isTemplateNativeAd(mNativeAd.isNativeExpress())
                .setTitle(material.getTitle())
                .setBody(material.getDescriptionText())
                .setCallToAction(material.getCallToActionText())
                .setAdvertiser(TextUtils.isEmpty(advertiserName) ? adDomain : advertiserName)
                .setMediaView(adMediaView);

        if (material.getAdIconView() != null) {
            mcNativeAdBuilder.setIconView(material.getAdIconView());
        }


        String iconImageUrl = material.getIconImageUrl();
        String mainImageUrl = material.getMainImageUrl();

        // When the material has no media view but does have a main image URL, an image view that
        // loads that URL replaces the null media view set above.
        if (adMediaView == null && !TextUtils.isEmpty(mainImageUrl)) {
            ATNativeImageView imageView = new ATNativeImageView(getApplicationContext());
            imageView.setImage(mainImageUrl);
            mcNativeAdBuilder.setMediaView(imageView);
        }

        // The options view is chosen in priority order: the SDK's logo view, else an ImageView
        // showing the logo bitmap, else an image view loading the ad-choice icon URL. When none of
        // these exists, no options view is set.
        View adLogoView = material.getAdLogoView();
        if (adLogoView != null) {
            mcNativeAdBuilder.setOptionsView(adLogoView);
        } else {
            Bitmap adLogo = material.getAdLogo();
            if (adLogo != null) {
                ImageView logoImageView = new ImageView(getApplicationContext());
                logoImageView.setImageBitmap(adLogo);
                mcNativeAdBuilder.setOptionsView(logoImageView);
            } else {
                String adChoiceIconUrl = material.getAdChoiceIconUrl();
                if (!TextUtils.isEmpty(adChoiceIconUrl)) {
                    ATNativeImageView imageView = new ATNativeImageView(getApplicationContext());
                    imageView.setImage(adChoiceIconUrl);
                    mcNativeAdBuilder.setOptionsView(imageView);
                }
            }
        }
        // The aspect ratio is width divided by height and is set only when both are positive. For
        // example, 1200 by 628 gives about 1.91, and a height of 0 skips the step instead of
        // dividing by zero.
        int width = material.getMainImageWidth();
        int height = material.getMainImageHeight();
        if (width > 0 && height > 0) {
            mcNativeAdBuilder.setMediaContentAspectRatio(((float) width) / ((float) height));
        }
        // The icon URL goes through java.net.URL and toURI, which throw on malformed input. Such
        // errors are logged and the ad is still filled, without an icon image.
        if (!TextUtils.isEmpty(iconImageUrl)) {
            try {
                Uri imageUri = Uri.parse(new URL(iconImageUrl).toURI().toString());
                if (imageUri != null) {
                    mcNativeAdBuilder.setIcon(new MCNativeAd.MCNativeAdImage(imageUri));
                }
            } catch (Throwable e) {
                loge("Failed to fetch icon image from URL: " + iconImageUrl, e);
            }
        }

        // Last step: the holder records the NativeAd and the builder, and prepareForInteraction
        // depends on both.
        mTopOnNativeAd.fillNativeAd(mcNativeAdBuilder, nativeAd);
    }

    /**
     * Checks the ad objects in a fixed order (rewarded, interstitial, splash, native, banner), and
     * the first non-null one decides. Full-screen formats ask the SDK. Native counts as ready once
     * the holder exists after a successful load. A stored banner view counts as ready because it
     * is stored only on success.
     */
    @Override
    public boolean isAdReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isAdReady();
        }
        if (mInterstitialAd != null) {
            return mInterstitialAd.isAdReady();
        }

        if (mATSplashAd != null) {
            return mATSplashAd.isAdReady();
        }

        if (mATNative != null) {
            return mTopOnNativeAd != null;
        }

        if (mBannerView != null) {
            return true;
        }
        return false;
    }

    /**
     * Shows a rewarded, interstitial or splash ad, in that order of preference. The scenario id
     * comes from extra_placement_scenario_id when that value is a String and is empty otherwise.
     * When none of the three objects exists, the listener gets a display failure with code 2 built
     * from atTopAdInfo.
     */
    @Override
    public void show(Activity activity, ViewGroup viewGroup, Map<String, Object> extraParameter, MCAdapterListener listener) {
        String scenarioId = "";
        if (extraParameter != null) {
            Object keyObj = extraParameter.get("extra_placement_scenario_id");
            scenarioId = (keyObj instanceof String) ? keyObj.toString() : "";
        }

        if (mRewardVideoAd != null) {
            mRewardVideoAd.show(activity, scenarioId);
        } else if (mInterstitialAd != null) {
            mInterstitialAd.show(activity, scenarioId);
        } else if (mATSplashAd != null) {
            // A splash ad needs a container to show in. A null viewGroup reports a display failure
            // with code 2 and returns before show is called.
            if(viewGroup == null) {
                if (listener != null) {
                    listener.onAdDisplayFailed(new TopOnAdInfo(atTopAdInfo), new MCAdapterError(2, "container can not be null"));
                }
                return;
            }
            mATSplashAd.show(activity, viewGroup, scenarioId);
        } else {
            if (listener != null) {
                listener.onAdDisplayFailed(new TopOnAdInfo(atTopAdInfo), new MCAdapterError(2, "display failed"));
            }
        }
    }

    /**
     * Reports a bidding win to the SDK for this placement and format. An exception there is
     * printed and does not stop the ADX step. For ADX loads the win is also passed to the handler
     * on the stored top ad info, when both exist.
     */
    @Override
    public void notifyWin(Map<String, Object> extraMap) {
        try {
            NoticeUtils.notifyWin(mPlacementId, TopOnConst.getFormatString(format), extraMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(getLoadInfo() instanceof TopOnAdxLoadInfo) {
            if (atTopAdInfo != null) {
                IATAdxHandler adxHandler = atTopAdInfo.getAdxHandler();
                if (adxHandler != null) {
                    adxHandler.notifyWin(extraMap);
                }
            }
        }
    }

    /**
     * Same structure as notifyWin, for a loss. For the ADX handler the loss code is mapped:
     * exactly "103" gives LOSS_TO_NORMAL, and every other value, including null, gives
     * LOSS_TO_HIGHER_BID. The second price and extra map are passed through unchanged.
     */
    @Override
    public void notifyLoss(String lossCode, double secondPrice, Map<String, Object> extraMap) {
        try {
            NoticeUtils.notifyLoss(mPlacementId, TopOnConst.getFormatString(format), lossCode, secondPrice, extraMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if(getLoadInfo() instanceof TopOnAdxLoadInfo) {
            if (atTopAdInfo != null) {
                IATAdxHandler adxHandler = atTopAdInfo.getAdxHandler();
                if (adxHandler != null) {
                    IATAdxHandler.LOSS_REASON reason = IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID;
                    if (TextUtils.equals(lossCode, "103")) {
                        reason = IATAdxHandler.LOSS_REASON.LOSS_TO_NORMAL;
                    }
                    adxHandler.notifyLose(reason, secondPrice, extraMap);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // The native ad and the banner view are released. The other ad objects are left in place.
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        // Clearing mNativeAd means a second destroy call does not release the same native ad
        // again.
        mNativeAd = null;
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

    /**
     * Opens the SDK's debugger UI. Any throwable is logged with its message and printed instead of
     * being passed to the caller.
     */
    @Override
    public void showMediationDebugger(Context context) {
        try {
            ATDebuggerUITest.showDebuggerUI(context);
        }catch (Throwable e) {
            log("TopOn showMediationDebugger failed: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Decorator that wraps every rewarded callback in a Runnable and hands it to
     * runOnAdapterThread instead of calling the adapter's handler directly. The parameters are
     * final so the Runnables can capture them. A null inner listener turns each callback into a
     * no-op.
     */
    public class WrapperRewardAdListener implements ATRewardVideoListener {

        ATRewardVideoListener listener;

        public WrapperRewardAdListener(ATRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdFailed(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailed(adError);
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayStart(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayStart(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayEnd(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayEnd(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayFailed(final AdError adError, final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayFailed(adError, atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onRewardedVideoAdClosed(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdClosed(atAdInfo);
                    }
                }
            });

        }

        @Override
        public void onRewardedVideoAdPlayClicked(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayClicked(atAdInfo);
                    }
                }
            });

        }

        @Override
        public void onReward(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onReward(atAdInfo);
                    }
                }
            });

        }
    }

    /**
     * The same decorator for interstitial callbacks. It also forwards video start and end, which
     * the inner listener in loadInterstitialAd ignores.
     */
    public class WrapperInterstitialAdListener implements ATInterstitialListener {

        ATInterstitialListener listener;

        public WrapperInterstitialAdListener(ATInterstitialListener listener) {
            this.listener = listener;
        }

        @Override
        public void onInterstitialAdLoaded() {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdLoadFail(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdLoadFail(adError);
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdClicked(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdClicked(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdShow(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdShow(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdClose(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdClose(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdVideoStart(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdVideoStart(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdVideoEnd(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdVideoEnd(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onInterstitialAdVideoError(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdVideoError(adError);
                    }
                }
            });
        }
    }

    /**
     * Banner version of the decorator. It keeps an explicit reference to the outer adapter and
     * calls runOnAdapterThread through that reference.
     */
    public class BannerListenerWrapper implements ATBannerListener {
        public final TopOnMCMediationAdapter adapter;
        public ATBannerListener listener;

        public BannerListenerWrapper(ATBannerListener impl) {
            adapter = TopOnMCMediationAdapter.this;
            this.listener = impl;
        }

        @Override
        public void onBannerLoaded() {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBannerLoaded();
                    }
                }
            });
        }

        @Override
        public void onBannerFailed(final AdError adError) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBannerFailed(adError);
                    }
                }
            });
        }

        @Override
        public void onBannerClicked(final ATAdInfo atAdInfo) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBannerClicked(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onBannerShow(final ATAdInfo atAdInfo) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBannerShow(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onBannerClose(final ATAdInfo atAdInfo) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBannerClose(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onBannerAutoRefreshed(final ATAdInfo atAdInfo) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBannerAutoRefreshed(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onBannerAutoRefreshFail(final AdError adError) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBannerAutoRefreshFail(adError);
                    }
                }
            });
        }
    }

    /**
     * Splash version of the decorator. onAdLoaded passes its boolean through unchanged, although
     * the inner handler in loadAppOpenAd does not read it.
     */
    public class SplashListenerWrapper implements ATSplashAdListener {
        public final TopOnMCMediationAdapter adapter;
        public ATSplashAdListener listener;

        public SplashListenerWrapper(ATSplashAdListener impl) {
            adapter = TopOnMCMediationAdapter.this;
            this.listener = impl;
        }

        @Override
        public void onAdLoaded(final boolean b) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoaded(b);
                    }
                }
            });
        }

        @Override
        public void onAdLoadTimeout() {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdLoadTimeout();
                    }
                }
            });
        }

        @Override
        public void onNoAdError(final AdError adError) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNoAdError(adError);
                    }
                }
            });
        }

        @Override
        public void onAdShow(final ATAdInfo atAdInfo) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onAdClick(final ATAdInfo atAdInfo) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClick(atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onAdDismiss(final ATAdInfo atAdInfo, final ATSplashAdExtraInfo atSplashAdExtraInfo) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdDismiss(atAdInfo, atSplashAdExtraInfo);
                    }
                }
            });
        }
    }

    /**
     * Native load decorator. Both outcomes, loaded and failed, go through runOnAdapterThread
     * before the inner listener sees them.
     */
    public class NativeNetworkListenerWrapper implements ATNativeNetworkListener {
        public final TopOnMCMediationAdapter adapter;
        public ATNativeNetworkListener listener;

        public NativeNetworkListenerWrapper(ATNativeNetworkListener impl) {
            adapter = TopOnMCMediationAdapter.this;
            this.listener = impl;
        }

        @Override
        public void onNativeAdLoaded() {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNativeAdLoaded();
                    }
                }
            });
        }

        @Override
        public void onNativeAdLoadFail(final AdError adError) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNativeAdLoadFail(adError);
                    }
                }
            });
        }
    }

    /**
     * Native event decorator. Impressions and clicks are handed to runOnAdapterThread, while the
     * three video methods are empty and never reach the inner listener.
     */
    public class NativeEventListenerWrapper implements ATNativeEventListener {
        public final TopOnMCMediationAdapter adapter;
        public ATNativeEventListener listener;

        public NativeEventListenerWrapper(ATNativeEventListener impl) {
            adapter = TopOnMCMediationAdapter.this;
            this.listener = impl;
        }

        @Override
        public void onAdImpressed(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdImpressed(atNativeAdView, atAdInfo);
                    }
                }
            });
        }

        @Override
        public void onAdClicked(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
            adapter.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked(atNativeAdView, atAdInfo);
                    }
                }
            });
        }

        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
        }

        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
        }

        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
        }
    }



    /**
     * Native ad handed to the mediation layer. It is created at load success holding only the
     * ATNative and the scenario. fillNativeAd then gives it its NativeAd and asset builder, and
     * prepareForInteraction registers the app's views with the SDK, which only works after that
     * fill.
     */
    public class TopOnNativeAd extends MCNativeAd {

        public final TopOnMCMediationAdapter adapter;
        public ATNative atNative;
        public NativeAd nativeAd;
        public String scenarioId;

        public TopOnNativeAd(ATNative atNative, String scenarioId) {
            adapter = TopOnMCMediationAdapter.this;
            this.atNative = atNative;
            this.scenarioId = scenarioId;
        }

        /**
         * Stores the fetched ad for prepareForInteraction and passes the asset builder to the base
         * class through setBuilder.
         */
        public void fillNativeAd(Builder builder, NativeAd nativeAd) {
            this.nativeAd = nativeAd;
            setBuilder(builder);
        }

        /**
         * Wraps the app's ad layout in an ATNativeAdView and registers its parts with the SDK. It
         * returns early when there is no ATNative, no fetched NativeAd or no container, logging
         * the last two cases. A plain ViewGroup is matched by view tags, while an MCNativeAdView
         * supplies its parts through getters.
         */
        @Override
        public void prepareForInteraction(List<View> clickableViews, ViewGroup viewGroup) {
            if (atNative == null) {
                return;
            }
            NativeAd nativeAd = this.nativeAd;
            if (nativeAd == null) {
                Log.e(TopOnMCMediationAdapter.TAG, "Failed to register native ad views: native ad is null.");
                return;
            }

            if (viewGroup == null) {
                Log.e(TopOnMCMediationAdapter.TAG, "Failed to register native ad views: viewGroup is null.");
                return;
            }
            if (!(viewGroup instanceof MCNativeAdView)) {


                ATNativeAdView topOnNativeAdView = new ATNativeAdView(viewGroup.getContext());


                // The wrapper takes the container's place in its parent and reuses the container's
                // layout params. An Android view can have only one parent, so the container is
                // detached before renderAdContainer receives it. If the container has no ViewGroup
                // parent, nothing is swapped.
                ViewParent parent = viewGroup.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(viewGroup);
                    ((ViewGroup) parent).addView(topOnNativeAdView, viewGroup.getLayoutParams());
                }

                try {
                    // A rendering failure is logged and printed, and the view registration below
                    // still runs.
                    nativeAd.renderAdContainer(topOnNativeAdView, viewGroup);
                } catch (Throwable e) {
                    adapter.loge("prepareForInteraction, error", e);
                    e.printStackTrace();
                }


                ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();

                nativePrepareInfo.setParentView(viewGroup);
                // View tags: 1 title, 3 icon, 4 description, 5 call to action, 8 ad logo / domain
                for(View view : clickableViews) {
                    // Views without a tag are skipped, and a non-null tag must be an Integer
                    // because it is cast directly. Tag 8 registers one view as both the ad logo
                    // and the domain view, and tag values not listed are ignored.
                    Object tag = view.getTag();
                    if(tag == null) {
                        continue;
                    }
                    int tagId = (Integer) tag;
                    if(tagId == 1) {
                        nativePrepareInfo.setTitleView(view);
                    }else if(tagId == 3) {
                        nativePrepareInfo.setIconView(view);
                    }else if(tagId == 4) {
                        nativePrepareInfo.setDescView(view);
                    }else if(tagId == 5) {
                        nativePrepareInfo.setCtaView(view);
                    }else if(tagId == 8) {
                        nativePrepareInfo.setAdLogoView(view);
                        nativePrepareInfo.setDomainView(view);
                    }
                }

                // Tag 2 marks the main image child
                int childCount = viewGroup.getChildCount();
                // Only direct children of the container are searched, and the first child tagged 2
                // is used. Deeper descendants with that tag are not found.
                for(int i=0; i<childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    Object tag = childAt.getTag();
                    if(tag == null) {
                        continue;
                    }
                    int viewTag = (Integer) tag;
                    if(viewTag == 2) {
                        nativePrepareInfo.setMainImageView(childAt);
                        break;
                    }
                }

                // The whole clickable list is registered as given, with or without tags. prepare
                // is called last, so every view above is already set on the prepare info.
                nativePrepareInfo.setClickViewList(clickableViews);
                nativeAd.prepare(topOnNativeAdView, nativePrepareInfo);
            } else {
                MCNativeAdView mcNativeAdView = (MCNativeAdView) viewGroup;
                ATNativeAdView topOnNativeAdView = new ATNativeAdView(mcNativeAdView.getContext());


                // The main view is moved out of the MCNativeAdView and the wrapper is added in its
                // place. renderAdContainer then receives the main view as its content.
                View mainView = mcNativeAdView.getMainView();
                mcNativeAdView.removeView(mainView);
                mcNativeAdView.addView(topOnNativeAdView);

                try {
                    nativeAd.renderAdContainer(topOnNativeAdView, mainView);
                } catch (Throwable e) {
                    adapter.loge("prepareForInteraction, error", e);
                    e.printStackTrace();
                }
                // Developer params from mc_dev_params_map are applied only in this branch. They
                // are null when no such map came with the loads on this adapter instance.
                nativeAd.setDevParams(adapter.nativeDevParamsMap);

                ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();
                // Each part comes from an MCNativeAdView getter rather than from tags. The options
                // container serves as the ad logo view and the advertiser text as the domain view,
                // and the parent view is the main view, not the MCNativeAdView itself.
                nativePrepareInfo.setTitleView(mcNativeAdView.getTitleTextView());
                nativePrepareInfo.setDescView(mcNativeAdView.getBodyTextView());
                nativePrepareInfo.setCtaView(mcNativeAdView.getCallToActionButton());
                nativePrepareInfo.setAdLogoView(mcNativeAdView.getOptionsContentViewGroup());
                nativePrepareInfo.setParentView(mainView);
                nativePrepareInfo.setMainImageView(mcNativeAdView.getMediaContentViewGroup());
                nativePrepareInfo.setIconView(mcNativeAdView.getIconImageView());
                nativePrepareInfo.setDomainView(mcNativeAdView.getAdvertiserTextView());
                nativePrepareInfo.setWarningView(mcNativeAdView.getWarningView());
                nativePrepareInfo.setAdFromView(mcNativeAdView.getSponserView());

                // A null clickable list is not set, and prepare still runs with the views set
                // above.
                if (clickableViews != null) {
                    nativePrepareInfo.setClickViewList(clickableViews);
                }
                nativeAd.prepare(topOnNativeAdView, nativePrepareInfo);
            }
        }
    }

}
