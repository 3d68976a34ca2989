/*
 * Connects the mediation layer's adapter API to the AppLovin MAX SDK for rewarded, interstitial,
 * banner, app-open and native ads. initSDK starts MAX once per process, behind a shared gate and a
 * 5 second timer, and callbackSuccess stores the SDK in static fields that the load methods of
 * every instance then pass to MAX. Each load method checks the placement through initParams,
 * builds the MAX object for its format, attaches wrapped listeners and both extra maps, and then
 * loads; a load success stores the MaxAd and reports to the MCAdapterListener. Each MAX callback
 * goes through a wrapper that re-posts it with runOnAdapterThread before the mediation listener
 * sees it.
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

import com.applovin.impl.sdk.AppLovinSdkInitializationConfigurationImpl;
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
import com.applovin.sdk.AppLovinSdkSettings;
import com.velvatra.banner.api.MCBannerSize;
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

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Adapter that bridges the VELVATRA mediation API to the AppLovin MAX SDK. One instance serves one ad
 * format at a time. The last ad loaded is kept in mMaxAd, and the format-specific fields decide
 * the order used by isAdReady, show and destroy.
 */
public class MaxMCMediationAdapter extends MCMediationAdapter {
    static final String TAG = "MaxMCMediationAdapter";
    /**
     * Process-wide gate. The first initSDK call that flips it from false to true starts MAX
     * initialization. Nothing here resets it, so later calls from any instance take the
     * INITIALIZING branch unless the SDK already reports itself initialized.
     */
    static final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Shared by every adapter instance and set only in callbackSuccess. The load methods hand it
     * to the MAX ad objects, while setLogDebug and showMediationDebugger use it only when it is
     * non-null.
     */
    static AppLovinSdk sAppLovinSdk;
    /**
     * Set together with sAppLovinSdk in callbackSuccess. initSDK answers INITIALIZED_SUCCESS
     * straight away only when both are set.
     */
    static boolean hasInit;
    /**
     * Kept so that initSDK can apply verbose logging to the SDK settings before initialization
     * starts.
     */
    boolean mIsLogDebug;
    /**
     * Filled by setCustomMaps and applied as the MAX user identifier only inside initSDK, so it
     * must be set before initSDK runs to have any effect.
     */
    String mUserId;
    /**
     * Local extras from the latest initParams call. They are copied onto each MAX ad object with
     * setLocalExtraParameter before loading, and the values may be any object.
     */
    Map<String, Object> loadExtraParameter;
    /**
     * String extras from the latest initParams call, copied with setExtraParameter. Every load
     * replaces both maps, with null too when the load info has none.
     */
    Map<String, String> extraParameter;
    String mAdUnitId;
    MaxNativeAdLoader mNativeAdLoader;
    /**
     * Lazy cache filled by getWfJSONObject.
     */
    JSONObject mWfJSONObject;
    MaxMCRewardedAd mMaxMcRewardedAd;
    MaxInterstitialAd mMaxInterstitialAd;
    MaxAd mMaxAd;
    MaxAdView mMaxAdView;
    MaxAppOpenAd mMaxAppOpenAd;

    /**
     * Per-instance guard so that only one of the tick, the timeout and the SDK callback answers
     * the init listener. Whichever wins compareAndSet(false, true) reports, and the others stay
     * silent.
     */
    AtomicBoolean hasCallbackInit = new AtomicBoolean();

    /**
     * Stores the initialized SDK in the shared static fields before notifying, so a listener that
     * starts a load at once already sees a non-null sAppLovinSdk. A null listener stores the state
     * without reporting, which onSdkInitialized relies on after a tick or a timeout has already
     * answered.
     */
    private void callbackSuccess(AppLovinSdk sdk, MCAdapterInitListener initListener) {
        sAppLovinSdk = sdk;
        hasInit = true;
        MaxConst.setCountryCode(sAppLovinSdk);
        if (initListener != null) {
            initListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
        }
    }

