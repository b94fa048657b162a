/*
 * Stand-in for the Google Mobile Ads SDK (Play services ads), an ad service that is not rebuilt
 * here: it never fills, so nothing loads and no ad is shown.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private final Bundle networkExtras;

    private AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public Bundle getNetworkExtras() {
        return networkExtras;
    }

    public static class Builder {

        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putAll(extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
