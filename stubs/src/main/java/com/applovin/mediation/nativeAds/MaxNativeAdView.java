/* Stand-in for the AppLovin MAX SDK, which can't be had: only the members the MAX adapters use. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A native ad's view: the publisher's bound layout, or the SDK's template. */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;
    private Runnable onShown;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        addView(binder.mainView);
    }

    /** The SDK's template: title, body and call to action over the media view. */
    MaxNativeAdView(MaxNativeAd ad, Context context, Runnable onClick, Runnable onShown) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setId(View.generateViewId());
        TextView body = new TextView(context);
        body.setId(View.generateViewId());
        TextView callToAction = new TextView(context);
        callToAction.setId(View.generateViewId());
        layout.addView(title);
        layout.addView(body);
        layout.addView(callToAction);
        binder = new MaxNativeAdViewBinder.Builder(layout).setTitleTextViewId(title.getId()).setBodyTextViewId(body.getId())
                .setCallToActionButtonId(callToAction.getId()).build();
        addView(layout);
        bind(ad, onClick);
        this.onShown = onShown;
    }

    /**
     * Only text, the icon drawable and the media view are filled here; the options and star rating
     * containers are never filled, while the MAX SDK places the ad's options view in its
     * container.
     */
    void bind(MaxNativeAd ad, Runnable onClick) {
        setText(binder.titleTextViewId, ad.getTitle());
        setText(binder.bodyTextViewId, ad.getBody());
        setText(binder.advertiserTextViewId, ad.getAdvertiser());
        setText(binder.callToActionButtonId, ad.getCallToAction());
        View icon = findViewById(binder.iconImageViewId);
        if (icon instanceof ImageView && ad.getIcon() != null) ((ImageView) icon).setImageDrawable(ad.getIcon().getDrawable());
        View media = findViewById(binder.mediaContentViewGroupId);
        if (media instanceof ViewGroup && ad.getMediaView() != null && ad.getMediaView().getParent() == null) {
            ((ViewGroup) media).addView(ad.getMediaView());
        }
        setOnClickListener(v -> onClick.run());
        View callToAction = findViewById(binder.callToActionButtonId);
        if (callToAction != null) callToAction.setOnClickListener(v -> onClick.run());
    }

    private void setText(int id, String text) {
        View view = findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onShown != null) {
            onShown.run();
            onShown = null;
        }
    }
}
