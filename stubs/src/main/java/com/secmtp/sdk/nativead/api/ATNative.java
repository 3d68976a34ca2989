/* Stand-in for the TopOn SDK 6.6 (com.secmtp.sdk), which can't be had: only the members the 6.6.22.0 adapter uses. */
package com.secmtp.sdk.nativead.api;

import android.content.Context;
import android.widget.ImageView;

import com.secmtp.sdk.core.api.ATAdInfo;
import com.secmtp.sdk.core.api.ATAdRequest;
import com.secmtp.sdk.core.api.ATAdSourceStatusListener;
import com.secmtp.sdk.core.api.ATAdStatusInfo;
import com.secmtp.sdk.standin.StandInAdServer;

import java.util.HashMap;
import java.util.Map;

/** Loads native ads; a loaded ad is handed out once by getNativeAd. */
public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdSourceStatusListener sourceListener;
    private ATAdInfo info;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) { this.sourceListener = listener; }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(info); }

    public void makeAdRequest(ATAdRequest request) {
        StandInAdServer.post(() -> {
            info = StandInAdServer.serve(placementId, "Native", localExtra, sourceListener);
            if (info == null) {
                listener.onNativeAdLoadFail(StandInAdServer.noFill());
                return;
            }
            // Here the placement id alone decides whether the ad is a template one, whereas the
            // SDK's native ad reports the kind the network served.
            ad = new NativeAd(info, new ATNativeMaterial(placementId, new ImageView(context)), placementId.contains(StandInAdServer.TEMPLATE));
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() { return getNativeAd(null); }

    /**
     * The scenario is ignored in this stub, whereas the SDK records it with the ad it hands out.
     */
    public NativeAd getNativeAd(String scenario) {
        NativeAd handedOut = ad;
        ad = null;
        return handedOut;
    }
}
