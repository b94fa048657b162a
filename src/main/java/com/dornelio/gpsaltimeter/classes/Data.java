package com.dornelio.gpsaltimeter.classes;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import java.util.Locale;

/**
 * The state of the trip being recorded: whether it runs, its time, distance and speeds.
 * GpsServices feeds it and calls update, and HomeActivity shows its texts. It holds plain fields
 * so that HomeActivity can keep it as JSON with Gson; the listener is left out of that copy.
 */
public class Data {

    public interface onGpsServiceUpdate {
        void update();
    }

    private transient onGpsServiceUpdate onGpsServiceUpdate;
    private boolean isRunning;
    private boolean isFirstTime;
    // Trip time as the chronometer shows it, and the part of it spent moving, in milliseconds
    private long time;
    private long timeInMotion;
    // Metres travelled and the highest speed in km/h
    private double distance;
    private double maxSpeed;

    public Data(onGpsServiceUpdate onGpsServiceUpdate) {
        this.onGpsServiceUpdate = onGpsServiceUpdate;
    }

    public void setOnGpsServiceUpdate(onGpsServiceUpdate onGpsServiceUpdate) {
        this.onGpsServiceUpdate = onGpsServiceUpdate;
    }

    /** Tells the listener, if one is set, that the values changed. */
    public void update() {
        if (onGpsServiceUpdate != null) {
            onGpsServiceUpdate.update();
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    /** True until the first location after play: that one starts the distance, it adds none. */
    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void addDistance(double metres) {
        distance += metres;
    }

    public void addTimeInMotion(long millis) {
        timeInMotion += millis;
    }

    public void setCurrentSpeed(double kmh) {
        maxSpeed = Math.max(maxSpeed, kmh);
    }

    public SpannableString getMaxSpeed() {
        return withUnit(maxSpeed, " km/h");
    }

    public SpannableString getDistance() {
        return withUnit(distance / 1000, " km");
    }

    /** Distance over the whole trip time. */
    public SpannableString getAverageSpeed() {
        return withUnit(speed(time), " km/h");
    }

    /** Distance over the time spent moving only. */
    public SpannableString getAverageSpeedMotion() {
        return withUnit(speed(timeInMotion), " km/h");
    }

    private double speed(long millis) {
        return millis > 0 ? distance / (millis / 1000.0) * 3.6 : 0;
    }

    // As HomeActivity's labels: "12 km/h" or "1.25 km", the unit drawn at half size
    private static SpannableString withUnit(double value, String unit) {
        String format = unit.equals(" km") ? "%.2f" : "%.0f";
        SpannableString text = new SpannableString(String.format(Locale.ENGLISH, format, value) + unit);
        text.setSpan(new RelativeSizeSpan(0.5f), text.length() - unit.trim().length(), text.length(), 0);
        return text;
    }
}
