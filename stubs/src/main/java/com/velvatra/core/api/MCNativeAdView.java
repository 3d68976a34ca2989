/* Stand-in for the host mediation SDK (com.velvatra), which can't be had: only the members the adapters use. */
package com.velvatra.core.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The host's native ad layout: a main view that holds the asset views the getters return. */
public class MCNativeAdView extends FrameLayout {
    private final LinearLayout mainView;
    private final TextView titleTextView;
    private final TextView bodyTextView;
    private final Button callToActionButton;
    private final ImageView iconImageView;
    private final TextView advertiserTextView;
    private final FrameLayout optionsContentViewGroup;
    private final FrameLayout starRatingContentViewGroup;
    private final FrameLayout mediaContentViewGroup;
    private final TextView warningView;
    private final TextView sponserView;

    public MCNativeAdView(Context context) {
        super(context);
        mainView = new LinearLayout(context);
        mainView.setOrientation(LinearLayout.VERTICAL);
        titleTextView = add(new TextView(context));
        bodyTextView = add(new TextView(context));
        callToActionButton = add(new Button(context));
        iconImageView = add(new ImageView(context));
        advertiserTextView = add(new TextView(context));
        optionsContentViewGroup = add(new FrameLayout(context));
        starRatingContentViewGroup = add(new FrameLayout(context));
        mediaContentViewGroup = add(new FrameLayout(context));
        warningView = add(new TextView(context));
        sponserView = add(new TextView(context));
        addView(mainView);
    }

    private <T extends View> T add(T view) {
        view.setId(View.generateViewId());
        mainView.addView(view);
        return view;
    }

    public View getMainView() { return mainView; }

    public TextView getTitleTextView() { return titleTextView; }

    public TextView getBodyTextView() { return bodyTextView; }

    public Button getCallToActionButton() { return callToActionButton; }

    public ImageView getIconImageView() { return iconImageView; }

    public TextView getAdvertiserTextView() { return advertiserTextView; }

    public ViewGroup getOptionsContentViewGroup() { return optionsContentViewGroup; }

    public ViewGroup getStarRatingContentViewGroup() { return starRatingContentViewGroup; }

    public ViewGroup getMediaContentViewGroup() { return mediaContentViewGroup; }

    public View getWarningView() { return warningView; }

    public View getSponserView() { return sponserView; }
}
