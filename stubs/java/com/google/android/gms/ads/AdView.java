/*
 * Stand-in for the Google Mobile Ads SDK (Play services ads), an ad service that is not rebuilt
 * here: it never fills, so nothing loads and no ad is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
