/*
 * Adapts the AT ad SDK (ATSDK and its per-format ad classes) to the MCMediationAdapter contract.
 * initSDK and setCustomMaps configure process-wide SDK state. Each load method first runs
 * initParams, which copies the placement, extras and server ids into fields; it then builds an SDK
 * ad object with a wrapped listener and sends a request made by getATAdRequest. Every SDK callback
 * passes through a wrapper class that reposts it via runOnAdapterThread, and an inner listener
 * then turns it into MCAdapterListener calls carrying TopOnAdInfo. isAdReady and show act on the
 * first non-null ad field, checking rewarded, interstitial, splash, native and banner in that
 * order. Native ads need three steps in order: a load that creates the TopOnNativeAd, fillNativeAd
 * to build its content, and prepareForInteraction to bind views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.AdSourceError;
import com.velvatra.core.api.AdSourceEvent;
import com.velvatra.core.api.CollectionUtils;
import com.velvatra.core.api.IAdInfo;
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
import com.secmtp.sdk.banner.api.ATBannerListener;
import com.secmtp.sdk.banner.api.ATBannerView;
import com.secmtp.sdk.core.api.ATAdInfo;
import com.secmtp.sdk.core.api.ATAdRequest;
import com.secmtp.sdk.core.api.ATAdSourceStatusListener;
import com.secmtp.sdk.core.api.ATAdStatusInfo;
import com.secmtp.sdk.core.api.ATSDK;
import com.secmtp.sdk.core.api.ATSDKGlobalSetting;
import com.secmtp.sdk.core.api.ATShowConfig;
import com.secmtp.sdk.core.api.ATUserDeviceInfo;
import com.secmtp.sdk.core.api.AdError;
import com.secmtp.sdk.core.mg.api.MgAdInfo;
import com.secmtp.sdk.core.mg.api.MgPreLoadAdRequest;
import com.secmtp.sdk.core.mg.api.MgPreLoadCallbackRegister;
import com.secmtp.sdk.debug.api.ATDebuggerUITest;
import com.secmtp.sdk.interstitial.api.ATInterstitial;
import com.secmtp.sdk.interstitial.api.ATInterstitialListener;
import com.secmtp.sdk.nativead.api.ATNative;
import com.secmtp.sdk.nativead.api.ATNativeAdView;
import com.secmtp.sdk.nativead.api.ATNativeEventListener;
import com.secmtp.sdk.nativead.api.ATNativeImageView;
import com.secmtp.sdk.nativead.api.ATNativeMaterial;
import com.secmtp.sdk.nativead.api.ATNativeNetworkListener;
import com.secmtp.sdk.nativead.api.ATNativePrepareInfo;
import com.secmtp.sdk.nativead.api.NativeAd;
import com.secmtp.sdk.rewardvideo.api.ATRewardVideoAd;
import com.secmtp.sdk.rewardvideo.api.ATRewardVideoListener;
import com.secmtp.sdk.splashad.api.ATSplashAd;
import com.secmtp.sdk.splashad.api.ATSplashAdExtraInfo;
import com.secmtp.sdk.splashad.api.ATSplashAdListener;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Each SDK ad field holds the object from the latest load of that format, and every initParams
 * call overwrites the per-request ids and preload settings. The static fields are shared by all
 * instances in the process.
 */
public class TopOnMCMediationAdapter extends MCMediationAdapter {
    public static final String TAG = "TopOnMCMediationAdapter";
    /**
     * Guards the single ATSDK.init attempt. It is set when an attempt starts and reset to false
     * only when the credentials are missing.
     */
    final static AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Becomes true once ATSDK.init has returned and is never cleared. Later initSDK calls use it
     * to tell a finished init from one still running.
     */
    static boolean hasInit = false;

    /**
     * Last device privacy config handed to the SDK. setCustomMaps compares it by reference and
     * installs a new device-info provider only when a different object arrives.
     */
    static MCDevPrivacyConfig sDevPrivacyConfig;
    /**
     * Last denied-device-info list sent to the SDK. Passing the same object again skips the SDK
     * call, while an equal but new list object is sent again.
     */
    static List<String> sDeniedDeviceInfoList;

    /**
     * Set by setLogDebug. It gates the preload-price logs and the stack traces printed by
     * toAdapterError.
     */
    boolean isLogDebug;

    ATRewardVideoAd mRewardVideoAd;
    ATInterstitial mInterstitialAd;
    ATBannerView mBannerView;
    ATSplashAd mATSplashAd;
    ATNative mATNative;
    NativeAd mNativeAd;
    /**
     * Top ad info from the most recent successful status check of any format. show and the
     * interstitial video-error path report it when their callback carries no ad info of its own.
     */
    ATAdInfo atTopAdInfo;

    String mPlacementId;
    /**
     * Load-time extras from MCLoadInfo. The whole map becomes the SDK's local extras, and
     * initParams also reads the custom map, dev params and banner width from it; loadAppOpenAd
     * reads the splash timeout.
     */
    Map<String, Object> loadExtraParameter;
    /**
     * String extras from MCLoadInfo. Only the adaptive_banner flag is read from them.
     */
    Map<String, String> extraParameter;
    /**
     * Developer params taken from the mc_dev_params_map extra. They are applied to the native ad
     * only in the MCNativeAdView binding path.
     */
    Map<String, Object> nativeDevParamsMap;
    //TopOn 独有
    boolean isAdapterBanner = false;
    /**
     * Banner width in dp, taken from adaptive_banner_width. It is converted to pixels only when
     * the banner's local extras are built.
     */
    int adapterBannerWidth = 0;

    private TopOnNativeAd mTopOnNativeAd;
    /**
     * Listener of the last successful native load. It is package-visible so TopOnDislikeListener
     * can report closes, and the native event callbacks in fillNativeAd read it.
     */
    MCAdapterListener mNativeAdapterListener;

    /**
     * Request, placement and ps ids copied from the server map by initParams. getATAdRequest puts
     * them into the preload info of each request it builds.
     */
    String sdkRequestId;
    String sdkPlacementId;
    String sdkPsId;
    /**
     * Per-request channel source, parsed as an int in getATAdRequest. It is read from the server
     * map, unlike the init-time m_channel_source, which comes from the init params.
     */
    String placementChannelSource;
    /**
     * JSON object from the mmed_m_p_c server key. It is passed unchanged into the preload request
     * as MPC.
     */
    JSONObject mmedMPC;
    /**
     * Segment and AB ids from the server map, 0 when the keys are missing.
     */
    int segId;
    int abId;
    int abItemId;

    /**
     * The preload wait is on only when this equals 1. The default of 2 leaves it off.
     */
    int waitingSw;
    /**
     * Timeout for the preload wait, 1000 when the server map gives none.
     */
    long waitingTime;
    /**
     * Highest price pushed to preLoadCallbackRegister so far. It is reset to m_cache_floor on each
     * initParams and only rises through notifyEvent.
     */
    double notifyPrice;
    /**
     * Created by initParams only when waitingSw is 1. getATAdRequest attaches it to the request,
     * and notifyEvent pushes later prices through it.
     */
    MgPreLoadCallbackRegister preLoadCallbackRegister;