    /**
     * Returns null when loading may go on, or an error with code 0 when the placement id is null
     * or empty; in that case no field changes. On success it overwrites the ad unit id and both
     * extra maps, so an instance keeps only the values of its latest load.
     */
    private MCAdapterError initParams(Context context, MCLoadInfo loadInfo, boolean isReward) {
        String placementId = loadInfo.getPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return new MCAdapterError(0, "placementId is empty");
        }
        this.mAdUnitId = placementId;
        this.loadExtraParameter = loadInfo.getLoadExtraParameter();
        this.extraParameter = loadInfo.getExtraParameter();
        return null;
    }

    /**
     * Reports the banner impression in one of two ways: at once on the calling thread when the
     * view is already visible, or later on the adapter thread from the first pre-draw pass that
     * finds it visible. When no view has loaded, nothing is reported.
     */
    final void registerBannerImpressionListener(final MCAdapterListener listener, final MaxAd maxAd) {
        final MaxAdView adView = this.mMaxAdView;
        if (adView == null) {
            return;
        }
        if (adView.isShown()) {
            if (listener != null) {
                listener.onAdShow(new MaxAdInfo(maxAd));
            }
        } else {
            // Report the impression once the banner becomes visible.
            this.mMaxAdView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    MaxAdView maxAdView = MaxMCMediationAdapter.this.mMaxAdView;
                    // The check reads mMaxAdView at draw time rather than the captured view. Until
                    // that view is shown, each pre-draw pass only checks and lets drawing go on.
                    // Removing the listener before reporting stops later frames from firing
                    // onAdShow again, so each registration yields at most one impression.
                    if (maxAdView != null && maxAdView.isShown()) {
                        MaxMCMediationAdapter.this.mMaxAdView.getViewTreeObserver().removeOnPreDrawListener(this);
                        MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdShow(new MaxAdInfo(maxAd));
                                }
                            }
                        });
                    }
                    // Returning true lets the pending frame draw; returning false would cancel it.
                    return true;
                }
            });
        }
    }

    /**
     * Converts a loaded MAX native ad into the mediation layer's native ad and reports it as a
     * load success. A non-null nativeAdView marks a template ad whose view the SDK already built.
     * A null one means the app's own layout is bound later in prepareForInteraction. An ad without
     * native data is reported as a load failure built from AD_NOT_READY.
     */
    private void handleMaxNativeAd(final MaxNativeAdView maxNativeAdView, MaxAd ad, final MCAdapterListener listener) {
        MaxNativeAd maxNativeAd = ad.getNativeAd();
        if (maxNativeAd == null) {
            Log.e(TAG, " handleMaxNativeAd, adUnitId: " + this.mAdUnitId + ", maxNativeAd = null");
            MCAdapterError error = MCAdapterError.AD_NOT_READY;
            if (listener != null) {
                // Besides the code and message taken from AD_NOT_READY, the error carries the
                // value 1 and a note naming the call that returned null.
                listener.onAdLoadFail(new MCAdapterError(error.getErrorCode(), error.getErrorMessage(), 1, "getNativeAd = null"));
                return;
            }
            return;
        }
        View mediaView = maxNativeAd.getMediaView();
        // Text, the options view, the media view and the aspect ratio are copied as given, nulls
        // included. Only the icon and the main image need the checks below.
        MCNativeAd.Builder builder = new MCNativeAd.Builder().isTemplateNativeAd(maxNativeAdView != null).setTitle(maxNativeAd.getTitle()).setBody(maxNativeAd.getBody()).setCallToAction(maxNativeAd.getCallToAction()).setAdvertiser(maxNativeAd.getAdvertiser()).setOptionsView(maxNativeAd.getOptionsView()).setMediaContentAspectRatio(maxNativeAd.getMediaContentAspectRatio()).setMediaView(mediaView);
        if (maxNativeAd.getIconView() != null) {
            builder.setIconView(maxNativeAd.getIconView());
        }
        // When an image carries both a drawable and a URI, the URI wins because its setter runs
        // second. For example, an icon with drawable D and URI U ends up as MCNativeAdImage(U).
        // With only a drawable, the drawable stays.
        MaxNativeAd.MaxNativeAdImage icon = maxNativeAd.getIcon();
        if (icon != null) {
            Drawable iconDrawable = icon.getDrawable();
            if (iconDrawable != null) {
                builder.setIcon(new MCNativeAd.MCNativeAdImage(iconDrawable));
            }
            Uri iconUri = icon.getUri();
            if (iconUri != null) {
                builder.setIcon(new MCNativeAd.MCNativeAdImage(iconUri));
            }
        }
        MaxNativeAd.MaxNativeAdImage mainImage = maxNativeAd.getMainImage();
        if (mainImage != null) {
            Drawable mainImageDrawable = mainImage.getDrawable();
            if (mainImageDrawable != null) {
                builder.setMainImage(new MCNativeAd.MCNativeAdImage(mainImageDrawable));
            }
            Uri mainImageUri = mainImage.getUri();
            if (mainImageUri != null) {
                builder.setMainImage(new MCNativeAd.MCNativeAdImage(mainImageUri));
            }
        }
        // The wrapper keeps the MaxAd and the template view so that prepareForInteraction can
        // later attach or render them.
        MaxMCNativeAd maxMCNativeAd = new MaxMCNativeAd(builder, maxNativeAdView, ad);
        if (listener != null) {
            listener.onAdLoadSuccess(new MaxAdInfo(ad), maxMCNativeAd);
        }
    }

    /**
     * Carries the code, the message, the mediated network code and message and the load-failure
     * info over to the mediation error, and passes the MaxError itself along as well.
     */
    final MCAdapterError toAdapterError(MaxError error) {
        return new MCAdapterError(error.getCode(), error.getMessage(), error.getMediatedNetworkErrorCode(), error.getMediatedNetworkErrorMessage(), error.getAdLoadFailureInfo(), error);
    }

    /**
     * Answers at once when an earlier call already succeeded. Otherwise it reads sdk_key, applies
     * the mute state, user id and logging flag to the settings, and then either reports success
     * for an SDK that is already initialized or starts initialization. The possible outcomes are
     * INITIALIZED_SUCCESS; INITIALIZED_FAILURE for an empty key or after 5 seconds without an
     * answer; and INITIALIZING for a call that loses the process-wide gate.
     */
    @Override
    public void initSDK(final Context context, MCMediationInfo mediationInfo, final MCAdapterInitListener initListener) {
        if (hasInit && sAppLovinSdk != null) {
            if (initListener != null) {
                initListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
                return;
            }
            return;
        }
        Map<String, Object> initParams = mediationInfo.getInitParamsMap();
        // A missing key, or a key stored as something other than a String, leaves this empty
        // default. The call then fails below without touching the SDK.
        String sdkKey = "";
        Object sdkKeyObj = initParams.get("sdk_key");
        if (sdkKeyObj instanceof String) {
            sdkKey = sdkKeyObj.toString();
        }
        if (TextUtils.isEmpty(sdkKey)) {
            if (initListener != null) {
                initListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "Please check sdkKey, it can not be empty");
            }
            return;
        }
        final AppLovinSdk sdk = AppLovinSdk.getInstance(context.getApplicationContext());
        AppLovinSdkSettings settings = sdk.getSettings();
        // A null mute state leaves the SDK's own setting unchanged.
        Boolean muted = VELVATRA.isMuted();
        if (muted != null) {
            settings.setMuted(muted);
        }
        if (!TextUtils.isEmpty(this.mUserId)) {
            settings.setUserIdentifier(this.mUserId);
        }
        settings.setVerboseLogging(this.mIsLogDebug);
        // An SDK already initialized elsewhere in the process is adopted directly, with no timer
        // and no second initialize call.
        if (sdk.isInitialized()) {
            callbackSuccess(sdk, initListener);
            return;
        }
        // Only the first caller in the process starts initialization. A later call, after a timeout
        // too, reaches the else branch, reports INITIALIZING and never receives a later success
        // callback from this path.
        if (initialized.compareAndSet(false, true)) {
            // CountDownTimer needs a Looper on the calling thread.
            try {
                // Calling prepare on a thread that already has its own non-main Looper throws. The
                // catch keeps that from aborting initialization.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Looper.prepare();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Poll the SDK state and report a timeout after 5 seconds.
            final CountDownTimer timer = new CountDownTimer(5000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once any path has answered, the remaining ticks do nothing.
                    if (MaxMCMediationAdapter.this.hasCallbackInit.get()) {
                        return;
                    }
                    // A tick can beat onSdkInitialized when isInitialized turns true first. The
                    // flag then keeps the SDK callback from reporting a second success.
                    if (sdk.isInitialized() && MaxMCMediationAdapter.this.hasCallbackInit.compareAndSet(false, true)) {
                        MaxMCMediationAdapter.this.callbackSuccess(sdk, initListener);
                    }
                }

                @Override
                public void onFinish() {
                    // Runs only when neither a tick nor the SDK callback has answered within the 5
                    // seconds. It reports failure, but nothing here halts the initialization MAX
                    // is running.
                    if (MaxMCMediationAdapter.this.hasCallbackInit.compareAndSet(false, true)) {
                        Log.i(MaxMCMediationAdapter.TAG, "onFinish: callback timeout");
                        if (initListener != null) {
                            initListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "init timeout");
                        }
                    }
                }
            };
            timer.start();
            // Starts initialization with the sdk key and the mediation provider set to "max". The
            // timer is started before this call, so it is already running when the callback
            // arrives.
            sdk.initialize(new AppLovinSdkInitializationConfigurationImpl.BuilderImpl(sdkKey, context).setMediationProvider("max").build(), new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    try {
                        // The cancel is wrapped so that an exception from it cannot skip storing
                        // the initialized SDK below.
                        timer.cancel();
                    } catch (Throwable ignored) {
                    }
                    // The SDK state is always recorded; the listener only if no tick or timeout
                    // has answered it.
                    MaxMCMediationAdapter.this.callbackSuccess(sdk, MaxMCMediationAdapter.this.hasCallbackInit.compareAndSet(false, true) ? initListener : null);
                }
            });
        } else if (initListener != null) {
            initListener.onCompletion(InitializationStatus.INITIALIZING, null);
        }
    }

    @Override
    public void setCustomMaps(Context context, Map<String, Object> customMaps, PrivacyInfo privacyInfo) {
        if (customMaps.containsKey("user_id") && (customMaps.get("user_id") instanceof String)) {
            this.mUserId = customMaps.get("user_id").toString();
        }
        Boolean consent = privacyInfo.hasUserConsent;
        if (consent != null) {
            AppLovinPrivacySettings.setHasUserConsent(consent, context);
        }
        Boolean doNotSell = privacyInfo.doNotSell;
        if (doNotSell != null) {
            AppLovinPrivacySettings.setDoNotSell(doNotSell, context);
        }
        if (VELVATRA.isLogDebug()) {
            boolean hasUserConsent = AppLovinPrivacySettings.hasUserConsent(context);
            boolean isDoNotSell = AppLovinPrivacySettings.isDoNotSell(context);
            Log.i(TAG, "hasUserConsent=" + hasUserConsent + ", isDoNotSell=" + isDoNotSell);
        }
    }

    @Override
    public void setLogDebug(boolean isLogDebug) {
        this.mIsLogDebug = isLogDebug;
        if (sAppLovinSdk != null) {
            sAppLovinSdk.getSettings().setVerboseLogging(this.mIsLogDebug);
        }
    }

    @Override
    public void setPersonalizedAdState(int state) {
    }

    @Override
    public String getSdkVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    public void loadRewardedAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, true);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
                return;
            }
            return;
        }
        // Replaces any rewarded object this instance held before. isAdReady, show and destroy
        // check this field before all others.
        this.mMaxMcRewardedAd = MaxMCRewardedAd.getInstance(this.mAdUnitId, sAppLovinSdk, context);
        this.mMaxMcRewardedAd.setImpressionRevenueListener(new AdRevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (listener != null) {
                    listener.onAdRevenuePaid(new MaxAdInfo(ad));
                }
            }
        }));
        // Each entry is set inside its own try, so one rejected key does not stop the rest. Local
        // extras go on before server extras, and both are set before load.
        if (this.loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : this.loadExtraParameter.entrySet()) {
                try {
                    this.mMaxMcRewardedAd.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (this.extraParameter != null) {
            for (Map.Entry<String, String> entry : this.extraParameter.entrySet()) {
                try {
                    this.mMaxMcRewardedAd.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        this.mMaxMcRewardedAd.load(new AdListenerWrapper(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Storing the ad here is what getWfJSONObject and destroy read later.
                MaxMCMediationAdapter.this.mMaxAd = ad;
                if (listener != null) {
                    listener.onAdLoadSuccess(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (listener != null) {
                    listener.onAdLoadFail(MaxMCMediationAdapter.this.toAdapterError(maxError));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
            }
        }));
    }

    @Override
    public void loadInterstitialAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, true);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
                return;
            }
            return;
        }
        // sAppLovinSdk stays null until callbackSuccess has run, so this load depends on initSDK
        // having succeeded first.
        this.mMaxInterstitialAd = new MaxInterstitialAd(this.mAdUnitId, sAppLovinSdk, context);
        this.mMaxInterstitialAd.setListener(new AdListenerWrapper(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                MaxMCMediationAdapter.this.mMaxAd = ad;
                if (listener != null) {
                    listener.onAdLoadSuccess(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdShow(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClose(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClick(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (listener != null) {
                    listener.onAdLoadFail(MaxMCMediationAdapter.this.toAdapterError(maxError));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                // A display failure is logged with its load-failure info before it is forwarded.
                Log.e(MaxMCMediationAdapter.TAG, "onAdDisplayFailed: errorCode: " + maxError.getCode() + ", adLoadFailureInfo: " + maxError.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdDisplayFailed(new MaxAdInfo(ad), MaxMCMediationAdapter.this.toAdapterError(maxError));
                }
            }
        }));
        // Revenue events are also re-posted through the adapter thread, by the revenue wrapper.
        this.mMaxInterstitialAd.setRevenueListener(new AdRevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (listener != null) {
                    listener.onAdRevenuePaid(new MaxAdInfo(ad));
                }
            }
        }));
        // As in the rewarded load, each key is applied on its own, and a failure is only printed.
        if (this.loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : this.loadExtraParameter.entrySet()) {
                try {
                    this.mMaxInterstitialAd.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (this.extraParameter != null) {
            for (Map.Entry<String, String> entry : this.extraParameter.entrySet()) {
                try {
                    this.mMaxInterstitialAd.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        // Loading starts only after all listeners and extras are in place, so none of the
        // resulting events is missed.
        this.mMaxInterstitialAd.loadAd();
    }

    @Override
    public void loadAdViewAd(Context context, MCLoadInfo loadInfo, MCBannerSize size, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, false);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
                return;
            }
            return;
        }
        // LEADER and MREC pick the matching MAX format. Any other size, null included, uses the
        // constructor without a format argument.
        final MaxAdView view = size == MCBannerSize.LEADER ? new MaxAdView(this.mAdUnitId, MaxAdFormat.LEADER, sAppLovinSdk, context) : size == MCBannerSize.MREC ? new MaxAdView(this.mAdUnitId, MaxAdFormat.MREC, sAppLovinSdk, context) : new MaxAdView(this.mAdUnitId, sAppLovinSdk, context);
        view.setListener(new AdListenerWrapper(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Each load success of this view, refreshes included, stores the ad and registers
                // a new impression listener, so every banner that loads can yield one onAdShow.
                MaxMCMediationAdapter.this.mMaxAd = ad;
                MaxMCMediationAdapter.this.mMaxAdView = view;
                // It is registered before the load success is reported, with mMaxAdView already
                // set. A view that is already visible therefore reports onAdShow before
                // onAdLoadSuccess.
                MaxMCMediationAdapter.this.registerBannerImpressionListener(listener, ad);
                if (listener != null) {
                    listener.onAdLoadSuccess(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClose(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClick(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdLoadFailed(String s, final MaxError maxError) {
                // A failed banner view is destroyed on the UI thread because it is a View, unless
                // it is the loaded view whose refresh failed. The failure is reported right away,
                // without waiting for the destroy.
                VELVATRAUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null && view != MaxMCMediationAdapter.this.mMaxAdView) {
                            view.destroy();
                        }
                    }
                });
                if (listener != null) {
                    listener.onAdLoadFail(MaxMCMediationAdapter.this.toAdapterError(maxError));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                Log.e(MaxMCMediationAdapter.TAG, "onAdDisplayFailed: errorCode: " + maxError.getCode() + ", errorMsg: " + maxError.getMessage());
                if (listener != null) {
                    listener.onAdDisplayFailed(new MaxAdInfo(ad), MaxMCMediationAdapter.this.toAdapterError(maxError));
                }
            }
        }));
        view.setRevenueListener(new AdRevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (listener != null) {
                    listener.onAdRevenuePaid(new MaxAdInfo(ad));
                }
            }
        }));
        // Extras are set on the view before loadAd, in the same order as for the full-screen
        // formats.
        if (this.loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : this.loadExtraParameter.entrySet()) {
                try {
                    view.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (this.extraParameter != null) {
            for (Map.Entry<String, String> entry : this.extraParameter.entrySet()) {
                try {
                    view.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        // Placement and custom data come from the base class and are set only when they are
        // non-empty.
        String placement = getPlacement();
        if (!TextUtils.isEmpty(placement)) {
            view.setPlacement(placement);
        }
        String customData = getCustomData();
        if (!TextUtils.isEmpty(customData)) {
            view.setCustomData(customData);
        }
        view.loadAd();
    }

    @Override
    public View getBannerView() {
        return this.mMaxAdView;
    }

    @Override
    public void loadAppOpenAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, false);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
                return;
            }
            return;
        }
        this.mMaxAppOpenAd = new MaxAppOpenAd(this.mAdUnitId, sAppLovinSdk);
        this.mMaxAppOpenAd.setListener(new AdListenerWrapper(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                MaxMCMediationAdapter.this.mMaxAd = ad;
                if (listener != null) {
                    listener.onAdLoadSuccess(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdShow(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClose(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClick(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if (listener != null) {
                    listener.onAdLoadFail(MaxMCMediationAdapter.this.toAdapterError(maxError));
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                Log.e(MaxMCMediationAdapter.TAG, "onAdDisplayFailed: errorCode: " + maxError.getCode() + ", adLoadFailureInfo: " + maxError.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdDisplayFailed(new MaxAdInfo(ad), MaxMCMediationAdapter.this.toAdapterError(maxError));
                }
            }
        }));
        this.mMaxAppOpenAd.setRevenueListener(new AdRevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (listener != null) {
                    listener.onAdRevenuePaid(new MaxAdInfo(ad));
                }
            }
        }));
        // A key that throws is printed and skipped, and the remaining keys are still applied.
        if (this.loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : this.loadExtraParameter.entrySet()) {
                try {
                    this.mMaxAppOpenAd.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (this.extraParameter != null) {
            for (Map.Entry<String, String> entry : this.extraParameter.entrySet()) {
                try {
                    this.mMaxAppOpenAd.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        this.mMaxAppOpenAd.loadAd();
    }

    @Override
    public void loadNativeAd(Context context, MCLoadInfo loadInfo, final MCAdapterListener listener) {
        MCAdapterError error = initParams(context, loadInfo, false);
        if (error != null) {
            if (listener != null) {
                listener.onAdLoadFail(error);
                return;
            }
            return;
        }
        this.mNativeAdLoader = new MaxNativeAdLoader(this.mAdUnitId, sAppLovinSdk, context);
        this.mNativeAdLoader.setNativeAdListener(new NativeAdListenerWrapper(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
                // The ad is stored before conversion, so an ad that handleMaxNativeAd reports as
                // failed still stays in mMaxAd for isAdReady and destroy.
                MaxMCMediationAdapter.this.mMaxAd = ad;
                MaxMCMediationAdapter.this.handleMaxNativeAd(nativeAdView, ad, listener);
            }

            @Override
            public void onNativeAdLoadFailed(String s, MaxError maxError) {
                if (listener != null) {
                    listener.onAdLoadFail(MaxMCMediationAdapter.this.toAdapterError(maxError));
                }
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClick(new MaxAdInfo(ad));
                }
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                // Expiry is only logged here; no listener callback follows.
                Log.e(MaxMCMediationAdapter.TAG, "onNativeAdExpired, maxAd: " + ad);
            }
        }));
        this.mNativeAdLoader.setRevenueListener(new AdRevenueListenerWrapper(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // The native path has no display callback, so the revenue event doubles as the
                // impression. Each paid event sends onAdRevenuePaid and then onAdShow with the
                // same info object.
                MaxAdInfo adInfo = new MaxAdInfo(ad);
                if (listener != null) {
                    listener.onAdRevenuePaid(adInfo);
                }
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }
        }));
        // Extras go onto the loader one key at a time, before placement, custom data and loadAd.
        if (this.loadExtraParameter != null) {
            for (Map.Entry<String, Object> entry : this.loadExtraParameter.entrySet()) {
                try {
                    this.mNativeAdLoader.setLocalExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        if (this.extraParameter != null) {
            for (Map.Entry<String, String> entry : this.extraParameter.entrySet()) {
                try {
                    this.mNativeAdLoader.setExtraParameter(entry.getKey(), entry.getValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        String placement = getPlacement();
        if (!TextUtils.isEmpty(placement)) {
            this.mNativeAdLoader.setPlacement(placement);
        }
        String customData = getCustomData();
        if (!TextUtils.isEmpty(customData)) {
            this.mNativeAdLoader.setCustomData(customData);
        }
        this.mNativeAdLoader.loadAd();
    }

    @Override
    public boolean isAdReady() {
        if (this.mMaxMcRewardedAd != null) {
            return this.mMaxMcRewardedAd.isReady();
        }
        if (this.mMaxInterstitialAd != null) {
            return this.mMaxInterstitialAd.isReady();
        }
        if (this.mMaxAppOpenAd != null) {
            return this.mMaxAppOpenAd.isReady();
        }
        if (this.mMaxAd != null) {
            MaxNativeAd nativeAd = this.mMaxAd.getNativeAd();
            if (nativeAd != null) {
                return !nativeAd.isExpired();
            }
        }
        return this.mMaxAdView != null;
    }

    @Override
    public void destroy() {
        if (this.mMaxMcRewardedAd != null) {
            this.mMaxMcRewardedAd.destroy();
        }
        if (this.mMaxInterstitialAd != null) {
            this.mMaxInterstitialAd.destroy();
        }
        if (this.mMaxAppOpenAd != null) {
            this.mMaxAppOpenAd.destroy();
        }
        if (this.mMaxAdView != null) {
            this.mMaxAdView.destroy();
        }
        if (this.mNativeAdLoader != null && this.mMaxAd != null) {
            this.mNativeAdLoader.destroy(this.mMaxAd);
        }
        if (this.mNativeAdLoader != null) {
            this.mNativeAdLoader.destroy();
        }
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup, Map<String, Object> map, final MCAdapterListener listener) {
        String scenario = "";
        String customData = "";
        if (map != null) {
            Object scenarioObj = map.get("extra_placement_scenario_id");
            if (scenarioObj instanceof String) {
                scenario = scenarioObj.toString();
            }
            Object customDataObj = map.get("extra_custom_data");
            if (customDataObj instanceof String) {
                customData = customDataObj.toString();
            }
        }
        if (this.mMaxMcRewardedAd != null) {
            // A rewarded show gets its own listener here, and this is where reward, display,
            // click, close and display-failure events are forwarded. The load callbacks are empty
            // because loading used a different listener.
            this.mMaxMcRewardedAd.show(scenario, customData, new AdListenerWrapper(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    if (listener != null) {
                        // The MAX amount and label are turned into the mediation reward object.
                        listener.onAdReward(new MaxAdInfo(ad), MCRewardImpl.create(reward.getAmount(), reward.getLabel()));
                    }
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    if (listener != null) {
                        listener.onAdShow(new MaxAdInfo(ad));
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    if (listener != null) {
                        listener.onAdClose(new MaxAdInfo(ad));
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if (listener != null) {
                        listener.onAdClick(new MaxAdInfo(ad));
                    }
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.e(MaxMCMediationAdapter.TAG, "onAdDisplayFailed: errorCode: " + error.getCode() + ", adLoadFailureInfo: " + error.getAdLoadFailureInfo());
                    if (listener != null) {
                        listener.onAdDisplayFailed(new MaxAdInfo(ad), MaxMCMediationAdapter.this.toAdapterError(error));
                    }
                }
            }));
            return;
        }
        if (this.mMaxInterstitialAd != null) {
            // An interstitial's listener was set at load time, so the events of this show arrive
            // there.
            this.mMaxInterstitialAd.showAd(scenario, customData);
            return;
        }
        if (this.mMaxAppOpenAd != null) {
            this.mMaxAppOpenAd.showAd(scenario, customData);
        } else if (listener != null) {
            listener.onAdDisplayFailed(new MaxAdInfo(this.mMaxAd), new MCAdapterError(2, "display failed"));
        }
    }

    @Override
    public JSONObject getWfJSONObject() {
        if (this.mWfJSONObject == null && this.mMaxAd != null) {
            this.mWfJSONObject = MaxUtil.getMediationNotifyJSONObject(this.mMaxAd);
        }
        return this.mWfJSONObject;
    }

    @Override
    public void startAutoRefresh() {
        if (this.mMaxAdView != null) {
            this.mMaxAdView.startAutoRefresh();
        }
    }

    @Override
    public void stopAutoRefresh() {
        if (this.mMaxAdView != null) {
            this.mMaxAdView.stopAutoRefresh();
        }
    }

    @Override
    public void showMediationDebugger(Context context) {
        if (sAppLovinSdk != null) {
            sAppLovinSdk.showMediationDebugger();
        } else {
            log("Max showMediationDebugger failed: please init max sdk first");
        }
    }

    /**
     * Wraps a MAX revenue listener and re-posts each event through runOnAdapterThread, the same
     * route the ad listener wrappers use.
     */
    public class AdRevenueListenerWrapper implements MaxAdRevenueListener {
        /**
         * Checked for null at call time, so clearing it silences the wrapper without detaching it
         * from the MAX object.
         */
        public MaxAdRevenueListener delegate;

        public AdRevenueListenerWrapper(MaxAdRevenueListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdRevenuePaid(@NonNull final MaxAd maxAd) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (AdRevenueListenerWrapper.this.delegate != null) {
                        AdRevenueListenerWrapper.this.delegate.onAdRevenuePaid(maxAd);
                    }
                }
            });
        }
    }

    /**
     * One wrapper type serves interstitial, app-open, rewarded and banner listeners because it
     * implements all three MAX interfaces. Common callbacks are forwarded to any delegate.
     * Format-specific ones are forwarded only when the delegate implements that interface, so an
     * interstitial delegate never sees onUserRewarded.
     */
    public class AdListenerWrapper implements MaxAdListener, MaxRewardedAdListener, MaxAdViewAdListener {
        public MaxAdListener delegate;

        public AdListenerWrapper(MaxAdListener listener) {
            this.delegate = listener;
        }

        @Override
        public void onAdLoaded(@NonNull final MaxAd maxAd) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (AdListenerWrapper.this.delegate != null) {
                        AdListenerWrapper.this.delegate.onAdLoaded(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdDisplayed(@NonNull final MaxAd maxAd) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (AdListenerWrapper.this.delegate != null) {
                        AdListenerWrapper.this.delegate.onAdDisplayed(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdHidden(@NonNull final MaxAd maxAd) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (AdListenerWrapper.this.delegate != null) {
                        AdListenerWrapper.this.delegate.onAdHidden(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdClicked(@NonNull final MaxAd maxAd) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (AdListenerWrapper.this.delegate != null) {
                        AdListenerWrapper.this.delegate.onAdClicked(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError maxError) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (AdListenerWrapper.this.delegate != null) {
                        AdListenerWrapper.this.delegate.onAdLoadFailed(adUnitId, maxError);
                    }
                }
            });
        }

        @Override
        public void onAdDisplayFailed(@NonNull final MaxAd maxAd, @NonNull final MaxError maxError) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (AdListenerWrapper.this.delegate != null) {
                        AdListenerWrapper.this.delegate.onAdDisplayFailed(maxAd, maxError);
                    }
                }
            });
        }

        @Override
        public void onAdExpanded(@NonNull final MaxAd maxAd) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    // Expand and collapse reach only delegates that are banner listeners; other
                    // delegates never see them.
                    if (AdListenerWrapper.this.delegate != null && (AdListenerWrapper.this.delegate instanceof MaxAdViewAdListener)) {
                        ((MaxAdViewAdListener) AdListenerWrapper.this.delegate).onAdExpanded(maxAd);
                    }
                }
            });
        }

        @Override
        public void onAdCollapsed(@NonNull final MaxAd maxAd) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (AdListenerWrapper.this.delegate != null && (AdListenerWrapper.this.delegate instanceof MaxAdViewAdListener)) {
                        ((MaxAdViewAdListener) AdListenerWrapper.this.delegate).onAdCollapsed(maxAd);
                    }
                }
            });
        }

        @Override
        public void onUserRewarded(@NonNull final MaxAd maxAd, @NonNull final MaxReward maxReward) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    // Rewards reach only delegates that implement the rewarded interface.
                    if (AdListenerWrapper.this.delegate != null && (AdListenerWrapper.this.delegate instanceof MaxRewardedAdListener)) {
                        ((MaxRewardedAdListener) AdListenerWrapper.this.delegate).onUserRewarded(maxAd, maxReward);
                    }
                }
            });
        }
    }

    /**
     * The native counterpart of the ad wrapper. Load, failure and click are re-posted through
     * runOnAdapterThread to the delegate.
     */
    public class NativeAdListenerWrapper extends MaxNativeAdListener {
        public MaxNativeAdListener delegate;

        public NativeAdListenerWrapper(MaxNativeAdListener listener) {
            this.delegate = listener;
        }

        @Override
        public void onNativeAdLoaded(@Nullable final MaxNativeAdView maxNativeAdView, @NonNull final MaxAd maxAd) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (NativeAdListenerWrapper.this.delegate != null) {
                        NativeAdListenerWrapper.this.delegate.onNativeAdLoaded(maxNativeAdView, maxAd);
                    }
                }
            });
        }

        @Override
        public void onNativeAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError maxError) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (NativeAdListenerWrapper.this.delegate != null) {
                        NativeAdListenerWrapper.this.delegate.onNativeAdLoadFailed(adUnitId, maxError);
                    }
                }
            });
        }

        @Override
        public void onNativeAdClicked(@NonNull final MaxAd ad) {
            MaxMCMediationAdapter.this.runOnAdapterThread(new Runnable() {
                @Override
                public void run() {
                    if (NativeAdListenerWrapper.this.delegate != null) {
                        NativeAdListenerWrapper.this.delegate.onNativeAdClicked(ad);
                    }
                }
            });
        }

        /**
         * Expiry events end here, without reaching the delegate or the adapter thread.
         */
        @Override
        public void onNativeAdExpired(@NonNull MaxAd ad) {
        }
    }

    /**
     * The native ad handed to the app. It keeps the MaxAd and, for template ads, the view the SDK
     * built, so that prepareForInteraction can attach or render them.
     */
    public class MaxMCNativeAd extends MCNativeAd {
        public MaxAd maxAd;
        public MaxNativeAdView maxNativeAdView;

        public MaxMCNativeAd(MCNativeAd.Builder builder, MaxNativeAdView nativeAdView, MaxAd ad) {
            super(builder);
            this.maxAd = ad;
            this.maxNativeAdView = nativeAdView;
        }

        @Override
        public void prepareForInteraction(List<View> clickableViews, ViewGroup container) {
            if (this.maxAd == null) {
                Log.e(MaxMCMediationAdapter.TAG, "Failed to register native ad views: native ad is null.");
                return;
            }
            if (container == null) {
                Log.e(MaxMCMediationAdapter.TAG, "Failed to register native ad views: viewGroup is null.");
            } else if (container instanceof MCNativeAdView) {
                MCNativeAdView mcNativeAdView = (MCNativeAdView) container;
                if (isTemplateNativeAd()) {
                    // The template view is added as it is; no binding or render call is needed for
                    // it here.
                    mcNativeAdView.addView(this.maxNativeAdView);
                } else {
                    try {
                        View iconImageView = mcNativeAdView.getIconImageView();
                        if (iconImageView != null) {
                            // Integer tags are set on the asset views that are present, and
                            // missing views are skipped. An exception in this block is printed and
                            // does not stop the binding below.
                            iconImageView.setTag(3);
                        }
                        View titleTextView = mcNativeAdView.getTitleTextView();
                        if (titleTextView != null) {
                            titleTextView.setTag(1);
                        }
                        View bodyTextView = mcNativeAdView.getBodyTextView();
                        if (bodyTextView != null) {
                            bodyTextView.setTag(4);
                        }
                        View callToActionButton = mcNativeAdView.getCallToActionButton();
                        if (callToActionButton != null) {
                            callToActionButton.setTag(5);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // Move the custom layout into a MaxNativeAdView bound to the same view ids.
                    View mainView = mcNativeAdView.getMainView();
                    // The main view has to leave its parent before it can go inside the new
                    // MaxNativeAdView, because Android lets a view have only one parent.
                    mcNativeAdView.removeView(mainView);
                    // The binder works from view ids, so each bound child needs an id that
                    // resolves inside the main view. An absent view leaves its slot unset.
                    MaxNativeAdViewBinder.Builder viewBinderBuilder = new MaxNativeAdViewBinder.Builder(mainView);
                    View titleView = mcNativeAdView.getTitleTextView();
                    View bodyView = mcNativeAdView.getBodyTextView();
                    View advertiserView = mcNativeAdView.getAdvertiserTextView();
                    View iconView = mcNativeAdView.getIconImageView();
                    View ctaView = mcNativeAdView.getCallToActionButton();
                    View optionsContainerView = mcNativeAdView.getOptionsContentViewGroup();
                    View starRatingView = mcNativeAdView.getStarRatingContentViewGroup();
                    View mediaView = mcNativeAdView.getMediaContentViewGroup();
                    if (titleView != null) {
                        viewBinderBuilder.setTitleTextViewId(titleView.getId());
                    }
                    if (bodyView != null) {
                        viewBinderBuilder.setBodyTextViewId(bodyView.getId());
                    }
                    if (advertiserView != null) {
                        viewBinderBuilder.setAdvertiserTextViewId(advertiserView.getId());
                    }
                    if (iconView != null) {
                        viewBinderBuilder.setIconImageViewId(iconView.getId());
                    }
                    if (ctaView != null) {
                        viewBinderBuilder.setCallToActionButtonId(ctaView.getId());
                    }
                    if (optionsContainerView != null) {
                        viewBinderBuilder.setOptionsContentViewGroupId(optionsContainerView.getId());
                    }
                    if (starRatingView != null) {
                        viewBinderBuilder.setStarRatingContentViewGroupId(starRatingView.getId());
                    }
                    if (mediaView != null) {
                        viewBinderBuilder.setMediaContentViewGroupId(mediaView.getId());
                    }
                    // Built with the application context that the base class supplies, not the
                    // activity context.
                    MaxNativeAdView nativeAdView = new MaxNativeAdView(viewBinderBuilder.build(), MaxMCMediationAdapter.this.getApplicationContext());
                    this.maxNativeAdView = nativeAdView;
                    mcNativeAdView.addView(nativeAdView);
                    // render fills the bound views with the ad's assets, using the loader that
                    // loadNativeAd created.
                    MaxMCMediationAdapter.this.mNativeAdLoader.render(this.maxNativeAdView, this.maxAd);
                }
            } else if (isTemplateNativeAd()) {
                // In a plain ViewGroup, the template view is added directly, just as in the
                // MCNativeAdView case.
                container.addView(this.maxNativeAdView);
            } else {
                MaxMCMediationAdapter.this.mNativeAdLoader.a(clickableViews, container, this.maxAd);
            }
        }
    }
}
