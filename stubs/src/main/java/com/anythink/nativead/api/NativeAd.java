/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A served native ad. A template (express) ad renders its own view; a self-rendered ad takes the
 * app's view. Prepared, its views report clicks, and on screen it records one impression.
 */
public class NativeAd {
    private final ATAdInfo info;
    private final ATNativeMaterial material;
    private final boolean express;
    private ATNativeEventListener eventListener;
    private Map<String, Object> devParams;
    private boolean impressed;
    private boolean destroyed;

    NativeAd(ATAdInfo info, ATNativeMaterial material, boolean express) {
        this.info = info;
        this.material = material;
        this.express = express;
    }

    public void setNativeEventListener(ATNativeEventListener listener) { this.eventListener = listener; }

    public ATNativeMaterial getAdMaterial() { return material; }

    public boolean isNativeExpress() { return express; }

    public void setDevParams(Map<String, Object> devParams) { this.devParams = devParams; }

    public void destory() { destroyed = true; }

    /**
     * For a template ad, this stub draws a plain TextView showing the title, whereas the TopOn SDK
     * shows the view the ad network rendered.
     */
    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        View content = selfRenderView;
        if (express) {
            TextView template = new TextView(adView.getContext());
            template.setText(material.getTitle());
            template.setTextColor(Color.WHITE);
            template.setBackgroundColor(Color.rgb(0, 150, 136));
            content = template;
        }
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        adView.addView(content);
    }

    public void prepare(ATNativeAdView adView, ATNativePrepareInfo prepareInfo) {
        List<View> clickViews = new ArrayList<>(prepareInfo.clickViewList);
        if (clickViews.isEmpty()) {
            for (View view : new View[] {prepareInfo.titleView, prepareInfo.descView, prepareInfo.ctaView, prepareInfo.iconView,
                    prepareInfo.mainImageView}) {
                if (view != null) clickViews.add(view);
            }
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (!destroyed && eventListener != null) eventListener.onAdClicked(adView, info);
            });
        }
        adView.nativeAd = this;
        if (adView.isAttachedToWindow()) onScreen(adView);
    }

    void onScreen(ATNativeAdView adView) {
        if (impressed || destroyed) return;
        impressed = true;
        if (eventListener != null) eventListener.onAdImpressed(adView, info);
    }
}
