package com.dornelio.gpsaltimeter;

/**
 * Ad settings for the consent and ad code. The unit id is a plain placeholder: the app's ads are
 * switched off and no real id ships with it.
 */
public class eu_consent_Helper {

    public static final String admob_interstial_ad_id = "ca-app-pub-0000000000000000/0000000000";
}
