package com.dornelio.gpsaltimeter.classes;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The units chosen on the settings screen, kept in the default SharedPreferences. Altitude: 0 is
 * metres, 1 is feet. Speed: 0 is km/h, 1 is mi/h. Nothing stored yet reads as 0.
 */
public class StoredPreferencesValue {

    public static int getAltitudeUnit(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static int getSpeedUnit(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void setAltitudeUnit(String key, int unit, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, unit).apply();
    }

    public static void setSpeedUnit(String key, int unit, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, unit).apply();
    }
}
