/*
 * Drives the home screen's altitude and position readouts through Robolectric: each test starts
 * HomeActivity through App, feeds it pressure readings, GPS fixes or map taps, then reads the
 * TextViews back with StartTest.text. Tests that call App.offline expect the location altitude to
 * stay hidden, while tests that start ElevationServer get a location altitude from its answers.
 * The average readout combines whichever of the location, GPS and barometric readouts are visible,
 * so each expected average is worked from the same inputs the test feeds in.
 */
package com.dornelio.gpsaltimeter;

import static com.dornelio.gpsaltimeter.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elevation.ElevationServer;

@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

    @Test
    public void barometerShowsItsAltitudeAndTheAverageFollows() {
        App.offline();
        App.addBarometer();
        ActivityController<HomeActivity> controller = App.start();
        HomeActivity home = controller.get();

        App.sendPressure(900f);

        // Expected metres come from SensorManager.getAltitude against standard sea-level pressure,
        // truncated by the int cast; with no fix and no location altitude the barometer is the
        // only reading, so the average equals it.
        int metres = (int) SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 900f);
        assertEquals(metres + " m AMSL", text(home, R.id.txt_barometric_altitude));
        assertEquals(metres + " m AMSL", text(home, R.id.txt_avg_altitude));

        // Destroying the activity must unregister it from the sensor manager, which the check
        // below proves.
        controller.pause().stop().destroy();
        assertFalse(shadowOf((SensorManager) App.context().getSystemService(Context.SENSOR_SERVICE)).hasListener(home));
    }

    @Test
    public void withoutBarometerTheAverageLeavesItOut() {
        App.offline();
        HomeActivity home = App.start().get();
        // With no pressure sensor the barometric readout keeps its placeholder and a toast says
        // so.
        assertEquals("---", text(home, R.id.txt_barometric_altitude));
        assertTrue(ShadowToast.showedToast("Pressure sensor not supported in your device..."));

        // A fix's fourth and fifth arguments are speed and time in milliseconds; a nonzero last
        // argument to deliverFix counts as having a fix, while zero makes the screen wait for one,
        // as the GPS test shows.
        App.deliverFix(App.fix(10, 10, 130.4, 0, 1000), 3);

        // 130.4 is rounded to whole metres before it is shown with one decimal, giving 130.0; the
        // average holds only that GPS value.
        assertEquals("130.0 m AMSL", text(home, R.id.txt_gps_altitude));
        assertEquals("130 m AMSL", text(home, R.id.txt_avg_altitude));
    }

    @Test
    public void gpsFixShowsAltitudeAndPositionOrWaitsForFix() {
        App.offline();
        HomeActivity home = App.start().get();

        App.deliverFix(App.fix(-12.5, -0.1278, 245.6, 0, 1000), 4);
        assertEquals("246.0 m AMSL", text(home, R.id.txt_gps_altitude));
        // 12.5 degrees is 12° 30' 0"; 0.1278 degrees is 7.668 minutes, so 7' and 0.668 × 60 ≈ 40";
        // negative values take S and W.
        assertEquals("12°30'0\"S", text(home, R.id.txt_latitude));
        assertEquals("0°7'40\"W", text(home, R.id.txt_longitude));

        // A later fix with zero as the last argument switches the status readout to the waiting
        // text.
        App.deliverFix(App.fix(-12.5, -0.1278, 245.6, 0, 2000), 0);
        assertEquals(home.getString(R.string.waiting_for_fix), text(home, R.id.txt_gps_status));
    }

    @Test
    public void onlineTheElevationServiceGivesTheLocationAltitude() throws Exception {
        ElevationServer.start();
        App.addBarometer();
        HomeActivity home = App.start().get();

        App.deliverFix(App.fix(51.5007, -0.1246, 20, 0, 1000), 4);
        App.finishBackgroundWork();
        App.sendPressure(1011.8f);

        // The elevation answer for this point is 12 m, GPS gives 20 m and the barometer its
        // truncated metres; the average rounds the mean of the three.
        assertEquals("12 m AMSL", text(home, R.id.txt_location_altitude));
        int barometer = (int) SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 1011.8f);
        assertEquals(Math.round((12 + 20 + barometer) / 3f) + " m AMSL", text(home, R.id.txt_avg_altitude));
    }

    @Test
    public void offlineTheLocationAltitudeStaysHidden() {
        App.offline();
        HomeActivity home = App.start().get();

        assertEquals(View.INVISIBLE, home.findViewById(R.id.txt_location_altitude).getVisibility());
        // Without a connection the location altitude view is made invisible and this toast
        // explains why.
        assertEquals("Your device need Internet Connection for location bases Altitude!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapFollowsTheFixAndLooksUpATappedPoint() throws Exception {
        ElevationServer.start();
        HomeActivity home = App.start().get();
        assertNotNull(home.mGoogleMap);

        App.deliverFix(App.fix(47.3769, 8.5417, 400, 0, 1000), 4);
        // Both the camera and the first marker move to the fix position.
        assertEquals(new LatLng(47.3769, 8.5417), home.mGoogleMap.getCameraTarget());
        assertEquals(new LatLng(47.3769, 8.5417), home.mGoogleMap.getMarkers().get(0).getPosition());
        App.finishBackgroundWork();

        LatLng everest = new LatLng(27.9881, 86.925);
        // A tap looks up the tapped point's elevation; the old marker is replaced, so exactly one
        // remains, and its altitude fills the location readout.
        home.mGoogleMap.performClick(everest);
        App.finishBackgroundWork();
        Marker marker = home.mGoogleMap.getMarkers().get(0);
        assertEquals(1, home.mGoogleMap.getMarkers().size());
        assertEquals(everest, marker.getPosition());
        assertEquals("8848 m AMSL", text(home, R.id.txt_location_altitude));
    }

    @Test
    public void switchButtonTogglesMapAndGraph() {
        App.offline();
        HomeActivity home = App.start().get();
        View button = home.findViewById(R.id.btn_switch_layout);

        // The first click shows the graph and hides the map, and the button then shows the map
        // picture for switching back; the second click reverses this.
        button.performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.graph_layout).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.map_layout).getVisibility());
        assertEquals(R.drawable.btn_map, shadowOf(button.getBackground()).getCreatedFromResId());

        button.performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.map_layout).getVisibility());
        assertEquals(R.drawable.btn_graph, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void gpsSwitchedOffShowsTheGpsDialog() {
        App.offline();
        // The GPS provider is disabled before start so that startup opens the GPS dialog.
        shadowOf(App.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        App.start();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(App.context().getString(R.string.gps_dilog_content), dialog.getContentView().getText().toString());
    }

    @Test
    public void averageAndPositionRules() {
        App.offline();
        HomeActivity home = App.start().get();
        // Location 100, GPS 111.0 and barometer 120 average to 331 / 3 = 110.33, shown as 110.
        show(home, R.id.txt_location_altitude, "100 m AMSL");
        show(home, R.id.txt_gps_altitude, "111.0 m AMSL");
        show(home, R.id.txt_barometric_altitude, "120 m AMSL");
        home.getAvgAltitude();
        assertEquals("110 m AMSL", text(home, R.id.txt_avg_altitude));

        show(home, R.id.txt_barometric_altitude, "---");
        home.getAvgAltitude();
        // With the barometer at "---" only 100 and 111 count: 105.5 rounds up to 106.
        assertEquals("106 m AMSL", text(home, R.id.txt_avg_altitude));

        home.findViewById(R.id.txt_location_altitude).setVisibility(View.INVISIBLE);
        home.findViewById(R.id.txt_gps_altitude).setVisibility(View.INVISIBLE);
        home.getAvgAltitude();
        // With both other readouts invisible and the barometer at "---", no value is left and the
        // average shows "-".
        assertEquals("-", text(home, R.id.txt_avg_altitude));

        home.getFormattedLocationInDegree(12.5, 0.1278);
        assertEquals("12°30'0\"N", home.final_format_latitude);
        assertEquals("0°7'40\"E", home.final_format_longitude);
        // 179.99999 degrees gives 59.9994 minutes, whose 59.96 seconds round to 60, carrying into
        // the minutes and then the degrees to give 180°0'0"; -0.5 gives 0°30'0"S.
        home.getFormattedLocationInDegree(-0.5, -179.99999);
        assertEquals("0°30'0\"S", home.final_format_latitude);
        assertEquals("180°0'0\"W", home.final_format_longitude);
    }

    /**
     * Sets a readout directly and makes it visible, so getAvgAltitude can be tried on chosen
     * values without sensors or fixes.
     */
    private static void show(HomeActivity home, int id, String text) {
        android.widget.TextView view = home.findViewById(id);
        view.setVisibility(View.VISIBLE);
        view.setText(text);
    }
}
