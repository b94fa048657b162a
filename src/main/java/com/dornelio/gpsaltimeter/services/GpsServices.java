package com.dornelio.gpsaltimeter.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.dornelio.gpsaltimeter.HomeActivity;
import com.dornelio.gpsaltimeter.classes.Data;

/**
 * Records the trip: while it runs, it listens to GPS locations and, while the trip is running,
 * adds each step to HomeActivity's Data and tells it to update. HomeActivity starts it on play and
 * stops it on pause, refresh and when it is destroyed.
 */
public class GpsServices extends Service implements LocationListener {

    LocationManager locationManager;
    Location lastLocation;

    @Override
    @SuppressLint("MissingPermission")
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this);
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        Data data = HomeActivity.getData();
        if (!data.isRunning()) {
            return;
        }
        // The first location after play only marks the start, so a pause adds no jump.
        if (data.isFirstTime() || lastLocation == null) {
            data.setFirstTime(false);
        } else {
            data.addDistance(lastLocation.distanceTo(location));
            if (location.getSpeed() > 0) {
                data.addTimeInMotion(location.getTime() - lastLocation.getTime());
            }
        }
        // Location speed is in m/s; times 3.6 gives km/h.
        data.setCurrentSpeed(location.getSpeed() * 3.6);
        lastLocation = location;
        data.update();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
