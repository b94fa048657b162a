/*
 * Stand-in for the Google Mobile Ads SDK (Play services ads), an ad service that is not rebuilt
 * here: it never fills, so nothing loads and no ad is shown.
 */
package com.google.ads.mediation.admob;

/** Names the AdMob network when extras are attached to an ad request. */
public final class AdMobAdapter {
}
