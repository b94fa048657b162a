package com.dornelio.gpsaltimeter;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The device's location service as an app that targets API 28 sees it: it still serves GpsStatus
 * listeners, which Robolectric's own shadow refuses above API 30 whatever the target. A GNSS status
 * simulated through it also reaches those listeners. Named in robolectric.properties.
 */
@Implements(LocationManager.class)
public class GpsStatusLocationManager extends ShadowLocationManager {

    private final Set<GpsStatus.Listener> gpsStatusListeners = new CopyOnWriteArraySet<>();
    private GnssStatus gnssStatus = new GnssStatus.Builder().build();

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.add(listener);
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.remove(listener);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        return GpsStatus.create(gnssStatus, 0);
    }

    @Override
    public void simulateGnssStatus(GnssStatus status) {
        gnssStatus = status;
        super.simulateGnssStatus(status);
        for (GpsStatus.Listener listener : gpsStatusListeners) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }
}
