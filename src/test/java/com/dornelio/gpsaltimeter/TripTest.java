/*
 * Runs the trip recorder: the play button starts GpsServices, fixes from App.deliverFix add
 * distance and speeds, and App.idleFor moves time on so the timer and the chart sampling advance.
 * Speeds are given in metres per second and shown in km/h (×3.6) or in mi/h when that unit is set.
 * The chart takes one altitude point every 30 seconds while recording, on top of one point it
 * already holds at start, and a speed limit line on its left axis. Pause, refresh, lifecycle
 * changes and a new home screen are each checked against the recorded state.
 */
package com.dornelio.gpsaltimeter;

import static com.dornelio.gpsaltimeter.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.dornelio.gpsaltimeter.classes.StoredPreferencesValue;
import com.dornelio.gpsaltimeter.services.GpsServices;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import elevation.ElevationServer;

@RunWith(RobolectricTestRunner.class)
public class TripTest {

    // 0.0027 degrees of latitude: about 300 metres
    private static final double STEP = 0.0027;

    @Test
    public void playRecordsDistanceAndSpeeds() {
        App.offline();
        HomeActivity home = App.start().get();

        // Play swaps the button to the pause picture and shows the done menu item.
        home.findViewById(R.id.btn_trip_play).performClick();
        App.idle();
        assertEquals(R.drawable.btn_pause, picture(home, R.id.btn_trip_play));
        assertTrue(home.menu_show.findItem(R.id.action_done).isVisible());
        GpsServices service = App.createStartedService();
        assertNotNull(service);

        App.deliverFix(App.fix(47, 8, 400, 10, 0), 4);
        App.idleFor(61);
        assertEquals("00:01:00", text(home, R.id.txt_trip_time));
        // 0.0027 degrees of latitude is about 300 m, so the distance is 0.30 km; 20 m/s is 72
        // km/h, and 0.3 km in one minute is 18 km/h on average.
        App.deliverFix(App.fix(47 + STEP, 8, 400, 20, 60000), 4);

        assertEquals("0.30 km", text(home, R.id.txt_distance));
        assertEquals("72 km/h", text(home, R.id.txt_max_speed));
        assertEquals("72 km/h", text(home, R.id.txt_current_speed));
        assertEquals("18 km/h", text(home, R.id.txt_avg_speed));

        // Satellites lost and found again while recording: the recording service starts again.
        App.deliverFix(App.fix(47 + STEP, 8, 400, 20, 61000), 0);
        // A fix with zero as the last argument while recording stops GpsServices, and the next fix
        // with a nonzero value starts it again.
        assertEquals(GpsServices.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
        App.deliverFix(App.fix(47 + STEP, 8, 400, 20, 62000), 4);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void chartGetsTheAverageAltitudeEvery30SecondsWithTheSpeedLine() throws Exception {
        ElevationServer.start();
        App.addBarometer();
        HomeActivity home = App.start().get();
        App.deliverFix(App.fix(47.3769, 8.5417, 420, 10, 0), 4);
        App.finishBackgroundWork();
        App.sendPressure(950f);
        // 408 m is the elevation answer for this point and 420 m the GPS altitude; each chart
        // point rounds the mean of these and the barometer's truncated metres.
        int first = Math.round((408 + 420 + baroMetres(950f)) / 3f);

        home.findViewById(R.id.btn_trip_play).performClick();
        App.idleFor(30);
        App.sendPressure(900f);
        // The pressure changes between samples, so the second point carries the new barometric
        // altitude.
        int second = Math.round((408 + 420 + baroMetres(900f)) / 3f);
        App.idleFor(30);

        List<Entry> points = entries(home);
        // Sixty seconds of recording add two points to the starting one; the second sampled point
        // sits at x 1.
        assertEquals(3, points.size());
        assertEquals(first, points.get(1).getY(), 0);
        assertEquals(second, points.get(2).getY(), 0);
        assertEquals(1, points.get(2).getX(), 0);
        LimitLine line = speedLine(home);
        // 10 m/s is 36 km/h, which sets the speed line's value and its label.
        assertEquals(36, line.getLimit(), 0);
        assertEquals("current speed = 36 km/h", line.getLabel());
    }

    @Test
    public void speedUnitAndMotionOnlyAverage() {
        App.offline();
        App.addBarometer();
        // Unit 1 gives mi/h, and auto_average makes the average count only time in motion.
        StoredPreferencesValue.setSpeedUnit("SPEED_UNIT", 1, App.context());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("auto_average", true).commit();
        HomeActivity home = App.start().get();
        App.sendPressure(950f);

        home.findViewById(R.id.btn_trip_play).performClick();
        App.createStartedService();
        App.deliverFix(App.fix(47, 8, 400, 10, 0), 4);
        App.idleFor(30);
        // 10 m/s is 36 km/h, about 22.37 mi/h, shown as 22 with the unit attached without a space.
        assertEquals("22mi/h", text(home, R.id.txt_current_speed));
        assertEquals(22, speedLine(home).getLimit(), 0);
        assertEquals("current speed = 22mi/h", speedLine(home).getLabel());

        // 300 m in the first minute, then a minute standing still
        App.idleFor(30);
        App.deliverFix(App.fix(47 + STEP, 8, 400, 10, 60000), 4);
        App.idleFor(60);
        App.deliverFix(App.fix(47 + STEP, 8, 400, 0, 120000), 4);
        // The standing minute is left out, so the average stays 0.3 km per minute, 18 km/h,
        // instead of halving to 9.
        assertEquals("18 km/h", text(home, R.id.txt_avg_speed));
    }

    @Test
    public void pauseStopsAndRefreshResets() {
        App.offline();
        App.addBarometer();
        HomeActivity home = App.start().get();
        App.sendPressure(950f);
        home.findViewById(R.id.btn_trip_play).performClick();
        App.createStartedService();
        App.deliverFix(App.fix(47, 8, 400, 10, 0), 4);
        App.deliverFix(App.fix(47 + STEP, 8, 400, 10, 30000), 4);
        App.idleFor(30);

        // Pausing stops GpsServices, shows the play picture and reveals the refresh button.
        home.findViewById(R.id.btn_trip_play).performClick();
        assertEquals(GpsServices.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.btn_play, picture(home, R.id.btn_trip_play));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_trip_refresh).getVisibility());
        App.idleFor(60);
        // No samples are taken while paused: the starting point and the one taken at 30 seconds
        // remain.
        assertEquals(2, entries(home).size());

        home.findViewById(R.id.btn_trip_refresh).performClick();
        App.idle();
        // Refresh zeroes the readouts, cuts the chart back to its starting point and hides the
        // done action.
        assertEquals("0 km", text(home, R.id.txt_distance));
        assertEquals("0 km/h", text(home, R.id.txt_max_speed));
        assertEquals("00:00:00", text(home, R.id.txt_trip_time));
        assertEquals(1, entries(home).size());
        assertFalse(home.menu_show.findItem(R.id.action_done).isVisible());

        // The next trip's track holds only its own points.
        home.findViewById(R.id.btn_trip_play).performClick();
        App.deliverFix(App.fix(48, 8, 400, 10, 90000), 4);
        // The new track holds only the new fix, not the previous trip's points.
        assertEquals(Collections.singletonList(new LatLng(48, 8)), home.mGoogleMap.getPolylines().get(0).getPoints());
    }

