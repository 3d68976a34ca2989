/* Stand-in for the TopOn SDK 6.4 (com.anythink), which can't be had: only the members the 6.4.39.3 adapter uses. */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

/** Shows the image at a URL; the stand-in keeps the URL and fetches nothing. */
public class ATNativeImageView extends ImageView {
    private String url;

    public ATNativeImageView(Context context) { super(context); }

    public void setImage(String url) { this.url = url; }
}
