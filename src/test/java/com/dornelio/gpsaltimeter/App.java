package com.dornelio.gpsaltimeter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import com.dornelio.gpsaltimeter.services.GpsServices;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Plays the host's part in tests: starts the app as a launcher does, and idles its threads. */
final class App {

    /** Launches StartActivity and follows the intent it starts into HomeActivity. */
    static ActivityController<HomeActivity> start() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // The window manager shows the app's window; the chronometer ticks only in a shown window.
        home.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
        return home;
    }

    static void addBarometer() {
        shadowOf((SensorManager) context().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
    }

    /** Sends a pressure reading in hPa from the barometer that addBarometer added. */
    static void sendPressure(float hPa) {
        SensorManager sensorManager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), new float[] {hPa}).build());
    }

    static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Sends a GPS fix through the LocationManager, then a GNSS status with that many satellites used. */
    static void deliverFix(Location fix, int satellitesUsed) {
        shadowOf(locationManager()).simulateLocation(fix);
        idle();
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int i = 1; i <= 4; i++) {
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, 90, true, true,
                    i <= satellitesUsed, false, 0, false, 0);
        }
        shadowOf(locationManager()).simulateGnssStatus(status.build());
        idle();
    }

    static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    static Location fix(double latitude, double longitude, double altitude, float speed, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setAccuracy(5);
        location.setTime(time);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Creates the service that the app asked to start, as the system would. */
    static GpsServices createStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(GpsServices.class, intent).create().get();
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
    static void finishBackgroundWork() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(20, TimeUnit.SECONDS);
        idle();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