    @Test
    public void pausingTheActivityKeepsTheTrip() {
        App.offline();
        ActivityController<HomeActivity> controller = App.start();
        HomeActivity home = controller.get();
        home.findViewById(R.id.btn_trip_play).performClick();
        App.createStartedService();
        App.deliverFix(App.fix(47, 8, 400, 10, 0), 4);
        App.idleFor(61);
        App.deliverFix(App.fix(47 + STEP, 8, 400, 20, 60000), 4);
        home.findViewById(R.id.btn_trip_play).performClick();

        // The activity is paused, stopped and brought back without being destroyed.
        controller.pause().stop().restart().start().resume();
        App.idle();

        // The trip totals are read from HomeActivity's static getData, which keeps them across the
        // lifecycle change.
        assertEquals("0.30 km", HomeActivity.getData().getDistance().toString());
        assertEquals("72 km/h", HomeActivity.getData().getMaxSpeed().toString());
        assertEquals("18 km/h", HomeActivity.getData().getAverageSpeed().toString());
        assertEquals("00:01:00", text(home, R.id.txt_trip_time));
    }

    @Test
    public void aNewHomeScreenStartsItsChartAfresh() {
        App.offline();
        App.addBarometer();
        ActivityController<HomeActivity> controller = App.start();
        HomeActivity first = controller.get();
        App.sendPressure(950f);
        first.findViewById(R.id.btn_trip_play).performClick();
        App.idleFor(61);
        // 61 seconds of recording add two samples to the starting point.
        assertEquals(3, entries(first).size());
        first.onBackPressed();
        controller.pause().stop().destroy();
        App.idleFor(61);
        // Once the activity is destroyed its chart gets no more points.
        assertEquals(3, entries(first).size());

        HomeActivity again = App.start().get();
        // A new HomeActivity begins with only its own starting point.
        assertEquals(1, entries(again).size());
    }

    /**
     * Truncates to whole metres, matching the int values the readouts show.
     */
    private static int baroMetres(float hPa) {
        return (int) SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, hPa);
    }

    /**
     * Returns the drawable resource id the ImageView's picture was created from.
     */
    private static int picture(HomeActivity home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The altitude entries are the first data set of the altitude_graph chart.
     */
    private static List<Entry> entries(HomeActivity home) {
        LineChart chart = home.findViewById(R.id.altitude_graph);
        return ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
    }

    /**
     * The speed line is the first limit line on the chart's left axis.
     */
    private static LimitLine speedLine(HomeActivity home) {
        LineChart chart = home.findViewById(R.id.altitude_graph);
        return chart.getAxisLeft().getLimitLines().get(0);
    }
}
