/*
 * Restores the three saved choices into the radio groups and the switch, then attaches listeners
 * that write each new choice straight back to the default SharedPreferences. The units go through
 * StoredPreferencesValue as 0 or 1, and the average-speed switch is stored directly under
 * auto_average.
 */
package com.dornelio.gpsaltimeter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.dornelio.gpsaltimeter.classes.StoredPreferencesValue;

/**
 * The settings: altitude unit, speed unit and whether the average speed counts only the time in
 * motion. Each choice is saved as it is made; HomeActivity reads them when it resumes.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        RadioGroup rg_altitude_unit = (RadioGroup) findViewById(R.id.rg_altitude_unit);
        RadioGroup rg_speed_unit = (RadioGroup) findViewById(R.id.rg_speed_unit);
        SwitchCompat switch_auto_average = (SwitchCompat) findViewById(R.id.switch_auto_average);
        // These are the same default preferences that StoredPreferencesValue uses. The field is
        // final so the switch listener can write to it.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A stored 1 selects feet. A 0, which is also what reads back when nothing is saved,
        // selects metres. The same rule picks mi/h or km/h below.
        rg_altitude_unit.check(StoredPreferencesValue.getAltitudeUnit("ALTITUDE_UNIT", this) == 1 ? R.id.rb_feet : R.id.rb_meters);
        rg_speed_unit.check(StoredPreferencesValue.getSpeedUnit("SPEED_UNIT", this) == 1 ? R.id.rb_mih : R.id.rb_kmh);
        switch_auto_average.setChecked(sharedPreferences.getBoolean("auto_average", false));

        // The listeners are attached only after the restore above. check and setChecked notify
        // listeners, so attaching them earlier would write the restored values straight back.
        rg_altitude_unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                StoredPreferencesValue.setAltitudeUnit("ALTITUDE_UNIT", checkedId == R.id.rb_feet ? 1 : 0, SettingsActivity.this);
            }
        });
        rg_speed_unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                StoredPreferencesValue.setSpeedUnit("SPEED_UNIT", checkedId == R.id.rb_mih ? 1 : 0, SettingsActivity.this);
            }
        });
        switch_auto_average.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply updates the in-memory value at once and writes to disk in the background,
                // so a screen opened next already reads the new value.
                sharedPreferences.edit().putBoolean("auto_average", isChecked).apply();
            }
        });
    }
}
