/*
 * Covers saved trips from both ends: the home screen's done action names and stores a recorded
 * trip, the drawer opens SavedTripActivity, which lists the rows, and a long click deletes one.
 * DBHandler is also used directly, for adding, updating and deleting rows, and HomeActivity's
 * array-to-text helpers are checked to round-trip the stored track. Rows are read back with
 * getAllTrip in the order they were added, as the assertions rely on.
 */
package com.dornelio.gpsaltimeter;

import static com.dornelio.gpsaltimeter.StartTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornelio.gpsaltimeter.classes.TripClassData;
import com.dornelio.gpsaltimeter.sqlite.DBHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SavedTripTest {

    @Test
    public void doneActionSavesTheTripAndTheSavedTripsScreenListsAndDeletes() {
        App.offline();
        HomeActivity home = App.start().get();
        home.findViewById(R.id.btn_trip_play).performClick();
        App.createStartedService();
        // Two fixes 0.0027 degrees of latitude apart, one minute apart, give the trip a distance,
        // a time and a two-point track.
        App.deliverFix(App.fix(47, 8, 400, 10, 0), 4);
        App.idleFor(61);
        App.deliverFix(App.fix(47.0027, 8, 400, 20, 60000), 4);
        saveAs(home, "Morning walk");
        // Each save adds its own row, so saving twice stores two trips.
        saveAs(home, "Second walk");

        ArrayList<TripClassData> trips = new DBHandler(home).getAllTrip();
        assertEquals(2, trips.size());
        TripClassData trip = trips.get(0);
        assertEquals("Morning walk", trip.Trip_Name);
        // The date is stored as today formatted "dd MMM yyyy" in the default locale, and the
        // distance and time as the exact text of the readouts.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date()), trip.Trip_Date);
        assertEquals(text(home, R.id.txt_distance), trip.Trip_Distance);
        assertEquals(text(home, R.id.txt_trip_time), trip.Trip_Time);
        // The track is stored as the LatLng strings joined with "_,_".
        assertEquals("LatLng(47.0,8.0)_,_LatLng(47.0027,8.0)", trip.Trip_Latitude_Longitude_array);
        assertEquals("Second walk", trips.get(1).Trip_Name);

        // The location and storage permissions are granted before the saved-route drawer item is
        // chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_saved_route, 0);
        App.idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The intent the drawer action started is used to build SavedTripActivity, whose list
        // holds one row per stored trip.
        SavedTripActivity saved = Robolectric.buildActivity(SavedTripActivity.class, next).setup().get();
        ListView list = saved.findViewById(R.id.list_saved_trip);
        assertEquals(2, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.txt_trip_name);
        assertEquals("Second walk", name.getText().toString());

        // A long click on the first row asks for confirmation; accepting it removes the trip from
        // the list and from the database.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(1, list.getAdapter().getCount());
        trips = new DBHandler(home).getAllTrip();
        assertEquals(1, trips.size());
        assertEquals("Second walk", trips.get(0).Trip_Name);
    }

    /**
     * Opens the done menu action, types the name into the dialog's input and accepts it.
     */
    private static void saveAs(HomeActivity home, String name) {
        shadowOf(home).clickMenuItem(R.id.action_done);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void dbHandlerAddsUpdatesAndDeletesRows() {
        DBHandler db = new DBHandler(App.context());
        db.addTrip(trip("first", "12"));
        db.addTrip(trip("second", "5 km/h"));
        ArrayList<TripClassData> trips = db.getAllTrip();
        assertEquals("first", trips.get(0).Trip_Name);
        assertEquals("12", trips.get(0).Trip_Max_Speed);
        assertEquals("5 km/h", trips.get(1).Trip_Max_Speed);

        TripClassData changed = trips.get(1);
        changed.Trip_Name = "renamed";
        // updateTrip returns the number of rows changed: 1 for an existing id, 0 for id 99, which
        // no row has.
        assertEquals(1, db.updateTrip(changed));
        changed.Trip_ID = 99;
        assertEquals(0, db.updateTrip(changed));

        db.deleteTrip(trips.get(0).Trip_ID);
        trips = db.getAllTrip();
        assertEquals(1, trips.size());
        assertEquals("renamed", trips.get(0).Trip_Name);
    }

    @Test
    public void arraysRoundTripThroughTheirStoredText() {
        String[] points = {"LatLng(1.0,2.0)", "LatLng(3.0,4.0)", "x"};
        // Items are joined with "_,_" and split apart again unchanged.
        assertEquals("LatLng(1.0,2.0)_,_LatLng(3.0,4.0)_,_x", HomeActivity.convertArrayToString(points));
        assertArrayEquals(points, HomeActivity.convertStringToArray(HomeActivity.convertArrayToString(points)));
        assertEquals("", HomeActivity.convertArrayToString(new String[0]));
        // An empty array becomes an empty string, but that splits back into one empty item, so an
        // empty array does not round-trip.
        assertArrayEquals(new String[] {""}, HomeActivity.convertStringToArray(""));
    }

    /**
     * Builds a trip with only a name and a maximum speed, which is stored as text exactly as
     * given.
     */
    private static TripClassData trip(String name, String maxSpeed) {
        TripClassData trip = new TripClassData();
        trip.Trip_Name = name;
        trip.Trip_Max_Speed = maxSpeed;
        return trip;
    }
}
