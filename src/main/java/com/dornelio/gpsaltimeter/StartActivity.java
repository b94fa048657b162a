/*
 * Runs once at launch: prepares FastSave before any screen reads it, then hands over to
 * HomeActivity and closes itself.
 */
package com.dornelio.gpsaltimeter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The launcher: initialises FastSave, which HomeActivity reads, and opens HomeActivity.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FastSave.init(getApplicationContext());
        startActivity(new Intent(StartActivity.this, HomeActivity.class));
        // Removes this activity from the back stack, so Back from home does not return here.
        finish();
    }
}
