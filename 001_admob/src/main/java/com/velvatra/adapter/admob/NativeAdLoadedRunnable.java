/*
 * Stores a loaded native ad and its response info on the adapter, and hands the paid-event hookup
 * to runOnMainThread. It then lets handleAdmobNativeAd build and report the result using the
 * loader's context and listener.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoadedRunnable implements Runnable{

    public final AdmobNativeLoadListener loader;
    public final NativeAd nativeAd;

    public NativeAdLoadedRunnable(AdmobNativeLoadListener loader, NativeAd nativeAd) {
        this.loader = loader;
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        loader.adapter.mNativeAd = nativeAd;
        loader.adapter.mResponseInfo = loader.adapter.mNativeAd.getResponseInfo();
        loader.adapter.runOnMainThread(new NativeSetPaidListenerRunnable(NativeAdLoadedRunnable.this, nativeAd));
        loader.adapter.handleAdmobNativeAd(loader.context, nativeAd, loader.listener);
    }
}
