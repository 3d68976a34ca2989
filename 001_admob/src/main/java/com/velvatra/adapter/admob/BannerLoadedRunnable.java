/*
 * Stores a loaded banner on the adapter, builds its BANNER ad info, copies the served size into
 * the adapter's banner size and then reports success.
 */
package com.velvatra.adapter.admob;

import com.google.android.gms.ads.AdSize;
import com.velvatra.banner.api.MCBannerSize;
import com.velvatra.core.api.MCAdFormat;

public class BannerLoadedRunnable implements Runnable{

    public final BannerAdListener bannerListener;

    public BannerLoadedRunnable(BannerAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void run() {
        bannerListener.adapter.mBannerView = bannerListener.adView;
        // Response info is set before createAdInfo, which is passed it.
        bannerListener.adapter.mResponseInfo = bannerListener.adapter.mBannerView.getResponseInfo();
        // The paid-event hookup goes through runOnMainThread instead of running inline here.
        bannerListener.adapter.runOnMainThread(new BannerSetPaidListenerRunnable(this, bannerListener.adView));
        bannerListener.adapter.admobAdInfo = bannerListener.adapter.createAdInfo(bannerListener.adapter.mResponseInfo, MCAdFormat.BANNER);
        bannerListener.adapter.admobAdInfo.setAdObj(bannerListener.adView);
        // The info carries the size the SDK actually served, in place of the requested one.
        MCBannerSize bannerSize = bannerListener.adapter.bannerSize;
        AdSize servedSize = bannerListener.adView.getAdSize();
        // Example: if the SDK served a 320 by 50 AdSize, the adapter's own MCBannerSize object is
        // changed to 320 by 50. If either size is null, nothing is copied, and a null bannerSize
        // is set as-is.
        if (bannerSize != null && servedSize != null) {
            bannerSize.setWidth(servedSize.getWidth());
            bannerSize.setHeight(servedSize.getHeight());
        }
        bannerListener.adapter.admobAdInfo.setAdSize(bannerSize);
        if (bannerListener.listener != null) {
            bannerListener.listener.onAdLoadSuccess(bannerListener.adapter.admobAdInfo);
        }
    }
}
