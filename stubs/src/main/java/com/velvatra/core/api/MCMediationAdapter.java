/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.velvatra.banner.api.MCBannerSize;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The base of every adapter; the host creates an adapter by its class name and drives it. */
public abstract class MCMediationAdapter {
    /** The one adapter thread: every adapter callback is handed to the host from it, in order. */
    private static final ExecutorService ADAPTER_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "mc-adapter");
        thread.setDaemon(true);
        return thread;
    });

    protected MCAdFormat format;
    private Context applicationContext;
    private MCLoadInfo loadInfo;
    private String placement;
    private String customData;

    public MCMediationAdapter() {
    }

    /** The host's state for the next load, set by the host before it calls a load method. */
    public void setHostState(Context applicationContext, MCAdFormat format, MCLoadInfo loadInfo, String placement, String customData) {
        this.applicationContext = applicationContext;
        this.format = format;
        this.loadInfo = loadInfo;
        this.placement = placement;
        this.customData = customData;
    }

    public abstract void initSDK(Context context, MCMediationInfo mediationInfo, MCAdapterInitListener initListener);

    public abstract void setCustomMaps(Context context, Map<String, Object> customMaps, PrivacyInfo privacyInfo);

    public abstract void setLogDebug(boolean isLogDebug);

    public abstract void setPersonalizedAdState(int personalizedAdState);

    public abstract String getSdkVersion();

    public String getMediationName() { return ""; }

    public abstract void loadRewardedAd(Context context, MCLoadInfo loadInfo, MCAdapterListener listener);

    public abstract void loadInterstitialAd(Context context, MCLoadInfo loadInfo, MCAdapterListener listener);

    public abstract void loadAdViewAd(Context context, MCLoadInfo loadInfo, MCBannerSize bannerSize, MCAdapterListener listener);

    public abstract View getBannerView();

    public abstract void loadAppOpenAd(Context context, MCLoadInfo loadInfo, MCAdapterListener listener);

    public abstract void loadNativeAd(Context context, MCLoadInfo loadInfo, MCAdapterListener listener);

    public View getAdMediaView(Context context) { return null; }

    public abstract boolean isAdReady();

    public abstract void destroy();

    public abstract void show(Activity activity, ViewGroup container, Map<String, Object> extra, MCAdapterListener listener);

    public JSONObject getWfJSONObject() { return null; }

    public void startAutoRefresh() {}

    public void stopAutoRefresh() {}

    public abstract void showMediationDebugger(Context context);

    public void showMediationDebugger(Context context, String debugKey) { showMediationDebugger(context); }

    public IAdInfo getRealCachePriceInfo() { return null; }

    public void fillNativeAd() {}

    public void notifyWin(Map<String, Object> extraInfo) {}

    public void notifyLoss(String lossCode, double winnerPrice, Map<String, Object> extraInfo) {}

    public void notifyEvent(int event, Map<String, Object> extraInfo) {}

    public void setDeviceInformationData(Map<String, Object> data) {}

    public void runOnAdapterThread(Runnable runnable) { ADAPTER_THREAD.execute(runnable); }

    public void runOnMainThread(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }

    public String getPlacement() { return placement; }

    public String getCustomData() { return customData; }

    public Context getApplicationContext() { return applicationContext; }

    public MCLoadInfo getLoadInfo() { return loadInfo; }

    public void log(String msg) { Log.d(getClass().getSimpleName(), String.valueOf(msg)); }

    public void loge(String msg, Throwable throwable) { Log.e(getClass().getSimpleName(), String.valueOf(msg), throwable); }

    public void notifyAdSourceEvent(AdSourceEvent event, IAdInfo adInfo, AdSourceError error) {
        Log.i(getClass().getSimpleName(), "ad source event " + event + " " + (adInfo == null ? null : adInfo.getNetworkFirmName())
                + (error == null ? "" : " " + error));
    }
}
