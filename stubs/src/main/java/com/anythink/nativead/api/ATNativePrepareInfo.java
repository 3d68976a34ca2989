/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    View parentView;
    View titleView;
    View iconView;
    View descView;
    View ctaView;
    View adLogoView;
    View domainView;
    View mainImageView;
    View warningView;
    View adFromView;
    List<View> clickViewList = new ArrayList<>();

    public void setParentView(View view) { parentView = view; }

    public void setTitleView(View view) { titleView = view; }

    public void setIconView(View view) { iconView = view; }

    public void setDescView(View view) { descView = view; }

    public void setCtaView(View view) { ctaView = view; }

    public void setAdLogoView(View view) { adLogoView = view; }

    public void setDomainView(View view) { domainView = view; }

    public void setMainImageView(View view) { mainImageView = view; }

    public void setWarningView(View view) { warningView = view; }

    public void setAdFromView(View view) { adFromView = view; }

    public void setClickViewList(List<View> views) { clickViewList = views; }
}
