/*
 * Stand-in for the Google Mobile Ads SDK (Play services ads), an ad service that is not rebuilt
 * here: it never fills, so nothing loads and no ad is shown.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
