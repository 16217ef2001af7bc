// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view where an ad banner would be. */
public class AdView extends View {
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Remembers the request and loads nothing. */
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }
}
