/*
 * Loads every trip from DBHandler into an ArrayAdapter once, when the screen is created, and fills
 * each row with the trip's saved texts. A long press opens a confirmation dialog. Confirming
 * deletes the trip's row from the database and then drops the same object from the adapter, so the
 * list and the table stay in step without a reload.
 */
package com.dornelio.gpsaltimeter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornelio.gpsaltimeter.classes.TripClassData;
import com.dornelio.gpsaltimeter.sqlite.DBHandler;

/**
 * Lists the saved trips. A long press on a trip asks, then deletes it.
 */
public class SavedTripActivity extends AppCompatActivity {

    DBHandler dbHandler;
    ArrayAdapter<TripClassData> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_trip);

        dbHandler = new DBHandler(this);
        // The base adapter puts each item's toString text into the view with this id. getView
        // below overwrites that text with the trip name and fills the other five labels.
        adapter = new ArrayAdapter<TripClassData>(this, R.layout.row_saved_trip, R.id.txt_trip_name) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // The base class reuses convertView when the list hands one back, so every label
                // must be set again below.
                View row = super.getView(position, convertView, parent);
                TripClassData trip = getItem(position);
                ((TextView) row.findViewById(R.id.txt_trip_name)).setText(trip.Trip_Name);
                ((TextView) row.findViewById(R.id.txt_trip_date)).setText(trip.Trip_Date);
                ((TextView) row.findViewById(R.id.txt_trip_time)).setText(trip.Trip_Time);
                ((TextView) row.findViewById(R.id.txt_trip_distance)).setText(trip.Trip_Distance);
                ((TextView) row.findViewById(R.id.txt_trip_altitude)).setText(trip.Average_altitude);
                ((TextView) row.findViewById(R.id.txt_trip_max_speed)).setText(trip.Trip_Max_Speed);
                return row;
            }
        };
        // The list is filled only here, so trips saved after this screen opened appear only when
        // it is created again.
        adapter.addAll(dbHandler.getAllTrip());

        ListView list_saved_trip = (ListView) findViewById(R.id.list_saved_trip);
        list_saved_trip.setAdapter(adapter);
        list_saved_trip.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DeleteTripDialog(adapter.getItem(position));
                // Returning true consumes the press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    private void DeleteTripDialog(final TripClassData trip) {
        new MaterialDialog.Builder(this)
                .title(trip.Trip_Name)
                .content(R.string.delete_dilog_content)
                .positiveText(R.string.delete_dilog_yes)
                .negativeText(R.string.save_dilog_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The trip is deleted by id first. adapter.remove then finds it by equals;
                        // this is the same object getItem returned, so it is removed and the list
                        // redraws. The negative button deletes nothing.
                        dbHandler.deleteTrip(trip.Trip_ID);
                        adapter.remove(trip);
                    }
                })
                .show();
    }
}
