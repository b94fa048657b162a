/*
 * Stand-in for the Google Mobile Ads SDK (Play services ads), an ad service that is not rebuilt
 * here: it never fills, so nothing loads and no ad is shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