    /**
     * Reads app_id and app_key from the init params and reports a result to the optional listener
     * on every path. Success is reported right after ATSDK.init returns, failure when either
     * credential is empty, and INITIALIZING for calls that arrive before a running attempt has
     * finished.
     */
    @Override
    public void initSDK(Context context, MCMediationInfo mcMediationInfo, MCAdapterInitListener mcAdapterInitListener) {

        // compareAndSet lets only the first call in the process try ATSDK.init. Empty credentials
        // clear the flag, so a later call retries. Calls during the attempt report INITIALIZING
        // unless hasInit was set.
        if (initialized.compareAndSet(false, true)) {
            //init
            Map<String, Object> initParamsMap = mcMediationInfo.getInitParamsMap();
            // Both start empty, so a missing or non-String app_id or app_key leads to the failure
            // branch below.
            String appId = "";
            String appKey = "";
            Object appIdObj = initParamsMap.get("app_id");
            if (appIdObj instanceof String) {
                appId = appIdObj.toString();
            }
            Object appKeyObj = initParamsMap.get("app_key");
            if (appKeyObj instanceof String) {
                appKey = appKeyObj.toString();
            }
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {

                try {
                    // Applied before ATSDK.init. A null from VELVATRA.isMuted leaves the SDK's
                    // mute setting alone, and any throwable here is printed without stopping init.
                    Boolean isMuted = VELVATRA.isMuted();
                    if (isMuted != null) {
                        ATSDKGlobalSetting.setAdMuted(isMuted);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    // m_channel_source must parse as an int. A non-numeric value throws inside
                    // this try, is printed, and init goes ahead without a channel source.
                    String channelSource = CollectionUtils.getStringFromMap(initParamsMap, "m_channel_source", "");
                    if (!TextUtils.isEmpty(channelSource)) {
                        ATSDK.setChannelSource(Integer.parseInt(channelSource));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // No completion callback is passed to ATSDK.init. hasInit is set and success
                // reported as soon as the call returns.
                ATSDK.init(context, appId, appKey);
                hasInit = true;
                if (mcAdapterInitListener != null) {
                    mcAdapterInitListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
                }
            } else {
                if (mcAdapterInitListener != null) {
                    // The message echoes both values so the empty one shows, for example
                    // "AppId:abc and AppKey:" when only the key is missing.
                    mcAdapterInitListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "Please Check AppId:" + appId + " and AppKey:" + appKey + ", can not be empty");
                }
                // Cleared after the failure callback, so the next initSDK call makes a fresh
                // attempt instead of reporting INITIALIZING.
                initialized.set(false);
            }
        } else {
            if (mcAdapterInitListener != null) {
                if (hasInit) {
                    mcAdapterInitListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
                } else {
                    // Reached when an earlier call holds the flag but has not yet returned from
                    // ATSDK.init.
                    mcAdapterInitListener.onCompletion(InitializationStatus.INITIALIZING, null);
                }
            }
        }
    }

    /**
     * Applies privacy and custom settings to the process-wide SDK and may run many times. The
     * custom map and the consent level are pushed on every call. The denied list and the
     * device-info provider are sent again only when a different object arrives.
     */
    @Override
    public void setCustomMaps(Context context, Map<String, Object> customMaps, PrivacyInfo privacyInfo) {
        ATSDK.initCustomMap(customMaps);

        // 是否执行GDPR合规
        if (privacyInfo.hasUserConsent != null) {
            // Consent true maps to data level 0 and false to level 1. A null consent leaves the
            // SDK's current level untouched.
            ATSDK.setGDPRUploadDataLevel(context, privacyInfo.hasUserConsent ? 0 : 1);
        }
        // Reads the level back from the SDK only to log it.
        if (VELVATRA.isLogDebug()) {
            Log.i(TAG, "getGDPRDataLevel=" + ATSDK.getGDPRDataLevel(context));
        }
        //设置拒绝列表
        List<String> deniedDeviceInfoList = privacyInfo.deniedDeviceInfoList;
        // A null or empty list is sent as a null array. A two-item list becomes a two-element
        // array in the same order.
        if (sDeniedDeviceInfoList != deniedDeviceInfoList) {
            String[] deniedUploadInfoArray = null;
            if (deniedDeviceInfoList != null) {
                int size = deniedDeviceInfoList.size();
                if (size > 0) {
                    deniedUploadInfoArray = new String[size];
                    for (int i = 0; i < size; i++) {
                        deniedUploadInfoArray[i] = deniedDeviceInfoList.get(i);
                    }
                }
            }
            ATSDK.deniedUploadDeviceInfo(deniedUploadInfoArray);
            // Stored after the SDK call, so a later call with this same list object skips the
            // update.
            sDeniedDeviceInfoList = deniedDeviceInfoList;
        }
        //追加设备信息
        MCDevPrivacyConfig devPrivacyConfig = privacyInfo.devPrivacyConfig;
        if (sDevPrivacyConfig != devPrivacyConfig) {
            // The provider captures devPrivacyConfig and reads it whenever the SDK asks. IMEI is
            // never supplied, and a null config yields null OAID and GAID.
            ATSDK.setATUserDeviceInfo(new ATUserDeviceInfo() {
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

    @Override
    public void setLogDebug(boolean isLogDebug) {
        // The local copy gates this adapter's debug logs. The same value also switches the SDK's
        // network logging.
        this.isLogDebug = isLogDebug;
        ATSDK.setNetworkLogDebug(isLogDebug);
    }


    /**
     * Only states 1 and 2 are forwarded. Any other value leaves the SDK's personalization setting
     * as it was.
     */
    @Override
    public void setPersonalizedAdState(int personalizedAdState) {
        if (personalizedAdState == 1 || personalizedAdState == 2) {
            ATSDK.setPersonalizedAdStatus(personalizedAdState);
        }
    }

    /**
     * Only the rewarded ad is consulted. A non-null status also refreshes atTopAdInfo as a side
     * effect, and every other case falls back to the base class.
     */
    @Override
    public IAdInfo getRealCachePriceInfo() {
        if (mRewardVideoAd != null) {
            ATAdStatusInfo atCheckLoadModel = mRewardVideoAd.checkAdStatus();
            if (atCheckLoadModel != null) {
                atTopAdInfo = atCheckLoadModel.getATTopAdInfo();
                return new TopOnAdInfo(atTopAdInfo);
            }
        }
        return super.getRealCachePriceInfo();
    }

    @Override
    public String getSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    @Override
    public String getMediationName() {
        return "TopOn";
    }

    /**
     * Parameter errors from initParams fail at once without creating an SDK object. Otherwise a
     * new rewarded ad gets its wrapped listener, local extras and source-status listener, and only
     * then is load called.
     */
    @Override
    public void loadRewardedAd(Context context, MCLoadInfo mcLoadInfo, MCAdapterListener listener) {
        MCAdapterError error = initParams(mcLoadInfo);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        // Each load replaces any earlier rewarded ad object, so callbacks from this load go to the
        // listener captured here.
        mRewardVideoAd = new ATRewardVideoAd(context, mPlacementId);
        mRewardVideoAd.setAdListener(new WrapperRewardAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                // A loaded callback alone is not enough. Success is reported only when
                // checkAdStatus yields top ad info, which is also saved in atTopAdInfo; otherwise
                // the listener gets AD_NOT_READY.
                ATAdStatusInfo atCheckLoadModel = mRewardVideoAd.checkAdStatus();
                if (atCheckLoadModel != null) {
                    atTopAdInfo = atCheckLoadModel.getATTopAdInfo();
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
                // Play start is treated as the impression. One info object is reported as revenue,
                // then show, then video start, in that order.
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
                // Playback failure reports the callback's own ad info together with the converted
                // error.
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
                //click
                if (listener != null) {
                    listener.onAdClick(new TopOnAdInfo(atAdInfo));
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (listener != null) {
                    // The reward is built from the scenario's reward number and name. An exception
                    // from either source or a null result falls back to the default reward.
                    MCReward mcReward = null;
                    try {
                        mcReward = MCRewardImpl.create(atAdInfo.getScenarioRewardNumber(), atAdInfo.getScenarioRewardName());
                    } catch (Throwable e) {
                        //ignore
                    }
                    if (mcReward == null) {
                        mcReward = MCRewardImpl.createDefault();
                    }
                    listener.onAdReward(new TopOnAdInfo(atAdInfo), mcReward);
                }
            }
        }));
        // The whole load-time map goes to the SDK, including the mc_ keys that initParams has
        // already consumed.
        if (loadExtraParameter != null) {
            mRewardVideoAd.setLocalExtra(loadExtraParameter);
        }
        // A fresh source-status listener is made for each load, and its events go to
        // notifyAdSourceEvent.
        mRewardVideoAd.setAdSourceStatusListener(getAdSourceStatusListener());
        // getATAdRequest reads the fields initParams just set, so it must run after initParams on
        // the same load.
        mRewardVideoAd.load(context, getATAdRequest());
    }

    /**
     * Follows the same load sequence and success check as the rewarded path. Show counts as the
     * impression, and video start and end are not forwarded to the listener.
     */
    @Override
    public void loadInterstitialAd(Context context, MCLoadInfo mcLoadInfo, MCAdapterListener listener) {
        MCAdapterError error = initParams(mcLoadInfo);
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
                ATAdStatusInfo atCheckLoadModel = mInterstitialAd.checkAdStatus();
                if (atCheckLoadModel != null) {
                    atTopAdInfo = atCheckLoadModel.getATTopAdInfo();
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
                // fail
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
                // Show is reported first as revenue and then as show, with the same info object.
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

            // Video start and end are dropped, so interstitials never produce onAdVideoStart or
            // onAdVideoEnd.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                //empty impl
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                //empty impl
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // The video-error callback carries no ad info, so the info saved by the last
                // successful status check is reported.
                if (listener != null) {
                    listener.onAdDisplayFailed(new TopOnAdInfo(atTopAdInfo), toAdapterError(adError));
                }
            }
        }));
        if (loadExtraParameter != null) {
            mInterstitialAd.setLocalExtra(loadExtraParameter);
        }
        mInterstitialAd.setAdSourceStatusListener(getAdSourceStatusListener());
        mInterstitialAd.load(context, getATAdRequest());
    }

    /**
     * Banner load builds a local view and promotes it to mBannerView only when the status check
     * passes. A failed load therefore leaves getBannerView returning the earlier value.
     */
    @Override
    public void loadAdViewAd(Context context, MCLoadInfo mcLoadInfo, MCBannerSize mcBannerSize, MCAdapterListener listener) {
        MCAdapterError error = initParams(mcLoadInfo);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        ATBannerView bannerView = new ATBannerView(context);
        bannerView.setPlacementId(mPlacementId);
        // A non-empty placement from getPlacement becomes the banner's scenario.
        String placement = getPlacement();
        if (!TextUtils.isEmpty(placement)) {
            bannerView.setScenario(placement);
        }
        bannerView.setBannerAdListener(new BannerListenerWrapper(new ATBannerListener() {

            @Override
            public void onBannerLoaded() {

                // The status is read from the local view that fired this callback, not from
                // mBannerView.
                ATAdStatusInfo loadInfo = bannerView.checkAdStatus();
                if (loadInfo != null) {
                    atTopAdInfo = loadInfo.getATTopAdInfo();
                    if (atTopAdInfo != null) {
                        mBannerView = bannerView;
                        if (listener != null) {
                            // Banner info carries the requested size along with the ad info.
                            // Click, show and close reports do the same.
                            listener.onAdLoadSuccess(new TopOnAdInfo(atTopAdInfo, mcBannerSize));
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
                    listener.onAdClick(new TopOnAdInfo(atAdInfo, mcBannerSize));
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                // Show is reported as revenue and then as show.
                TopOnAdInfo adInfo = new TopOnAdInfo(atAdInfo, mcBannerSize);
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
                    listener.onAdClose(new TopOnAdInfo(atAdInfo, mcBannerSize));
                }
            }

            // Each auto refresh is reported as a new revenue event and a new show event with the
            // refreshed ad's info.
            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                TopOnAdInfo adInfo = new TopOnAdInfo(atAdInfo, mcBannerSize);
                if (listener != null) {
                    listener.onAdRevenuePaid(adInfo);
                }
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // Refresh failures are only logged, and the listener hears nothing.
                Log.e(TAG, mPlacementId + ", onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }
        }));

        if (loadExtraParameter != null) {
            try {
                // A copy is used so the adaptive keys are not written into the caller's map. When
                // loadExtraParameter is null, no local extras are set, and adaptive sizing is
                // skipped even if it is enabled.
                Map<String, Object> tmpLocalExtra = new HashMap<>(loadExtraParameter);
                if (isAdapterBanner && adapterBannerWidth > 0) {
                    tmpLocalExtra.put("adaptive_type", 0);
                    tmpLocalExtra.put("adaptive_orientation", 0);
                    // Adaptive keys are added only when the flag is on and the width is positive.
                    // The dp width is converted to pixels by VELVATRAUtil.dpToPx for this context.
                    tmpLocalExtra.put("adaptive_width", VELVATRAUtil.dpToPx(context, adapterBannerWidth));
                }
                bannerView.setLocalExtra(tmpLocalExtra);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerView.setAdSourceStatusListener(getAdSourceStatusListener());
        bannerView.loadAd(getATAdRequest());
    }

    @Override
    public View getBannerView() {
        // Holds only a banner whose load passed the status check. It is null before the first such
        // load.
        return mBannerView;
    }

    /**
     * Splash load: it resolves a fetch timeout, builds the listener first because the ATSplashAd
     * constructor takes it, then sets the extras and the status listener before loadAd.
     */
    @Override
    public void loadAppOpenAd(Context context, MCLoadInfo mcLoadInfo, MCAdapterListener listener) {
        MCAdapterError error = initParams(mcLoadInfo);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        // -1 means no timeout was found. Like 0, it ends up as a zero timeout in the constructor
        // below.
        int fetchTimeout = -1;
        //使用 loadExtraParameter 里的时间
        try {
            // A null loadExtraParameter or a non-numeric value is caught here and leaves -1.
            Object splash_fetch_timeout = loadExtraParameter.get("splash_fetch_timeout");
            if (splash_fetch_timeout != null) {
                fetchTimeout = Integer.parseInt(splash_fetch_timeout.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //如果 loadInfo 里设置了超时时间，以它为主
        int fetchTimeoutFromLoad = mcLoadInfo.getFetchTimeout();
        if (fetchTimeoutFromLoad > 0) {
            fetchTimeout = fetchTimeoutFromLoad;
        }

        SplashAdListenerWrapper splashAdListener = new SplashAdListenerWrapper(new ATSplashAdListener() {


            @Override
            public void onAdLoaded(boolean b) {
                // mATSplashAd is assigned after this listener is created but before loadAd, so the
                // field is set by the time the load callback runs.
                ATAdStatusInfo loadInfo = mATSplashAd.checkAdStatus();
                if (loadInfo != null) {
                    atTopAdInfo = loadInfo.getATTopAdInfo();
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

            // A timeout by itself reports nothing to the listener here.
            @Override
            public void onAdLoadTimeout() {
                //empty impl
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (listener != null) {
                    listener.onAdLoadFail(toAdapterError(adError));
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // Splash show counts as the impression and is reported as revenue, then show.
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

            // Dismissal is reported as onAdClose, and the extra dismiss info is dropped.
            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                if (listener != null) {
                    listener.onAdClose(new TopOnAdInfo(atAdInfo));
                }
            }
        });
        // Examples: an extra of 3000 and a load timeout of 5000 give 5000; an extra of 3000 and a
        // load timeout of 0 give 3000; neither gives 0.
        if (fetchTimeout > 0) {
            mATSplashAd = new ATSplashAd(context, mPlacementId, splashAdListener, fetchTimeout);
        } else {
            mATSplashAd = new ATSplashAd(context, mPlacementId, splashAdListener, 0);
        }
        // The full load-time map is passed, including the splash_fetch_timeout key already read
        // above.
        if (loadExtraParameter != null) {
            mATSplashAd.setLocalExtra(loadExtraParameter);
        }
        mATSplashAd.setAdSourceStatusListener(getAdSourceStatusListener());
        mATSplashAd.loadAd(getATAdRequest());
    }

    /**
     * Native load only requests the ad. The content is built later by fillNativeAd, and views are
     * bound by TopOnNativeAd.prepareForInteraction.
     */
    @Override
    public void loadNativeAd(Context context, MCLoadInfo mcLoadInfo, MCAdapterListener listener) {
        MCAdapterError error = initParams(mcLoadInfo);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
            }
            return;
        }
        // The wrapped network listener goes in through the constructor. Extras and the status
        // listener are set before makeAdRequest.
        mATNative = new ATNative(context, mPlacementId, new NativeNetworkListenerWrapper(new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // Success handling goes to handleTopOnNativeAd, which runs the status check and
                // creates the TopOnNativeAd.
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
        mATNative.setAdSourceStatusListener(getAdSourceStatusListener());
        mATNative.makeAdRequest(getATAdRequest());

    }

    /**
     * Must follow a successful native load, since it returns early while mTopOnNativeAd is null.
     * It takes the loaded NativeAd for the placement, wires its event and dislike listeners, maps
     * its material into an MCNativeAd.Builder and hands both to mTopOnNativeAd.
     */
    @Override
    public void fillNativeAd() {
        if (mTopOnNativeAd == null) {
            return;
        }
        String placement = getPlacement();
        if (!TextUtils.isEmpty(placement)) {
            // A placement selects the ad for that scenario. Without one, the default getNativeAd
            // is used.
            mNativeAd = mATNative.getNativeAd(placement);
        } else {
            mNativeAd = mATNative.getNativeAd();
        }
        // A null ad is only logged. mTopOnNativeAd is not updated in that case.
        if (mNativeAd == null) {
            Log.e(TAG, " fillNativeAd, placementId: " + mPlacementId + ", nativeAd = null");
            return;
        }
        mNativeAd.setNativeEventListener(new NativeEventListenerWrapper(new com.secmtp.sdk.nativead.api.ATNativeEventListener() {
            // Remembers the impression's info so the later video events, which carry none, can
            // reuse it. Video events that arrive before an impression are dropped.
            TopOnAdInfo currentAdInfo;

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                // The impression is reported as revenue and then as show, using the stored info.
                currentAdInfo = new TopOnAdInfo(entity);
                if (mNativeAdapterListener != null) {
                    mNativeAdapterListener.onAdRevenuePaid(currentAdInfo);
                }
                if (mNativeAdapterListener != null) {
                    mNativeAdapterListener.onAdShow(currentAdInfo);
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                // Clicks use the callback's own info rather than the stored impression info.
                if (mNativeAdapterListener != null) {
                    mNativeAdapterListener.onAdClick(new TopOnAdInfo(entity));
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                if (mNativeAdapterListener != null && currentAdInfo != null) {
                    mNativeAdapterListener.onAdVideoStart(currentAdInfo);
                }
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                if (mNativeAdapterListener != null && currentAdInfo != null) {
                    mNativeAdapterListener.onAdVideoEnd(currentAdInfo);
                }
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {

            }
        }));
        // Close-button clicks go through TopOnDislikeListener to mNativeAdapterListener.onAdClose.
        mNativeAd.setDislikeCallbackListener(new TopOnDislikeListener(this));
        // The material supplies all the content below. TopOnConst.print receives it under a tag
        // made from TAG and the placement id.
        ATNativeMaterial atNativeMaterial = mNativeAd.getAdMaterial();
        View mediaView = atNativeMaterial.getAdMediaView();
        TopOnConst.print(TAG + "_" + mPlacementId, atNativeMaterial);
        // An empty advertiser name falls back to the domain.
        String advertiserName = atNativeMaterial.getAdvertiserName();
        String domain = atNativeMaterial.getDomain();

        // isNativeExpress marks the ad as a template ad for the builder.
        MCNativeAd.Builder builder = new MCNativeAd.Builder()
                .isTemplateNativeAd(mNativeAd.isNativeExpress())
                .setTitle(atNativeMaterial.getTitle())
                .setBody(atNativeMaterial.getDescriptionText())
                .setCallToAction(atNativeMaterial.getCallToActionText())
                .setStarRating(atNativeMaterial.getStarRating())
                .setAdvertiser(TextUtils.isEmpty(advertiserName) ? domain : advertiserName)
                .setMediaView(mediaView)
                .setVideoDuration(atNativeMaterial.getVideoDuration());

        // The ad type strings "1" to "3" map to the same ints, and any other string becomes 0.
        switch (atNativeMaterial.getAdType()) {
            case "1":
                builder.setAdType(1);
                break;
            case "2":
                builder.setAdType(2);
                break;
            case "3":
                builder.setAdType(3);
                break;
            default:
                builder.setAdType(0);
                break;
        }

        // Interaction types 1 to 3 pass through unchanged, and anything else becomes 0.
        switch (atNativeMaterial.getNativeAdInteractionType()) {
            case 1:
                builder.setInteractionType(1);
                break;
            case 2:
                builder.setInteractionType(2);
                break;
            case 3:
                builder.setInteractionType(3);
                break;
            default:
                builder.setInteractionType(0);
        }
        if (atNativeMaterial.getAdIconView() != null) {
            builder.setIconView(atNativeMaterial.getAdIconView());
        }

        String iconImageUrl = atNativeMaterial.getIconImageUrl();
        String mainImageUrl = atNativeMaterial.getMainImageUrl();

        //没有获取到广告mediaView，需要使用ImageView来显示
        if (mediaView == null && !TextUtils.isEmpty(mainImageUrl)) {
            ATNativeImageView aDImageView = new ATNativeImageView(getApplicationContext());
            aDImageView.setImage(mainImageUrl);
            builder.setMediaView(aDImageView);
        }

        //ADChoicesView 如果获取不到，没办法，逻辑是先获取view，没有的话就获取icon，都没有就没办法
        View atNativeAdLogoView = atNativeMaterial.getAdLogoView();
        // Options view preference: the SDK's logo view, then the logo bitmap in a plain ImageView,
        // then an image loaded from the ad-choice icon URL. With none of these, no options view is
        // set.
        if (atNativeAdLogoView != null) {
            builder.setOptionsView(atNativeAdLogoView);
        } else {
            Bitmap adLogo = atNativeMaterial.getAdLogo();
            if (adLogo != null) {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setImageBitmap(adLogo);
                builder.setOptionsView(imageView);
            } else {
                String adChoiceIconUrl = atNativeMaterial.getAdChoiceIconUrl();
                if (!TextUtils.isEmpty(adChoiceIconUrl)) {
                    ATNativeImageView aDImageView = new ATNativeImageView(getApplicationContext());
                    aDImageView.setImage(adChoiceIconUrl);
                    builder.setOptionsView(aDImageView);
                }
            }
        }
        int mainImageWidth = atNativeMaterial.getMainImageWidth();
        int mainImageHeight = atNativeMaterial.getMainImageHeight();
        // The ratio is set only when both sides are positive. For example, 1200 by 628 gives about
        // 1.91.
        if (mainImageWidth > 0 && mainImageHeight > 0) {
            builder.setMediaContentAspectRatio(mainImageWidth * 1.0f / mainImageHeight);
        }
        if (!TextUtils.isEmpty(iconImageUrl)) {
            try {
                // The string goes through URL and URI, so a malformed address throws and is logged
                // instead of producing an icon.
                Uri uri = Uri.parse(new URL(iconImageUrl).toURI().toString());
                if (uri != null) {
                    builder.setIcon(new MCNativeAd.MCNativeAdImage(uri));
                }
            } catch (Throwable e) {
                loge("Failed to fetch icon image from URL: " + iconImageUrl, e);
            }
        }
        // The builder and the SDK ad are stored together so prepareForInteraction can bind views
        // to this exact ad.
        mTopOnNativeAd.fillNativeAd(builder, mNativeAd);
    }

    /**
     * Answers for the first non-null ad field in a fixed order. Rewarded, interstitial and splash
     * ask the SDK, while native and banner answer from local state.
     */
    @Override
    public boolean isAdReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isAdReady();
        } else if (mInterstitialAd != null) {
            return mInterstitialAd.isAdReady();
        } else if (mATSplashAd != null) {
            return mATSplashAd.isAdReady();
        } else if (mATNative != null) {
            // Native counts as ready once a TopOnNativeAd was created at load, whether or not
            // fillNativeAd has run.
            return mTopOnNativeAd != null;
        } else if (mBannerView != null) {
            // A kept banner view counts as ready without asking the SDK.
            return true;
        }
        return false;
    }

    /**
     * The scenario id and custom data come from extraInfo. Each defaults to an empty string when
     * absent or not a String, and that empty value still goes into the show config.
     */
    @Override
    public void show(Activity activity, ViewGroup container, Map<String, Object> extraInfo, MCAdapterListener listener) {
        String placement = "";
        String customData = "";
        if (extraInfo != null) {
            Object placementObj = extraInfo.get("extra_placement_scenario_id");
            if (placementObj instanceof String) {
                placement = placementObj.toString();
            }
            Object customDataObj = extraInfo.get("extra_custom_data");
            if (customDataObj instanceof String) {
                customData = customDataObj.toString();
            }
        }
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId(placement);
        builder.showCustomExt(customData);
        ATShowConfig atShowConfig = builder.build();
        // Only rewarded, interstitial and splash are shown here. Native and banner reach the last
        // branch and get a display failure.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show(activity, atShowConfig);
        } else if (mInterstitialAd != null) {
            mInterstitialAd.show(activity, atShowConfig);
        } else if (mATSplashAd != null) {
            // Splash needs a container to draw in, so a null container fails with code 2 before
            // the SDK is called.
            if (container == null) {
                if (listener != null) {
                    listener.onAdDisplayFailed(new TopOnAdInfo(atTopAdInfo), new MCAdapterError(2, "container can not be null"));
                }
                return;
            }
            mATSplashAd.show(activity, container, null, atShowConfig);
        } else {
            if (listener != null) {
                // Display failures use code 2 and the last saved top ad info.
                listener.onAdDisplayFailed(new TopOnAdInfo(atTopAdInfo), new MCAdapterError(2, "display failed"));
            }
        }

    }

    /**
     * Win and loss notices are accepted and ignored.
     */
    @Override
    public void notifyWin(Map<String, Object> extraInfo) {

    }

    @Override
    public void notifyLoss(String lossCode, double winnerPrice, Map<String, Object> extraInfo) {

    }

    /**
     * Event 1 reports a price in extraInfo's m_n_price. Only a price above notifyPrice is pushed,
     * so reported prices only rise; for example, with notifyPrice 1.5, a price of 2.0 is pushed
     * and stored and a later 1.8 is ignored. Without a register or extraInfo, nothing happens.
     */
    @Override
    public void notifyEvent(int event, Map<String, Object> extraInfo) {
        if (event == 1) {
            if (preLoadCallbackRegister != null && extraInfo != null) {
                double cpPrice = CollectionUtils.getDoubleFromMap(extraInfo, "m_n_price", 0);
                if (cpPrice > notifyPrice) {
                    notifyPrice = cpPrice;
                    if (isLogDebug) {
                        Log.i(TAG, "notifyEvent, notifyPreLoadCallback, placementId=" + mPlacementId + ", notify price=" + notifyPrice);
                    }
                    MgAdInfo mgAdInfo = new MgAdInfo();
                    mgAdInfo.setEcpm(notifyPrice);
                    preLoadCallbackRegister.notifyPreLoadCallback(mgAdInfo);
                }
            }
        }
    }


    /**
     * Releases the SDK native ad and banner view held by this adapter. The native reference is
     * cleared, and fillNativeAd assigns a new one.
     */
    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        mNativeAd = null;
        if (mBannerView != null) {
            mBannerView.destroy();
        }

    }

    /**
     * Any throwable from opening the debugger UI is logged and printed, so it never reaches the
     * caller.
     */
    @Override
    public void showMediationDebugger(Context context) {
        try {
            ATDebuggerUITest.showDebuggerUI(context);
        } catch (Throwable e) {
            log("TopOn showMediationDebugger failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same as the one-argument form, with the reserved parameter passed through to the debugger
     * UI.
     */
    @Override
    public void showMediationDebugger(Context context, String reservedParam) {
        try {
            ATDebuggerUITest.showDebuggerUI(context, reservedParam);
        } catch (Throwable e) {
            log("TopOn showMediationDebugger failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Logs the map when global debug logging is on, then hands it to the SDK. Any throwable from
     * the SDK is ignored.
     */
    @Override
    public void setDeviceInformationData(Map<String, Object> performanceData) {
        if (VELVATRA.isLogDebug()) {
            Log.i(TAG, "performanceData = " + performanceData);
        }
        try {
            ATSDK.setDeviceInformationData(performanceData);
        } catch (Throwable e) {
            //ignore
        }
    }


    /**
     * Reposts each rewarded callback through runOnAdapterThread with its arguments captured.
     */
    public class WrapperRewardAdListener implements ATRewardVideoListener {
        ATRewardVideoListener listener;

        public WrapperRewardAdListener(ATRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // The Runnable reads the listener field when it runs, so a listener that is null at
            // that moment drops the event.
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdLoaded();
                }
            });
        }

        @Override
        public void onRewardedVideoAdFailed(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdFailed(adError);
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayStart(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdPlayStart(atAdInfo);
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayEnd(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdPlayEnd(atAdInfo);
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayFailed(final AdError adError, final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdPlayFailed(adError, atAdInfo);
                }
            });
        }

        @Override
        public void onRewardedVideoAdClosed(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdClosed(atAdInfo);
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayClicked(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdPlayClicked(atAdInfo);
                }
            });
        }

        @Override
        public void onReward(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onReward(atAdInfo);
                }
            });
        }
    }

    /**
     * Reposts each interstitial callback through runOnAdapterThread. The inner listener decides
     * which events reach the mediation listener.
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
                    if (listener != null) listener.onInterstitialAdLoaded();
                }
            });
        }

        @Override
        public void onInterstitialAdLoadFail(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onInterstitialAdLoadFail(adError);
                }
            });
        }

        @Override
        public void onInterstitialAdClicked(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onInterstitialAdClicked(atAdInfo);
                }
            });
        }

        @Override
        public void onInterstitialAdShow(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onInterstitialAdShow(atAdInfo);
                }
            });
        }

        @Override
        public void onInterstitialAdClose(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onInterstitialAdClose(atAdInfo);
                }
            });
        }

        @Override
        public void onInterstitialAdVideoStart(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onInterstitialAdVideoStart(atAdInfo);
                }
            });
        }

        @Override
        public void onInterstitialAdVideoEnd(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onInterstitialAdVideoEnd(atAdInfo);
                }
            });
        }

        @Override
        public void onInterstitialAdVideoError(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onInterstitialAdVideoError(adError);
                }
            });
        }
    }

    /**
     * Reposts each banner callback through runOnAdapterThread, including refresh successes and
     * failures.
     */
    public class BannerListenerWrapper implements ATBannerListener {
        /**
         * Public and mutable; a listener set here receives every event posted after it is set.
         */
        public ATBannerListener listener;

        public BannerListenerWrapper(ATBannerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBannerLoaded() {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onBannerLoaded();
                }
            });
        }

        @Override
        public void onBannerFailed(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onBannerFailed(adError);
                }
            });
        }

        @Override
        public void onBannerClicked(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onBannerClicked(atAdInfo);
                }
            });
        }

        @Override
        public void onBannerShow(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onBannerShow(atAdInfo);
                }
            });
        }

        @Override
        public void onBannerClose(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onBannerClose(atAdInfo);
                }
            });
        }

        @Override
        public void onBannerAutoRefreshed(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onBannerAutoRefreshed(atAdInfo);
                }
            });
        }

        @Override
        public void onBannerAutoRefreshFail(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onBannerAutoRefreshFail(adError);
                }
            });
        }
    }

    /**
     * Reposts each splash callback through runOnAdapterThread, including the timeout and the
     * dismiss extra info.
     */
    public class SplashAdListenerWrapper implements ATSplashAdListener {
        public ATSplashAdListener listener;

        public SplashAdListenerWrapper(ATSplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(final boolean b) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdLoaded(b);
                }
            });
        }

        @Override
        public void onAdLoadTimeout() {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdLoadTimeout();
                }
            });
        }

        @Override
        public void onNoAdError(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onNoAdError(adError);
                }
            });
        }

        @Override
        public void onAdShow(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdShow(atAdInfo);
                }
            });
        }

        @Override
        public void onAdClick(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdClick(atAdInfo);
                }
            });
        }

        @Override
        public void onAdDismiss(final ATAdInfo atAdInfo, final ATSplashAdExtraInfo atSplashAdExtraInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdDismiss(atAdInfo, atSplashAdExtraInfo);
                }
            });
        }
    }

    /**
     * Reposts the native load result through runOnAdapterThread before handleTopOnNativeAd or the
     * failure report runs.
     */
    public class NativeNetworkListenerWrapper implements ATNativeNetworkListener {
        public ATNativeNetworkListener listener;

        public NativeNetworkListenerWrapper(ATNativeNetworkListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNativeAdLoaded() {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onNativeAdLoaded();
                }
            });
        }

        @Override
        public void onNativeAdLoadFail(final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onNativeAdLoadFail(adError);
                }
            });
        }
    }

    /**
     * Reposts native impression, click and video callbacks through runOnAdapterThread.
     */
    public class NativeEventListenerWrapper implements com.secmtp.sdk.nativead.api.ATNativeEventListener {
        public com.secmtp.sdk.nativead.api.ATNativeEventListener listener;

        public NativeEventListenerWrapper(com.secmtp.sdk.nativead.api.ATNativeEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdImpressed(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdImpressed(atNativeAdView, atAdInfo);
                }
            });
        }

        @Override
        public void onAdClicked(final ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdClicked(atNativeAdView, atAdInfo);
                }
            });
        }

        @Override
        public void onAdVideoStart(final ATNativeAdView atNativeAdView) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdVideoStart(atNativeAdView);
                }
            });
        }

        @Override
        public void onAdVideoEnd(final ATNativeAdView atNativeAdView) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdVideoEnd(atNativeAdView);
                }
            });
        }

        /**
         * Progress updates are swallowed here and never reach the inner listener.
         */
        @Override
        public void onAdVideoProgress(final ATNativeAdView atNativeAdView, final int i) {
        }
    }

    /**
     * Reposts each ad-source stage through runOnAdapterThread before it is turned into an
     * AdSourceEvent.
     */
    public class AdSourceStatusListenerWrapper implements ATAdSourceStatusListener {
        public ATAdSourceStatusListener listener;

        public AdSourceStatusListenerWrapper(ATAdSourceStatusListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdSourceBiddingAttempt(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdSourceBiddingAttempt(atAdInfo);
                }
            });
        }

        @Override
        public void onAdSourceBiddingFilled(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdSourceBiddingFilled(atAdInfo);
                }
            });
        }

        @Override
        public void onAdSourceBiddingFail(final ATAdInfo atAdInfo, final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdSourceBiddingFail(atAdInfo, adError);
                }
            });
        }

        @Override
        public void onAdSourceAttempt(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdSourceAttempt(atAdInfo);
                }
            });
        }

        @Override
        public void onAdSourceLoadFilled(final ATAdInfo atAdInfo) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdSourceLoadFilled(atAdInfo);
                }
            });
        }

        @Override
        public void onAdSourceLoadFail(final ATAdInfo atAdInfo, final AdError adError) {
            runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdSourceLoadFail(atAdInfo, adError);
                }
            });
        }
    }


    /**
     * Native ad handed to the mediation listener at load time. It holds the ATNative and scenario
     * id from that load and gets the SDK NativeAd and content builder later from fillNativeAd.
     */
    public class TopOnNativeAd extends MCNativeAd {
        NativeAd nativeAd;
        ATNative atNative;
        String scenarioId;

        /**
         * Created by handleTopOnNativeAd with the placement current at load time.
         */
        public TopOnNativeAd(ATNative atNative, String scenarioId) {
            this.atNative = atNative;
            this.scenarioId = scenarioId;
        }

        /**
         * setBuilder passes the built content to the MCNativeAd base, and the ad is kept for view
         * binding.
         */
        public void fillNativeAd(MCNativeAd.Builder builder, NativeAd nativeAd) {
            this.nativeAd = nativeAd;
            setBuilder(builder);
        }

        /**
         * Binds the host's views to the SDK ad. It returns early without an ATNative, without a
         * filled NativeAd, or without a container, so fillNativeAd must run first.
         */
        @Override
        public void prepareForInteraction(List<View> clickableViews, ViewGroup container) {
            if (atNative == null) {
                return;
            }
            if (nativeAd == null) {
                Log.e(TAG, "Failed to register native ad views: native ad is null.");
                return;
            }

            if (container == null) {
                Log.e(TAG, "Failed to register native ad views: viewGroup is null.");
                return;
            }

            // There are two binding paths. A generic container is wrapped in a new ATNativeAdView,
            // while an MCNativeAdView has its main view swapped for one.
            if (!(container instanceof MCNativeAdView)) {
                //非 MCNativeAdView 容器：用 ATNativeAdView 包裹后渲染
                ATNativeAdView atNativeParentView = new ATNativeAdView(container.getContext());
                //1.创建好后，需要替换viewGroup在父view里的位置，然后把viewGroup添加到父容器到adView里
                ViewParent parent = container.getParent();
                // When the container has no ViewGroup parent, the wrapper is not attached anywhere
                // by this code.
                if (parent instanceof ViewGroup) {
                    ViewGroup parentViewGroup = (ViewGroup) parent;
                    //移除当前viewGroup，然后把父容器里的viewGroup换成adView，但是保留原View的位置
                    parentViewGroup.removeView(container);
                    // The container is detached first because Android does not let a view with a
                    // parent be added elsewhere, and it is then passed to renderAdContainer with
                    // the wrapper.
                    parentViewGroup.addView(atNativeParentView, container.getLayoutParams());
                }
                try {
                    // Render errors are logged, and the prepare step still runs.
                    nativeAd.renderAdContainer(atNativeParentView, container);
                } catch (Throwable e) {
                    loge("prepareForInteraction, error", e);
                    e.printStackTrace();
                }

                ATNativePrepareInfo atNativePrepareInfo = new ATNativePrepareInfo();
                // The original container, not the wrapper, is the parent view for the SDK's
                // binding.
                atNativePrepareInfo.setParentView(container);

                // view 的 tag 标明其在广告中的角色
                for (View view : clickableViews) {
                    Object tagData = view.getTag();
                    if (tagData == null) {
                        continue;
                    }
                    // Each non-null tag is unboxed to int, so tags must be Integers. Tag 2 in the
                    // click list matches no case and is left to the child scan below.
                    switch ((int) tagData) {
                        case 1:
                            atNativePrepareInfo.setTitleView(view);
                            break;
                        case 3:
                            atNativePrepareInfo.setIconView(view);
                            break;
                        case 4:
                            atNativePrepareInfo.setDescView(view);
                            break;
                        case 5:
                            atNativePrepareInfo.setCtaView(view);
                            break;
                        case 8:
                            atNativePrepareInfo.setAdLogoView(view);
                            atNativePrepareInfo.setDomainView(view);
                            break;
                    }
                }
                // The main image is searched among the container's direct children, not the click
                // list. The first child tagged 2 wins.
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = container.getChildAt(i);
                    Object childTagData = childAt.getTag();
                    if (childTagData != null) {
                        if ((int) childTagData == 2) {
                            atNativePrepareInfo.setMainImageView(childAt);
                            break;
                        }
                    }
                }
                //可点击的点击点
                atNativePrepareInfo.setClickViewList(clickableViews);
                nativeAd.prepare(atNativeParentView, atNativePrepareInfo);
            } else {
                //直接渲染
                MCNativeAdView nativeAdViewGroup = (MCNativeAdView) container;
                // The main view is removed from the MCNativeAdView and rendered inside the new
                // ATNativeAdView, which takes its place in the group.
                ATNativeAdView atNativeAdView = new ATNativeAdView(nativeAdViewGroup.getContext());
                View mainView = nativeAdViewGroup.getMainView();
                nativeAdViewGroup.removeView(mainView);
                nativeAdViewGroup.addView(atNativeAdView);
                try {
                    nativeAd.renderAdContainer(atNativeAdView, mainView);
                } catch (Throwable e) {
                    loge("prepareForInteraction, error", e);
                    e.printStackTrace();
                }
                // Dev params from the mc_dev_params_map extra are applied only on this path. The
                // field is null if no such map was given.
                nativeAd.setDevParams(nativeDevParamsMap);
                ATNativePrepareInfo atNativePrepareInfo = new ATNativePrepareInfo();
                // Roles come from the MCNativeAdView getters instead of tags. The options
                // container is the ad logo, the advertiser text is the domain and the media
                // container is the main image.
                atNativePrepareInfo.setTitleView(nativeAdViewGroup.getTitleTextView());
                atNativePrepareInfo.setDescView(nativeAdViewGroup.getBodyTextView());
                atNativePrepareInfo.setCtaView(nativeAdViewGroup.getCallToActionButton());
                atNativePrepareInfo.setAdLogoView(nativeAdViewGroup.getOptionsContentViewGroup());
                atNativePrepareInfo.setParentView(mainView);
                atNativePrepareInfo.setMainImageView(nativeAdViewGroup.getMediaContentViewGroup());
                atNativePrepareInfo.setIconView(nativeAdViewGroup.getIconImageView());
                atNativePrepareInfo.setDomainView(nativeAdViewGroup.getAdvertiserTextView());
                atNativePrepareInfo.setWarningView(nativeAdViewGroup.getWarningView());
                atNativePrepareInfo.setAdFromView(nativeAdViewGroup.getSponserView());
                if (clickableViews != null) {
                    atNativePrepareInfo.setClickViewList(clickableViews);
                }
                nativeAd.prepare(atNativeAdView, atNativePrepareInfo);
            }

        }

    }


    /**
     * Builds a new listener for each request that maps every ad-source stage to an AdSourceEvent
     * for notifyAdSourceEvent. Only the two failure stages carry an AdSourceError.
     */
    private ATAdSourceStatusListener getAdSourceStatusListener() {
        return new AdSourceStatusListenerWrapper(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                notifyAdSourceEvent(AdSourceEvent.BIDDING_ATTEMPT, new TopOnAdInfo(atAdInfo), null);
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                notifyAdSourceEvent(AdSourceEvent.BIDDING_FILLED, new TopOnAdInfo(atAdInfo), null);
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                // Failure events carry the platform-level code and message from the AdError.
                notifyAdSourceEvent(AdSourceEvent.BIDDING_FAIL, new TopOnAdInfo(atAdInfo), new AdSourceError(adError.getPlatformCode(), adError.getPlatformMSG()));
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                notifyAdSourceEvent(AdSourceEvent.AD_SOURCE_ATTEMPT, new TopOnAdInfo(atAdInfo), null);
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                notifyAdSourceEvent(AdSourceEvent.AD_SOURCE_LOAD_FILLED, new TopOnAdInfo(atAdInfo), null);
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                notifyAdSourceEvent(AdSourceEvent.AD_SOURCE_LOAD_FAIL, new TopOnAdInfo(atAdInfo), new AdSourceError(adError.getPlatformCode(), adError.getPlatformMSG()));
            }
        });
    }

    /**
     * Runs at the start of every load. An empty placement id returns an error before any field
     * changes. Otherwise it overwrites the placement, extras and server-derived fields and returns
     * null.
     */
    private MCAdapterError initParams(MCLoadInfo mcLoadInfo) {

        String placementId = mcLoadInfo.getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return new MCAdapterError(0, "placementId is empty");
        }
        this.mPlacementId = placementId;
        loadExtraParameter = mcLoadInfo.getLoadExtraParameter();
        extraParameter = mcLoadInfo.getExtraParameter();

        // Each optional extra is read in its own try, so a null map or a bad value skips only that
        // setting.
        try {
            Object placementCustomMap = loadExtraParameter.get("mc_pl_custom_map");
            if (placementCustomMap instanceof Map) {
                // The custom map is registered with the SDK for this placement id before the
                // request is built.
                ATSDK.initPlacementCustomMap(mPlacementId, (Map<String, Object>) placementCustomMap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Object devParamsMap = loadExtraParameter.get("mc_dev_params_map");
            if (devParamsMap instanceof Map) {
                // Kept for the MCNativeAdView path of prepareForInteraction.
                nativeDevParamsMap = (Map<String, Object>) devParamsMap;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Adaptive banners turn on only for the exact string "true". The width is taken only
            // when stored as an Integer, so 360 gives adapterBannerWidth 360.
            String isOpenSmartBannerObj = extraParameter.get("adaptive_banner");
            if (TextUtils.equals("true", isOpenSmartBannerObj)) {
                isAdapterBanner = true;
                Object adaptive_banner_width = loadExtraParameter.get("adaptive_banner_width");
                if (adaptive_banner_width instanceof Integer) {
                    adapterBannerWidth = (int) adaptive_banner_width;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Map<String, Object> serverMap = mcLoadInfo.getServerMap();

        // Defaults when keys are missing: empty strings for the ids and channel source, wait
        // switch 2 (off), wait time 1000, cache floor 0, and 0 for the segment and AB ids.
        sdkRequestId = CollectionUtils.getStringFromMap(serverMap, "m_request_id", "");
        sdkPlacementId = CollectionUtils.getStringFromMap(serverMap, "m_placement_id", "");
        sdkPsId = CollectionUtils.getStringFromMap(serverMap, "m_ps_id", "");
        placementChannelSource = CollectionUtils.getStringFromMap(serverMap, "m_channel_source", "");

        //sdk cache 预加载参数
        waitingSw = CollectionUtils.getIntFromMap(serverMap, "m_wait_sw", 2);
        waitingTime = CollectionUtils.getIntFromMap(serverMap, "m_wait_time", 1000);
        notifyPrice = CollectionUtils.getDoubleFromMap(serverMap, "m_cache_floor", 0);

        // The MPC object is passed into the preload request as it comes from the server map.
        mmedMPC = CollectionUtils.getJSONObjectFromMap(serverMap, "mmed_m_p_c");

        segId = CollectionUtils.getIntFromMap(serverMap, "m_seg_id", 0);
        abId = CollectionUtils.getIntFromMap(serverMap, "m_ab_id", 0);
        abItemId = CollectionUtils.getIntFromMap(serverMap, "m_abitem_id", 0);

        // With m_wait_sw 1 and m_cache_floor 0.8, a register is created and 0.8 is pushed at once.
        // With the switch at 1 and floor 0, the register is created without a push. Any other
        // switch value creates no register here.
        if (waitingSw == 1) {
            preLoadCallbackRegister = new MgPreLoadCallbackRegister();
            if (notifyPrice > 0) {
                if (isLogDebug) {
                    Log.i(TAG, "notifyPreLoadCallback, placementId=" + mPlacementId + ", notify price=" + notifyPrice);
                }
                MgAdInfo mgAdInfo = new MgAdInfo();
                mgAdInfo.setEcpm(notifyPrice);
                preLoadCallbackRegister.notifyPreLoadCallback(mgAdInfo);
            }
        }
        return null;
    }

    /**
     * Every request carries preload info with the ids set by initParams. The wait switch, timeout
     * and register are added only when waitingSw is 1, and the register is the same one
     * notifyEvent later pushes prices to.
     */
    private ATAdRequest getATAdRequest() {
        MgPreLoadAdRequest.Builder cpBuilder = new MgPreLoadAdRequest.Builder()
                .setPlacementId(sdkPlacementId)
                .setPsId(sdkPsId)
                .setRequestId(sdkRequestId)
                .setMPC(mmedMPC)
                .setSegId(segId)
                .setAbId(abId)
                .setAbItemId(abItemId);

        ATAdRequest.Builder builder = new ATAdRequest.Builder();
        try {
            // A non-numeric channel source is caught, and the request goes out without one.
            if (!TextUtils.isEmpty(placementChannelSource)) {
                builder.setChannelSource(Integer.parseInt(placementChannelSource));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (waitingSw == 1) {
            //开启缓存
            cpBuilder.setCpEcpmSwitch(waitingSw);
            cpBuilder.setCpEcpmTimeout(waitingTime);
            cpBuilder.setCpCallbackRegister(preLoadCallbackRegister);
        }
        return builder.setPreLoadInfo(cpBuilder.build()).build();
    }

    /**
     * With top ad info from the status check, stores the listener, creates the TopOnNativeAd for
     * the current placement and reports both. Otherwise it reports AD_NOT_READY.
     */
    private void handleTopOnNativeAd(MCAdapterListener listener) {
        ATAdStatusInfo atCheckLoadModel = mATNative.checkAdStatus();
        if (atCheckLoadModel != null) {
            atTopAdInfo = atCheckLoadModel.getATTopAdInfo();
            if (atTopAdInfo != null) {
                // Stored before the success report, so native events and the dislike listener can
                // reach it from then on.
                mNativeAdapterListener = listener;
                String placement = getPlacement();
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
     * Codes arrive as strings and are parsed to ints, with -1 for empty or non-numeric values:
     * "4001" gives 4001, while "" or "x1" gives -1. The description, platform message, full info
     * and raw AdError are passed along unchanged.
     */
    private MCAdapterError toAdapterError(AdError adError) {
        int errorCode = -1;
        if (!TextUtils.isEmpty(adError.getCode())) {
            try {
                errorCode = Integer.parseInt(adError.getCode());
            } catch (Throwable e) {
                if (isLogDebug) {
                    e.printStackTrace();
                }
            }
        }
        int platformErrorCode = -1;
        if (!TextUtils.isEmpty(adError.getPlatformCode())) {
            try {
                platformErrorCode = Integer.parseInt(adError.getPlatformCode());
            } catch (Throwable e) {
                if (isLogDebug) {
                    e.printStackTrace();
                }
            }
        }

        return new MCAdapterError(errorCode, adError.getDesc(),
                platformErrorCode, adError.getPlatformMSG(), adError.getFullErrorInfo(), adError);
    }
}
