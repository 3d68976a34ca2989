/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.standin;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.basead.adx.api.ATAdxSetting;

import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's ad server. A placement id that contains "nofill" gets no fill (AdError 4001);
 * any other is filled by one ad source, network firm NETWORK_FIRM_ID, at ECPM; a placement in ADX
 * network mode is served through the ADX network, with an ADX auction handler.
 * A native placement id that contains "template" is served as a template (express) ad. Local
 * extras "reward_amount" and "reward_name" set a rewarded ad's reward. Callbacks come on the main
 * thread; full-screen ads play for SHOW_MILLIS, and banners refresh every REFRESH_MILLIS.
 */
public final class StandInAdServer {
    public static final String NO_FILL = "nofill";
    public static final String TEMPLATE = "template";
    public static final int NETWORK_FIRM_ID = 66;
    public static final String NETWORK_NAME = "TopOn Adx";
    public static final double ECPM = 2.5;
    public static final long SHOW_MILLIS = 5_000;
    public static final long REFRESH_MILLIS = 30_000;

    private StandInAdServer() {}

    public static void post(Runnable runnable) { postDelayed(runnable, 0); }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Serves one ad for the placement; null for no fill. */
    public static ATAdInfo serve(String placementId, String format, Map<String, Object> localExtra) {
        if (placementId == null || placementId.contains(NO_FILL)) return null;
        boolean adx = ATAdxSetting.getInstance().isAdxNetworkMode(placementId);
        return new ATAdInfo(placementId, format, NETWORK_FIRM_ID, NETWORK_NAME, ECPM, Locale.getDefault().getCountry(), localExtra,
                adx ? new AdxHandler() : null);
    }

    public static AdError noFill() {
        return new AdError("4001", "No fill", "204", "no fill from the ad source");
    }

    public static AdError cannotShow(String reason) {
        return new AdError("4005", reason, "", "");
    }

    /** Puts the ad on screen in the container; a click runs onClick, and after SHOW_MILLIS it is removed and onEnd runs. */
    public static void play(ViewGroup container, Runnable onClick, Runnable onEnd) {
        TextView adView = new TextView(container.getContext());
        adView.setText("Ad");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(0, 150, 136));
        adView.setOnClickListener(v -> onClick.run());
        container.addView(adView);
        postDelayed(() -> {
            container.removeView(adView);
            onEnd.run();
        }, SHOW_MILLIS);
    }
}
