/*
 * Stores a loaded app open ad on the adapter, builds its APP_OPEN ad info and reports success,
 * handing the paid-event hookup to runOnMainThread.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velvatra.core.api.MCAdFormat;

public class AppOpenLoadedRunnable implements Runnable{

    public final AppOpenLoadCallback callback;
    public final AppOpenAd appOpenAd;

    public AppOpenLoadedRunnable(AppOpenLoadCallback callback, AppOpenAd appOpenAd) {
        this.callback = callback;
        this.appOpenAd = appOpenAd;
    }

    @Override
    public void run() {
        callback.adapter.mAppOpenAd = appOpenAd;
        // mResponseInfo must be set before createAdInfo below, which is passed this value to build
        // the info.
        callback.adapter.mResponseInfo = callback.adapter.mAppOpenAd.getResponseInfo();
        callback.adapter.runOnMainThread(new AppOpenSetPaidListenerRunnable(this, appOpenAd));
        callback.adapter.admobAdInfo = callback.adapter.createAdInfo(callback.adapter.mResponseInfo, MCAdFormat.APP_OPEN);
        callback.adapter.admobAdInfo.setAdObj(appOpenAd);
        // Success is reported last, so the listener receives the new info with the ad object
        // already attached.
        if (callback.listener != null) {
            callback.listener.onAdLoadSuccess(callback.adapter.admobAdInfo);
        }
    }
}
