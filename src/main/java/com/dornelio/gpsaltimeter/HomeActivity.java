/*
 * Shows the device's altitude from up to three sources and records trips on a map and a chart. The
 * sources are the GPS location, an elevation web lookup for the current or tapped point, and the
 * barometric pressure sensor. Location, satellite-status, sensor and lookup callbacks each write a
 * unit-suffixed label, and getAvgAltitude then reads those labels back to derive avg_alt. While a
 * trip runs, a Handler runnable samples avg_alt every 30 s into two parallel lists that setData
 * plots, and each location is added to the map polyline. Trip state lives in the static Data
 * object, which onPause saves as JSON and onResume restores when no trip is running; saveData
 * writes the on-screen values to the database.
 */
package com.dornelio.gpsaltimeter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appizona.yehiahd.fastsave.FastSave;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dornelio.gpsaltimeter.chart.MyMarkerView;
import com.dornelio.gpsaltimeter.classes.Data;
import com.dornelio.gpsaltimeter.classes.StoredPreferencesValue;
import com.dornelio.gpsaltimeter.classes.TripClassData;
import com.dornelio.gpsaltimeter.services.GpsServices;
import com.dornelio.gpsaltimeter.sqlite.DBHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used as a main activity to show Altitude details and Live GPS Trip
 * */

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, SensorEventListener, GpsStatus.Listener, LocationListener, OnChartGestureListener, OnChartValueSelectedListener {

    /**
     * Names the screen to open once an interstitial closes or is not available. It is compared
     * case-insensitively with BACK, SAVED_LIST and SETTINGS, and it is set just before the
     * matching navigation starts.
     */
    String action_name = "back";
    String BACK = "back";
    String SAVED_LIST = "saved_list";
    String SETTINGS = "settings";

    /**
     * Static handle to the current instance, set in onCreate and passed to the consent process in
     * AdMobConsent.
     */
    public static Activity home_activity;

    SupportMapFragment mapFragment;
    RelativeLayout btn_switch_layout,rel_ad_layout, graph_layout, map_layout;
    LocationManager lm;
    AdRequest banner_adRequest, interstitial_adRequest;

    AdView ad_mob_banner_view;
    InterstitialAd ad_mob_interstitial;
    /**
     * Overwritten by every isOnline call, so it holds only the result of the latest connectivity
     * check.
     */
    public static boolean is_online;
    Menu menu_show;
    ImageView btn_trip_play, btn_trip_refresh;
    Chronometer txt_trip_time;
    MaterialProgressBar location_loader, pressure_loader, gps_loader;
    TextView txt_gps_altitude, txt_location_altitude, txt_barometric_altitude, txt_current_speed,
            txt_max_speed, txt_distance, txt_latitude, txt_longitude, txt_avg_speed, txt_gps_status,
            txt_no_data, txt_avg_altitude;
    SpannableString span_speed, span_distance, altitudeSpan;
    GoogleMap mGoogleMap;
    String distance, speed, Set_Link, final_format_latitude, final_format_longitude, latHemisphere,
            lonHemisphere,app_package_name, location_altitude_string, average_altitude, selected_altitude;
    Location myLocation;
    DBHandler dbHandler;
    /**
     * Lets getCurrentLocation add its starting point to points only the first time it runs. Later
     * points come from onLocationChanged.
     */
    boolean first_point = true;
    /**
     * Controls whether the done action (save trip) appears: onCreateOptionsMenu reads it. Each
     * change is followed by invalidateOptionsMenu, so the menu is rebuilt with the new state.
     */
    boolean btn_play_enable = false;
    private LineChart mChart;
    /**
     * Set to true in onResume, when no satellite is in use, or when a location arrives without
     * accuracy. The next location that has accuracy consumes it to restore the trip buttons.
     */
    private boolean firstfix;
    // Gps Tracker pref
    private SharedPreferences sharedPreferences;
    /**
     * Callback that pushes Data's max speed, distance and average speed into the labels. onResume
     * attaches it to data through setOnGpsServiceUpdate.
     */
    private Data.onGpsServiceUpdate onGpsServiceUpdate;
    /**
     * Trip path in arrival order. redrawLine draws it as the polyline, saveData serialises it, and
     * resetData empties it.
     */
    private ArrayList<LatLng> points;
    Polyline line;
    /**
     * Joins elements in convertArrayToString and splits them in convertStringToArray. split treats
     * it as a regular expression, and none of its characters are special there, so it matches
     * literally.
     */
    public static String strSeparator = "_,_";
    String[] map_latLang_array,graph_point_array;
    YAxis leftAxis;
    /**
     * A value of 1 selects feet for altitude and mi/h for speed; any other value gives metres and
     * km/h. Both are re-read from StoredPreferencesValue in onResume, so changes made in settings
     * apply on return.
     */
    int alt_unit,speed_unit;
    float pressure_value, height;
    /**
     * The latest coordinates and GPS altitude, written by onLocationChanged and read by the
     * elevation lookup and the satellite-status handler. As double fields they are 0.0 until the
     * first location arrives.
     */
    double current_latitude, current_altitude_gps, current_longitude;
    getLocationAltitude getLocationAltitude;
    LimitLine speed_limit_line;
    /**
     * Rounded average of the visible altitude sources, written only by getAvgAltitude. The
     * sampling runnable and resetData read it as the next chart value.
     */
    int avg_alt = 0;
    /**
     * Chart entries, rebuilt from the two sample lists on every setData call. saveData stores
     * their text form.
     */
    ArrayList<Entry> values = new ArrayList<>();
    /**
     * True only while a trip runs. onLocationChanged appends to points and redraws the polyline
     * only when it is set.
     */
    boolean isChart = false;
    /**
     * Parallel lists: index i holds the average altitude and x value of sample i. setData reads
     * indices 0 through service_time, so both lists must always be at least that long.
     */
    ArrayList<Integer> avg_altitude_array = new ArrayList<>();
    ArrayList<Integer> service_time_array = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * Interval between chart samples. Each run of the runnable re-posts itself with this delay.
     */
    int delay = 30000; //milliseconds
    /**
     * Lets the offline toast on a map tap show once. onResume sets it back to true, and
     * SettingsScreen clears it.
     */
    boolean first = true;
    Marker temp_marker;

    //to store trip time when application is closed.
    private static Data data;
    // Time elapsed when service busy
    public static int service_time;
    /**
     * The sampling runnable of the current trip. It is created when play is pressed, and every
     * remove in pause, reset and destroy refers to it.
     */
    Runnable myRunnable;

    /**
     * Shows a dialog only when the GPS provider is disabled. The positive button opens the system
     * location settings as a new task; the negative button only closes the dialog. It runs at
     * creation, on every resume and when GPS stops with the provider off.
     */
    private void GPSDialog() {

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {

            final MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content(R.string.gps_dilog_content)
                    .positiveText(R.string.gps_dilog_yes)
                    .negativeText(R.string.gps_dilog_no)
                    .backgroundColor(getResources().getColor(R.color.drawer_title_colr))
                    .contentColor(getResources().getColor(R.color.white))
                    .positiveColor(getResources().getColor(R.color.white))
                    .negativeColor(getResources().getColor(R.color.white))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Intent gpsOptionsIntent = new Intent(
                                    android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(gpsOptionsIntent);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Asks for a trip name in a one-line text field. Only the positive button delivers the typed
     * text, which goes to saveData unchanged, even when empty. The done action in the options menu
     * opens it.
     */
    private void SaveTripDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Save Trip")
                .content(R.string.save_dilog_content)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .negativeText(R.string.save_dilog_no)
                .positiveText(R.string.save_dilog_yes)
                .backgroundColor(getResources().getColor(R.color.drawer_title_colr))
                .titleColor(getResources().getColor(R.color.white))
                .contentColor(getResources().getColor(R.color.white))
                .positiveColor(getResources().getColor(R.color.white))
                .negativeColor(getResources().getColor(R.color.white))
                .input(getResources().getString(R.string.save_dilog_hint), null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        saveData(String.valueOf(input));
                    }
                }).show();
    }

    /**
     * Builds a trip record from what is on screen: each altitude, time, distance and speed field
     * stores the label's displayed text with its unit, not a number. The path and the chart
     * entries are turned into strings and joined with strSeparator, and the date comes from
     * getDateTime. With no recorded points the path field is an empty string.
     */
    public void saveData(String trip_name) {

        TripClassData trip_data = new TripClassData();
        Date current_date = new Date();

        map_latLang_array = new String[points.size()];

        for (int i = 0; i < points.size(); i++) {
            // Stores each LatLng's toString form, so code that reads saved trips must parse that
            // text format back into coordinates.
            String getLatLong = String.valueOf(points.get(i));
            map_latLang_array[i] = getLatLong;
        }

        graph_point_array = new String[values.size()];

        for (int i = 0; i < values.size(); i++) {
            // Each chart Entry is likewise stored as its toString text, not as separate x and y
            // numbers.
            String get_point = String.valueOf(values.get(i));
            graph_point_array[i] = get_point;
        }

        String get_average_altitude_value = String.valueOf(txt_avg_altitude.getText());
        String get_location_altitude_value = String.valueOf(txt_location_altitude.getText());
        String get_gps_altitude_value = String.valueOf(txt_gps_altitude.getText());
        String get_barometric_altitude_value = String.valueOf(txt_barometric_altitude.getText());
        String get_trip_time_value = String.valueOf(txt_trip_time.getText());
        String get_trip_distance_value = String.valueOf(txt_distance.getText());
        String get_trip_max_sped_value = String.valueOf(txt_max_speed.getText());
        String get_trip_avg_speed_value = String.valueOf(txt_avg_speed.getText());
        String get_trip_curr_speed_value = String.valueOf(txt_current_speed.getText());
        String get_list_latitude_longitude_array = convertArrayToString(map_latLang_array);
        String get_list_graph_point_array = convertArrayToString(graph_point_array);

        trip_data.Trip_Name = trip_name;
        trip_data.Trip_Date = getDateTime(current_date);
        trip_data.Average_altitude = get_average_altitude_value;
        trip_data.Location_altitude = get_location_altitude_value;
        trip_data.GPS_altitude = get_gps_altitude_value;
        trip_data.Pressure_altitude = get_barometric_altitude_value;
        trip_data.Trip_Time = get_trip_time_value;
        trip_data.Trip_Distance = get_trip_distance_value;
        trip_data.Trip_Max_Speed = get_trip_max_sped_value;
        trip_data.Trip_Average_Speed = get_trip_avg_speed_value;
        trip_data.Trip_Curr_Speed = get_trip_curr_speed_value;
        trip_data.Trip_Latitude_Longitude_array = get_list_latitude_longitude_array;
        trip_data.Trip_Graph_Altitude_array = get_list_graph_point_array;
        dbHandler.addTrip(trip_data);
    }

    /**
     * Joins the elements with strSeparator between them but not after the last one. Example:
     * {"a","b","c"} becomes "a_,_b_,_c", a single element comes back unchanged, and an empty array
     * gives "".
     */
    public static String convertArrayToString(String[] array){
        String str = "";
        for (int i = 0;i<array.length; i++) {
            str = str+array[i];
            // Do not append the separator after the last element
            if(i<array.length-1){
                str = str+strSeparator;
            }
        }
        return str;
    }
    /**
     * Reverses convertArrayToString as long as no element contains the separator. Example: "a_,_b"
     * gives {"a","b"}. Trailing empty strings are dropped by split, and an empty input yields a
     * one-element array holding "".
     */
    public static String[] convertStringToArray(String str){
        String[] arr = str.split(strSeparator);
        return arr;
    }

    /**
     * Formats the date as a two-digit day, the month's short name in the device locale and a
     * four-digit year, with spaces between them.
     */
    private String getDateTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Stops this activity's GPS updates and status listener; onResume registers both again. The
     * trip state is then written as JSON under the key "data". commit writes synchronously, so the
     * state is stored before the activity can be killed.
     */
    protected void onPause() {
        super.onPause();
        lm.removeUpdates(this);
        lm.removeGpsStatusListener(this);

        // Save the current fix data
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("data", new Gson().toJson(data));
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every setup step below sits in one try whose catch does nothing. An exception stops the
        // remaining steps without any message, so fields set later in this method would stay null.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        try {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Rebuilds the options menu at once; btn_play_enable is still false, so the done action
        // starts hidden.
        invalidateOptionsMenu();

        home_activity = this;

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Restyles the Communicate drawer item by spanning the TextAppearance44 style over its
        // whole title.
        MenuItem item = navigationView.getMenu().findItem(R.id.Communicate);
        SpannableString s = new SpannableString(item.getTitle());
        s.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance44), 0, s.length(), 0);
        item.setTitle(s);

        navigationView.setNavigationItemSelectedListener(this);

        txt_gps_altitude = (TextView) findViewById(R.id.txt_gps_altitude);
        txt_location_altitude = (TextView) findViewById(R.id.txt_location_altitude);
        txt_barometric_altitude = (TextView) findViewById(R.id.txt_barometric_altitude);
        txt_current_speed = (TextView) findViewById(R.id.txt_current_speed);
        txt_trip_time = (Chronometer) findViewById(R.id.txt_trip_time);
        txt_avg_speed = (TextView) findViewById(R.id.txt_avg_speed);
        txt_max_speed = (TextView) findViewById(R.id.txt_max_speed);
        txt_distance = (TextView) findViewById(R.id.txt_distance);
        txt_latitude = (TextView) findViewById(R.id.txt_latitude);
        txt_longitude = (TextView) findViewById(R.id.txt_longitude);
        txt_gps_status = (TextView) findViewById(R.id.txt_gps_status);
        location_loader = (MaterialProgressBar) findViewById(R.id.location_loader);
        gps_loader = (MaterialProgressBar) findViewById(R.id.gps_loader);
        pressure_loader = (MaterialProgressBar) findViewById(R.id.pressure_loader);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        btn_trip_play = (ImageView) findViewById(R.id.btn_trip_play);

        btn_trip_refresh = (ImageView) findViewById(R.id.btn_trip_refresh);
        // Starting state: play is shown and refresh is hidden until a trip has been paused.
        btn_trip_play.setVisibility(View.VISIBLE);
        btn_trip_refresh.setVisibility(View.INVISIBLE);

        btn_switch_layout = (RelativeLayout) findViewById(R.id.btn_switch_layout);
        graph_layout = (RelativeLayout) findViewById(R.id.graph_layout);
        map_layout = (RelativeLayout) findViewById(R.id.map_layout);

        dbHandler = new DBHandler(this);

        points = new ArrayList<>();

        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Starts speed at "0 km/h". The span covers the last four characters (indices 2 to 6 of
        // the 6-character text), so "km/h" is drawn at half size.
        speed = String.format(Locale.ENGLISH, "%.0f", 0.0) + " km/h";
        span_speed = new SpannableString(speed);
        span_speed.setSpan(new RelativeSizeSpan(0.5f), span_speed.length() - 4, span_speed.length(), 0); // set size

        // For "0 km" (4 characters) the last three characters, " km", are drawn at half size.
        distance = String.format(Locale.ENGLISH, "%.0f", 0.0) + " km";
        span_distance = new SpannableString(distance);
        span_distance.setSpan(new RelativeSizeSpan(0.5f), span_distance.length() - 3, span_distance.length(), 0); // set size
        txt_current_speed.setText(span_speed);
        txt_avg_speed.setText(span_speed);
        txt_max_speed.setText(span_speed);
        txt_distance.setText(span_distance);

        // Units must be known before any label is written, because every altitude and speed
        // formatter branches on them.
        alt_unit = StoredPreferencesValue.getAltitudeUnit("ALTITUDE_UNIT",HomeActivity.this);
        speed_unit = StoredPreferencesValue.getSpeedUnit("SPEED_UNIT",HomeActivity.this);
        // The digital font asset is applied to the trip timer only.
        Typeface digital_font = Typeface.createFromAsset(getAssets(), "digital-7.ttf");
        txt_trip_time.setTypeface(digital_font, Typeface.NORMAL);

        txt_avg_altitude = (TextView) findViewById(R.id.txt_avg_altitude);

        // The chart gets its gestures and taps through this activity's chart listeners. The data
        // set itself is created by the first setData call at the end of this method.
        mChart = (LineChart) findViewById(R.id.altitude_graph);
        mChart.setOnChartGestureListener(this);
        mChart.setOnChartValueSelectedListener(this);
        // no description text
        mChart.setDrawGridBackground(false);
        Description desc = mChart.getDescription();
        desc.setEnabled(false);
        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable dragging and scaling
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        // set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);

        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        LimitLine ll3 = new LimitLine(10f, "Index 10");
        ll3.setLineWidth(4f);
        ll3.enableDashedLine(10f, 10f, 0f);
        ll3.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll3.setTextSize(10f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(5);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.white));

        // Horizontal dashed line on the left axis that marks the current speed. It starts at 0 and
        // setData replaces it with the speed label's value on every later call.
        speed_limit_line = new LimitLine(0f, "current speed = 0 km/h");
        speed_limit_line.setLineWidth(1f);
        speed_limit_line.setLineColor(getResources().getColor(R.color.white));
        speed_limit_line.enableDashedLine(10f, 10f, 0f);
        speed_limit_line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        speed_limit_line.setTextSize(10f);
        speed_limit_line.setTextColor(getResources().getColor(R.color.white));
        speed_limit_line.setTypeface(tf);
        speed_limit_line.setLineColor(getResources().getColor(R.color.white));

        leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.addLimitLine(speed_limit_line);
        // The left axis is fixed at 0 to 200. The altitude samples and the speed line are both
        // drawn against this one axis.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(getResources().getColor(R.color.white));

        // Limit lines are drawn behind the data line, so the speed line never hides the altitude
        // curve.
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis is shown; the right axis is disabled.
        mChart.getAxisRight().setEnabled(false);
        mChart.animateX(2500);
        Legend l = mChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.NONE);

        GPSDialog();

        //Loading Map
        getMap();

        // The pressure sensor feeds onSensorChanged at the UI delay rate. getDefaultSensor returns
        // null on devices without a barometer.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        Sensor pressure = sensorManager
                .getDefaultSensor(Sensor.TYPE_PRESSURE);

        sensorManager.registerListener(this, pressure,
                SensorManager.SENSOR_DELAY_UI);

        // Without a sensor the barometric label is made visible with "---". getAvgAltitude checks
        // for exactly that text and leaves the barometer out of the average.
        if (pressure == null) {

            txt_barometric_altitude.setVisibility(View.VISIBLE);
            txt_barometric_altitude.setText("---");
            pressure_loader.setVisibility(View.GONE);
            Toast.makeText(this, "Pressure sensor not supported in your device...", Toast.LENGTH_LONG).show();
        } else {
            sensorManager.registerListener(this,
                    pressure,
                    SensorManager.SENSOR_DELAY_UI);
        }

        // Fresh trip state for this instance; onResume may later replace it with the copy saved in
        // preferences.
        data = new Data(onGpsServiceUpdate);

        // Restore preferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Chooses the average speed variant with the "auto_average" preference: when it is true,
        // the motion-only average is shown, otherwise the overall average.
        onGpsServiceUpdate = new Data.onGpsServiceUpdate() {
            public void update() {
                txt_max_speed.setText(data.getMaxSpeed());
                txt_distance.setText(data.getDistance());
                if (sharedPreferences.getBoolean("auto_average", false)) {
                    txt_avg_speed.setText(data.getAverageSpeedMotion());
                } else {
                    txt_avg_speed.setText(data.getAverageSpeed());
                }
            }
        };

        // Toggles between map and chart using map_layout's tag as the state, "map" or "graph". The
        // layout must give map_layout a tag, since getTag() is compared with equals. The button
        // background shows the icon of the view not currently shown.
        btn_switch_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (map_layout.getTag().equals("map")) {

                    map_layout.setTag("graph");
                    btn_switch_layout.setBackground(getResources().getDrawable(R.drawable.btn_map));
                    map_layout.setVisibility(View.INVISIBLE);
                    graph_layout.setVisibility(View.VISIBLE);
                } else {
                    map_layout.setTag("map");
                    btn_switch_layout.setBackground(getResources().getDrawable(R.drawable.btn_graph));
                    graph_layout.setVisibility(View.INVISIBLE);
                    map_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Play and pause share one button; the branch follows data.isRunning().
        btn_trip_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!data.isRunning()) {
                    btn_play_enable = true;
                    invalidateOptionsMenu();
                    btn_trip_play.setImageDrawable(getResources().getDrawable(R.drawable.btn_pause));
                    data.setRunning(true);
                    // Backdates the chronometer base by the stored elapsed time so the count
                    // resumes where it stopped. Example: with 65000 ms stored, base = now − 65000
                    // and the display continues from 00:01:05.
                    txt_trip_time.setBase(SystemClock.elapsedRealtime() - data.getTime());
                    txt_trip_time.start();
                    data.setFirstTime(true);
                    startService(new Intent(getBaseContext(), GpsServices.class));
                    btn_trip_refresh.setVisibility(View.INVISIBLE);
                    isChart = true;

                    if (isChart) {

                        // Samples avg_alt every delay (30 000 ms) for as long as the trip runs.
                        // Both lists are appended before service_time is incremented. This keeps
                        // an element at index service_time when setData reads it. The runnable
                        // re-posts itself, so it repeats until removeCallbacks is called on pause,
                        // reset or destroy.
                        myRunnable = new Runnable() {
                            @Override
                            public void run() {

                                avg_altitude_array.add(avg_alt);
                                service_time_array.add(service_time);
                                mChart.getData().notifyDataChanged();
                                mChart.notifyDataSetChanged();
                                mChart.invalidate();
                                // When avg_alt is still 0 the sample is appended to both lists but
                                // not plotted, and service_time does not advance.
                                if (avg_alt != 0) {
                                    service_time = service_time + 1;
                                    setData(service_time, avg_alt);
                                }
                                handler.postDelayed(this, delay);
                            }
                        };
                        handler.postDelayed(myRunnable, delay);

                    }

                } else {

                    // Pausing removes the pending sample before stopping the service. The
                    // chronometer keeps ticking, but its tick listener shows data.getTime() while
                    // not running, so the shown time stays frozen.
                    handler.removeCallbacks(myRunnable);
                    btn_trip_play.setImageDrawable(getResources().getDrawable(R.drawable.btn_play));
                    data.setRunning(false);
                    txt_gps_status.setText("");
                    stopService(new Intent(getBaseContext(), GpsServices.class));

                    btn_trip_refresh.setVisibility(View.VISIBLE);

                    isChart = false;
                }
            }
        });

        // Refresh hides the done action, clears the trip display through resetData and stops the
        // tracking service.
        btn_trip_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_play_enable = false;
                invalidateOptionsMenu();
                resetData();
                stopService(new Intent(getBaseContext(), GpsServices.class));
            }
        });

        // Set tick listener.
        txt_trip_time.setText("00:00:00");
        // Runs once per chronometer tick. While running, it computes elapsed time from the base
        // and stores it in data, so pause and onPause keep the latest value.
        txt_trip_time.setOnChronometerTickListener(
                new Chronometer.OnChronometerTickListener() {

                    boolean isPair = true;

                    @Override
                    public void onChronometerTick(Chronometer cArg) {
                        long time;
                        if (data.isRunning()) {
                            time = SystemClock.elapsedRealtime() - cArg.getBase();
                            data.setTime(time);
                        } else {
                            time = data.getTime();
                        }
                        // Splits milliseconds into hours, minutes and seconds with integer
                        // division. Example: 3725000 ms gives h = 1, m = 125000 / 60000 = 2, s =
                        // 5000 / 1000 = 5, shown as "01:02:05".
                        int h = (int) (time / 3600000);
                        int m = (int) (time - h * 3600000) / 60000;
                        int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                        // Each part is padded with a leading zero below 10. Hours are not capped,
                        // so 100 hours or more shows three digits.
                        String hh = h < 10 ? "0" + h : h + "";
                        String mm = m < 10 ? "0" + m : m + "";
                        String ss = s < 10 ? "0" + s : s + "";
                        cArg.setText(hh + ":" + mm + ":" + ss);

                        if (data.isRunning()) {
                            cArg.setText(hh + ":" + mm + ":" + ss);
                        } else if (isPair) {
                            cArg.setText(hh + ":" + mm + ":" + ss);
                        } else {
                            isPair = true;
                            cArg.setText("");
                        }
                    }
                });

        // Seeds index 0 in both lists and plots it. setData can then read index service_time, and
        // the chart has a data set before any trip starts. service_time is static, so a trip that
        // an earlier HomeActivity recorded is cleared first.
        service_time = 0;
        avg_altitude_array.add(avg_alt);
        service_time_array.add(service_time);
        setData(service_time, 0);

        } catch (Exception e) {
        }
    }

    /**
     * Order matters here: the runnable is removed first so no sample lands in the lists while they
     * are cleared. Index 0 is then seeded with the current avg_alt before setData, which reads
     * index service_time (0). The service is not stopped here; the refresh listener does that.
     */
    public void resetData() {


        handler.removeCallbacks(myRunnable);
        btn_trip_play.setImageResource(R.drawable.btn_play);
        btn_trip_refresh.setVisibility(View.INVISIBLE);
        txt_trip_time.stop();

        // Restores the zero-valued speed and distance spans built in onCreate, whatever units were
        // in use.
        txt_current_speed.setText(span_speed);
        txt_avg_speed.setText(span_speed);
        txt_max_speed.setText(span_speed);
        txt_distance.setText(span_distance);
        txt_trip_time.setText("00:00:00");

        avg_altitude_array.clear();
        service_time_array.clear();
        service_time = 0;
        points.clear();

        // The chart already holds a data set from the seed in onCreate, so getData() is not null
        // here.
        mChart.getData().notifyDataChanged();
        mChart.notifyDataSetChanged();
        mChart.invalidate();

        avg_altitude_array.add(avg_alt);
        service_time_array.add(service_time);

        setData(service_time, avg_alt);
        // A new Data drops the elapsed time and distance. It starts not running, so the next play
        // begins a new trip from zero.
        data = new Data(onGpsServiceUpdate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tracking service, the chart's sampling runnable and the pressure listener are tied
        // to this activity and are stopped when it is destroyed.
        stopService(new Intent(getBaseContext(), GpsServices.class));
        handler.removeCallbacks(myRunnable);
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    /**
     * Called from onCreate and from every onResume, so the map is requested again on each resume.
     * When Play services is not usable, it shows that library's error dialog with request code 10
     * instead of loading the map.
     */
    private void getMap() {

        int checkGooglePlayServices = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getBaseContext());
        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
            // google play services is missing!!!!

            /*
             * Returns status code indicating whether there was an error. Can be
             * one of following in ConnectionResult: SUCCESS,
             * SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED,
             * SERVICE_DISABLED, SERVICE_INVALID.
             */

            /**
             * Showing dialog to download Google Play services package from
             * Play Store
             */

            GooglePlayServicesUtil.getErrorDialog(checkGooglePlayServices,
                    this, 10).show();
        } else {

            // Getting reference to SupportMapFragment
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapFragment);
            // Getting Google Map
            mapFragment.getMapAsync(this);

        }

    }

    /**
     * Receives the map asynchronously after getMap. It turns on the my-location layer, reads the
     * last network location into myLocation for getCurrentLocation, and installs the tap handler
     * that looks up the elevation of the tapped point.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {

        try {
        mGoogleMap = googleMap;
        mGoogleMap.setMyLocationEnabled(true);

        lm = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);

        Criteria criteria = new Criteria();
        // The best-provider result is not stored; location updates use fixed providers further on.
        lm.getBestProvider(criteria, true);

        try {
            //To set current location
            myLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            getCurrentLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Check if we were successful in obtaining the map.
        if (mGoogleMap != null) {
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setCompassEnabled(false);
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onMapClick(LatLng latLng) {

                    try {
                        Double tapped_latitude = latLng.latitude;
                        Double tapped_longitude = latLng.longitude;

                        // getLink also writes Set_Link, and that field is the URL the lookup task
                        // reads when it runs in the background.
                        Set_Link = getLink(tapped_latitude, tapped_longitude);

                        if (isOnline(HomeActivity.this)) {
                            getLocationAltitude = new getLocationAltitude();
                            getLocationAltitude.execute();

                        } else {

                            if(first){
                                first = false;
                                Toast.makeText(HomeActivity.this, "Your device need Internet Connection for location bases Altitude..", Toast.LENGTH_LONG).show();
                            }
                        }

                        // The marker title is whatever selected_altitude held before this tap,
                        // because the lookup started just above finishes later.
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(latLng.latitude, latLng.longitude)).title(selected_altitude );
                        temp_marker = mGoogleMap.addMarker(markerOptions);
                        // clear removes every marker and the trip polyline, so only the tapped
                        // point's marker remains until the next location redraws the map.
                        mGoogleMap.clear();
                        mGoogleMap.addMarker(markerOptions);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            Toast.makeText(this, "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
        }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the network provider only. It registers mLocationListener at a 2 ms and 2 m minimum,
     * shows myLocation's coordinates, adds the first path point once and starts an elevation
     * lookup, or shows a 0 placeholder when offline. The coordinates come from myLocation, which
     * onMapReady must set first; the local location only drives the log and the marker below.
     */
    @SuppressLint("MissingPermission")
    private void getCurrentLocation() {
        // Getting Current Location From the network provider
        Location location = null;
        boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNWEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!isGPSEnabled && !isNWEnabled) {
            // no network provider is enabled
        } else {
            if (isNWEnabled) {
                lm.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 2, 2, mLocationListener);
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                current_latitude = myLocation.getLatitude();
                current_longitude = myLocation.getLongitude();

                getFormattedLocationInDegree(current_latitude, current_longitude);
                txt_latitude.setText(final_format_latitude);
                txt_longitude.setText(final_format_longitude);
                getAvgAltitude();

                if (first_point) {
                    first_point = false;
                    LatLng latLng = new LatLng(current_latitude, current_longitude);
                    points.add(latLng);
                    redrawLine();
                }

                if (isOnline(HomeActivity.this)) {
                    Set_Link = getLink(current_latitude, current_longitude);
                    getLocationAltitude = new getLocationAltitude();
                    getLocationAltitude.execute();

                } else {

                    // Offline, the location label is hidden and its loader shown. getAvgAltitude
                    // then treats the location source as absent, so it is left out of the average.
                    location_loader.setVisibility(View.VISIBLE);
                    txt_location_altitude.setVisibility(View.INVISIBLE);
                    txt_location_altitude.setText("0 m AMSL");
                    getAvgAltitude();
                    Toast.makeText(HomeActivity.this, "Your device need Internet Connection for location bases Altitude..", Toast.LENGTH_LONG).show();
                }

            }
        }

        // Logs the last network location, then draws a marker there and animates the camera to
        // zoom 12.
        if (location != null) {
            Log.e(
                    String.format(
                            "getCurrentLocation(%f, %f)",
                            location.getLatitude(),
                            location.getLongitude()
                    ),
                    "");
            drawMarker(location);

        }
    }


    /**
     * Logs the first non-null location it receives and then unregisters itself; it updates no
     * field or label.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            if (location != null) {
                Log.e(
                        String.format(
                                "%f, %f",
                                location.getLatitude(),
                                location.getLongitude()
                        ), "");
                lm.removeUpdates(mLocationListener);
            } else {
                Log.e("Location is null", "");
            }
        }

        @Override
        public void onStatusChanged(String provider, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

    };

    /**
     * Clears the map, so the polyline is removed too, then places one marker titled with the
     * latest looked-up elevation and animates the camera to zoom 12. In onLocationChanged it runs
     * before redrawLine, which clears the map again, so during a trip only the polyline stays
     * visible.
     */
    private void drawMarker(Location location) {
        if (mGoogleMap != null) {
            mGoogleMap.clear();

            // Getting latitude of the current location
            double latitude = location.getLatitude();

            // Getting longitude of the current location
            double longitude = location.getLongitude();

            // Creating a LatLng object for the current location
            LatLng latLng = new LatLng(latitude, longitude);

            // Creating a marker
            MarkerOptions markerOptions = new MarkerOptions();

            // Setting the position for the marker
            markerOptions.position(latLng).title(String.valueOf(selected_altitude));

            // Placing a marker at the current location
            mGoogleMap.addMarker(markerOptions);

            // latLng = center of map
            // 12f = zoom level
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
        }
    }

    /**
     * Builds the elevation API request for one point, with the key taken from string resources,
     * and also stores it in Set_Link. Coordinates are appended as Double text, so 12.5 and -3.25
     * give "locations=12.5,-3.25".
     */
    public String getLink(Double latitude, Double longitude) {

        String get_google_api_key = getResources().getString(R.string.google_api_key);
        Set_Link = "https://maps.googleapis.com/maps/api/elevation/json?locations=" + latitude + "," + longitude + "&key=" + get_google_api_key;
        return Set_Link;
    }

    /**
     * Online means there is an active network that reports both available and connected. A null
     * active network counts as offline. The result is also stored in the static is_online.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            is_online = true;
        } else {
            is_online = false;
        }
        return is_online;
    }

    /**
     * Converts decimal degrees to whole degrees, minutes and seconds, rounded to the nearest
     * second. The text goes into final_format_latitude and final_format_longitude instead of being
     * returned, so callers read those fields right after calling.
     */
    public void getFormattedLocationInDegree(double latitude, double longitude) {
        try {
            // Example: 12.3456 × 3600 = 44444.16, rounded to 44444 s; 44444 / 3600 = 12°,
            // remainder 1244 s = 20' 44", giving 12°20'44"N. For -12.3456 the remainder is -1244,
            // made positive by abs, giving 12°20'44"S.
            int latSeconds = (int) Math.round(latitude * 3600);
            int latDegrees = latSeconds / 3600;
            latSeconds = Math.abs(latSeconds % 3600);
            int latMinutes = latSeconds / 60;
            latSeconds %= 60;


            int longSeconds = (int) Math.round(longitude * 3600);
            int longDegrees = longSeconds / 3600;
            longSeconds = Math.abs(longSeconds % 3600);
            int longMinutes = longSeconds / 60;
            longSeconds %= 60;
            // The hemisphere letter comes from the sign of the coordinate, so -0.5 is S or W too.
            // The printed degrees are made positive.
            latHemisphere = latitude >= 0 ? "N" : "S";
            lonHemisphere = longitude >= 0 ? "E" : "W";

            final_format_latitude = Math.abs(latDegrees) + "°" + latMinutes + "'" + latSeconds
                    + "\"" + latHemisphere;
            final_format_longitude = Math.abs(longDegrees) + "°" + longMinutes + "'" + longSeconds
                    + "\"" + lonHemisphere;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
    * Calculating altitude using Barometer
    * */
    @Override
    public void onSensorChanged(SensorEvent event) {
        String give_pressure_value = String.valueOf(event.values[0]);
        String s = give_pressure_value.split("\\.")[1];

        if (Sensor.TYPE_PRESSURE == event.sensor.getType()) {
            pressure_value = event.values[0];
            // The result is in metres relative to standard sea-level pressure, so weather changes
            // in local pressure move it even when the device stays still.
            height = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure_value);
            String height_string = String.valueOf(height);
            String height_parts[] = height_string.split("\\.");

            pressure_loader.setVisibility(View.GONE);
            txt_barometric_altitude.setVisibility(View.VISIBLE);
            float feet_height;

            if(alt_unit == 1){

                // Feet are the integer metres × 3.28, rounded. Example: 123.7 m becomes "123", 123
                // × 3.28 = 403.44, rounded to 403.0, shown as "403.0 Feet". getAvgAltitude can
                // still parse that text.
                Double feet = Integer.parseInt(height_parts[0]) * 3.28;
                feet_height = Math.round(Float.parseFloat(String.valueOf(feet)));
                txt_barometric_altitude.setText(String.valueOf(feet_height) + " Feet");
            } else {
                txt_barometric_altitude.setText(height_parts[0] + " m AMSL");
            }

            getAvgAltitude();
        }
    }

    /**
     * Static access to the shared trip state held in data.
     */
    public static Data getData() {
        return data;
    }

    /**
     * Handles two GPS status events. When the engine stops with the provider off, it asks to
     * enable GPS. On satellite updates it counts the satellites in use and either shows "waiting"
     * or reveals the GPS altitude label. Only Resources.NotFoundException is caught here.
     */
    @Override
    public void onGpsStatusChanged(int event) {
        try {
            switch (event) {

                case GpsStatus.GPS_EVENT_STOPPED:

                    if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        GPSDialog();
                    }
                    break;

                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

                    // Passing null makes getGpsStatus allocate a new GpsStatus on each event.
                    GpsStatus gpsStatus = lm.getGpsStatus(null);
                    Iterable<GpsSatellite> sats = gpsStatus.getSatellites();
                    Iterator<GpsSatellite> satI = sats.iterator();

                    Double total_count = 0.0;
                    int count = 0;

                    while (satI.hasNext()) {
                        GpsSatellite gpsSatellite = satI.next();
                        total_count = total_count + 1;
                        if (gpsSatellite.usedInFix()) {
                            count++;
                        }
                    }

                    // No satellite is used in a fix, so the tracking service is stopped and
                    // "waiting for fix" is shown. firstfix is set to true, so the next accurate
                    // location restores the buttons and restarts the service of a running trip.
                    if (count == 0) {
                        txt_gps_status.setText("");
                        stopService(new Intent(getBaseContext(), GpsServices.class));

                        txt_gps_status.setText(getResources().getString(R.string.waiting_for_fix));
                        firstfix = true;
                    } else {
                        gps_loader.setVisibility(View.INVISIBLE);
                        txt_gps_altitude.setVisibility(View.VISIBLE);

                        // Shows the altitude of the last location, rounded to whole units but
                        // printed as a float. Example: 250.4 m gives "250.0 m AMSL", or 250.4 ×
                        // 3.28 = 821.312, shown as "821.0 Feet".
                        if(alt_unit == 1){

                            float feet;
                            feet = Math.round(current_altitude_gps * 3.28);
                            txt_gps_altitude.setText(String.valueOf(feet) + " Feet");
                        } else {
                            float feet;
                            feet = Math.round(current_altitude_gps);
                            txt_gps_altitude.setText(String.valueOf(feet) + " m AMSL");
                        }

                        getAvgAltitude();
                    }
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles each GPS location, requested every 500 ms in onResume. It stores the coordinates and
     * altitude, redraws the marker, formats the coordinates and recomputes the average. During a
     * trip it extends the path. It then starts an elevation lookup for this point, or shows an
     * offline toast on every location. Accuracy drives the firstfix buttons, and speed drives the
     * current-speed label.
     */
    @Override
    public void onLocationChanged(Location location) {

        current_latitude = location.getLatitude();
        current_longitude = location.getLongitude();
        current_altitude_gps = location.getAltitude();
        drawMarker(location);

        getFormattedLocationInDegree(current_latitude, current_longitude);
        txt_latitude.setText(final_format_latitude);
        txt_longitude.setText(final_format_longitude);
        getAvgAltitude();

        if (isChart) {
            LatLng latLng = new LatLng(current_latitude, current_longitude);
            points.add(latLng);
            redrawLine();
        }

        // Set_Link is built before the connectivity check, so the lookup task always reads the URL
        // for this location.
        Set_Link = getLink(current_latitude, current_longitude);

        if (isOnline(HomeActivity.this)) {
            getLocationAltitude = new getLocationAltitude();
            getLocationAltitude.execute();

        } else {

          Toast.makeText(HomeActivity.this, "Your device need Internet Connection for location bases Altitude..", Toast.LENGTH_LONG).show();

        }

        // A location without accuracy sets firstfix again, so the button restore below repeats on
        // the next location that has one.
        if (location.hasAccuracy()) {

            String accuracy = String.format("%.0f", location.getAccuracy()) + "m";
            SpannableString span_accuracy = new SpannableString(accuracy);
            span_accuracy.setSpan(new RelativeSizeSpan(0.75f), span_accuracy.length() - 1, span_accuracy.length(), 0); // set size
            // On the first accurate fix after losing accuracy, the status text is cleared, play
            // is shown again and a running trip's tracking service is started again. Refresh
            // appears only if the trip is stopped and the max-speed label is not empty.
            if (firstfix) {
                txt_gps_status.setText("");
                btn_trip_play.setVisibility(View.VISIBLE);
                if (data.isRunning()) {
                    startService(new Intent(getBaseContext(), GpsServices.class));
                }
                if(!data.isRunning() && !txt_max_speed.getText().equals("")) {
                    btn_trip_refresh.setVisibility(View.VISIBLE);
                }
                firstfix = false;
            }
        } else {
            firstfix = true;
        }

        // Speed arrives in m/s. Example: 10 m/s × 3.6 gives "36 km/h", and 36 × 0.62137119 ≈ 22.4
        // gives "22mi/h". The miles text has no space before the unit, which the pattern in
        // setData matches.
        if (location.hasSpeed()) {

            String speed = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 3.6) + " km/h";

            if (speed_unit == 1){
                speed = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 3.6 * 0.62137119) + "mi/h";
            }else {
                speed = String.format(Locale.ENGLISH, "%.0f", location.getSpeed() * 3.6) + " km/h";
            }
            SpannableString span_speed = new SpannableString(speed);
            // Both unit texts end in four unit characters ("km/h" or "mi/h"), so the last four
            // characters are drawn at half size.
            span_speed.setSpan(new RelativeSizeSpan(0.5f), span_speed.length() - 4, span_speed.length(), 0); // set size

            txt_current_speed.setText(span_speed);
        }
    }

    private void redrawLine() {

        mGoogleMap.clear();  //clears all Markers and Polylines
        PolylineOptions options = new PolylineOptions().width(5).color(Color.RED).geodesic(true);
        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            options.add(point);
        }

        line = mGoogleMap.addPolyline(options); //add Polyline
    }

    /**
     * Inflates the done bar on every rebuild. Its done action is visible only while
     * btn_play_enable is true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu_show = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.done_bar, menu);
        MenuItem m = menu_show.findItem(R.id.action_done);

        if(!btn_play_enable){
            m.setVisible(false);
        } else {
            m.setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The done action opens the save dialog. The item is still passed to the superclass
        // afterwards.
        if (id == R.id.action_done) {
            SaveTripDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the drawer choices and always closes the drawer at the end. Saved routes first asks
     * for location and storage permissions, then opens the list whatever the result. A rationale
     * prompt simply continues the request. The map choice does nothing.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_map) {
        } else if (id == R.id.nav_saved_route) {

            action_name = SAVED_LIST;
            Dexter.withActivity(HomeActivity.this)
                    .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // Ads are switched off, so the ad branch never runs
                    FastSave.getInstance().getBoolean("REMOVE_ADS");
                    if (1 == 0) {
                        ShowInterstitialAd();
                        LoadAd();
                    } else {
                        SavedTripScreen();
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    token.continuePermissionRequest();
                }
            }).check();
        } else if (id == R.id.nav_settings) {
            action_name = SETTINGS;
            // Ads are switched off, so the ad branch never runs
            FastSave.getInstance().getBoolean("REMOVE_ADS");
            if (1 == 0) {
                ShowInterstitialAd();
                LoadAd();
            } else {
                SettingsScreen();
            }

        } else if (id == R.id.nav_rate_us) {
            eu_consent_Class.RateApp(HomeActivity.this);
        } else if (id == R.id.nav_privacy) {
            PrivacyPolicyScreen();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the privacy screen with a slide-right transition.
     */
    private void PrivacyPolicyScreen() {
        startActivity(new Intent(HomeActivity.this,PrivacyPolicyActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Recomputes the average altitude from the label texts, not from raw numbers. A source counts
     * when its label is VISIBLE, and the barometer also needs text other than "---". Each branch
     * removes " m AMSL" or " Feet", parses what is left as a float, averages the present values
     * and rounds the result into avg_alt. The label formats written elsewhere are therefore a
     * contract for this method.
     */
    public void getAvgAltitude() {

        // All three sources are present.
        if(txt_location_altitude.getVisibility() == View.VISIBLE && txt_gps_altitude.getVisibility() == View.VISIBLE && txt_barometric_altitude.getVisibility() == View.VISIBLE && !txt_barometric_altitude.getText().equals("---")) {
            String get_location_altitude = String.valueOf(txt_location_altitude.getText());
            String get_gps_altitude = String.valueOf(txt_gps_altitude.getText());
            String get_barometric_altitude = String.valueOf(txt_barometric_altitude.getText());

            if(get_location_altitude.contains(" m AMSL")) {
                get_location_altitude = get_location_altitude.replaceAll(" m AMSL","");
            }
            if(get_gps_altitude.contains(" m AMSL")){
                get_gps_altitude = get_gps_altitude.replaceAll(" m AMSL","");
            }
            if(get_barometric_altitude.contains(" m AMSL")){
                get_barometric_altitude = get_barometric_altitude.replaceAll(" m AMSL","");
            }

            if (get_location_altitude.contains(" Feet")) {
                get_location_altitude = get_location_altitude.replaceAll(" Feet", "");
            }
            if (get_gps_altitude.contains(" Feet")) {
                get_gps_altitude = get_gps_altitude.replaceAll(" Feet", "");
            }
            if (get_barometric_altitude.contains(" Feet")) {
                get_barometric_altitude = get_barometric_altitude.replaceAll(" Feet", "");
            }

            Float a = Float.parseFloat(get_location_altitude);
            Float b = Float.parseFloat(get_gps_altitude);
            Float c = Float.parseFloat(get_barometric_altitude);

            // Example: 100, 104 and 99 give 303 / 3 = 101, shown as "101 m AMSL" in metres or "101
            // Feet" in feet.
            Float d = (a + b + c) / 3;
            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }

        // Location lookup and barometer only; GPS is still hidden before any satellite is in use.
        if(txt_location_altitude.getVisibility() == View.VISIBLE && txt_gps_altitude.getVisibility() == View.INVISIBLE && txt_barometric_altitude.getVisibility() == View.VISIBLE && !txt_barometric_altitude.getText().equals("---")) {

            String get_location_altitude = String.valueOf(txt_location_altitude.getText());
            String get_barometric_altitude = String.valueOf(txt_barometric_altitude.getText());

            if(get_location_altitude.contains(" m AMSL")) {
                get_location_altitude = get_location_altitude.replaceAll(" m AMSL","");
            }
            if(get_barometric_altitude.contains(" m AMSL")){
                get_barometric_altitude = get_barometric_altitude.replaceAll(" m AMSL","");
            }

            if (get_location_altitude.contains(" Feet")){
                get_location_altitude = get_location_altitude.replaceAll(" Feet","");
            }
            if (get_barometric_altitude.contains(" Feet")){
                get_barometric_altitude = get_barometric_altitude.replaceAll(" Feet","");
            }

            Float location_altitude = Float.parseFloat(get_location_altitude);
            Float barometric_altitude = Float.parseFloat(get_barometric_altitude);

            Float d = (location_altitude + barometric_altitude) / 2;

            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }

        // Location lookup only.
        if(txt_location_altitude.getVisibility() == View.VISIBLE && txt_gps_altitude.getVisibility() == View.INVISIBLE && txt_barometric_altitude.getVisibility() == View.INVISIBLE) {

            String get_location_altitude = String.valueOf(txt_location_altitude.getText());

            if(get_location_altitude.contains(" m AMSL")) {
                get_location_altitude = get_location_altitude.replaceAll(" m AMSL","");
            }

            if (get_location_altitude.contains(" Feet")){
                get_location_altitude = get_location_altitude.replaceAll(" Feet","");
            }

            Float a = Float.parseFloat(get_location_altitude);

            Float d = a / 1;
            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }

        // GPS only.
        if(txt_location_altitude.getVisibility() == View.INVISIBLE && txt_gps_altitude.getVisibility() == View.VISIBLE && txt_barometric_altitude.getVisibility() == View.INVISIBLE) {

            String get_gps_altitude = String.valueOf(txt_gps_altitude.getText());

            if(get_gps_altitude.contains(" m AMSL")) {
                get_gps_altitude = get_gps_altitude.replaceAll(" m AMSL","");
            }

            if (get_gps_altitude.contains(" Feet")){
                get_gps_altitude = get_gps_altitude.replaceAll(" Feet","");
            }

            Float a = Float.parseFloat(get_gps_altitude);

            Float d = a / 1;
            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }

        // Location and GPS with the barometer label hidden.
        if(txt_location_altitude.getVisibility() == View.VISIBLE && txt_gps_altitude.getVisibility() == View.VISIBLE && txt_barometric_altitude.getVisibility() == View.INVISIBLE) {

            String get_location_altitude = String.valueOf(txt_location_altitude.getText());
            String get_gps_altitude = String.valueOf(txt_gps_altitude.getText());

            if(get_location_altitude.contains(" m AMSL")) {
                get_location_altitude = get_location_altitude.replaceAll(" m AMSL","");
            }
            if(get_gps_altitude.contains(" m AMSL")){
                get_gps_altitude = get_gps_altitude.replaceAll(" m AMSL","");
            }

            if (get_location_altitude.contains(" Feet")) {
                get_location_altitude = get_location_altitude.replaceAll(" Feet", "");
            }
            if (get_gps_altitude.contains(" Feet")) {
                get_gps_altitude = get_gps_altitude.replaceAll(" Feet", "");
            }

            Float a = Float.parseFloat(get_location_altitude);
            Float b = Float.parseFloat(get_gps_altitude);

            Float d = (a + b) / 2;
            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }

        // GPS and barometer only; the location label is hidden while offline or waiting for the
        // lookup.
        if(txt_location_altitude.getVisibility() == View.INVISIBLE && txt_gps_altitude.getVisibility() == View.VISIBLE && txt_barometric_altitude.getVisibility() == View.VISIBLE && !txt_barometric_altitude.getText().equals("---")) {

            String get_gps_altitude = String.valueOf(txt_gps_altitude.getText()).replace(" m AMSL", "");
            String get_barometric_altitude = String.valueOf(txt_barometric_altitude.getText());

            if(get_gps_altitude.contains(" m AMSL")) {
                get_gps_altitude = get_gps_altitude.replaceAll(" m AMSL","");
            }
            if(get_barometric_altitude.contains(" m AMSL")){
                get_barometric_altitude = get_barometric_altitude.replaceAll(" m AMSL","");
            }

            if (get_gps_altitude.contains(" Feet")) {
                get_gps_altitude = get_gps_altitude.replaceAll(" Feet", "");
            }
            if (get_barometric_altitude.contains(" Feet")) {
                get_barometric_altitude = get_barometric_altitude.replaceAll(" Feet", "");
            }

            Float a = Float.parseFloat(get_gps_altitude);
            Float b = Float.parseFloat(get_barometric_altitude);

            Float d = (a + b) / 2;
            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }

        // Barometer only.
        if(txt_location_altitude.getVisibility() == View.INVISIBLE && txt_gps_altitude.getVisibility() == View.INVISIBLE && txt_barometric_altitude.getVisibility() == View.VISIBLE && !txt_barometric_altitude.getText().equals("---")) {

            String get_barometric_altitude = String.valueOf(txt_barometric_altitude.getText());

            if(get_barometric_altitude.contains(" m AMSL")){
                get_barometric_altitude = get_barometric_altitude.replaceAll(" m AMSL","");
            }

            if (get_barometric_altitude.contains(" Feet")) {
                get_barometric_altitude = get_barometric_altitude.replaceAll(" Feet", "");
            }

            Float a = Float.parseFloat(get_barometric_altitude);

            Float d = a / 1;
            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }

        // No source is visible, so the average shows "-".
        if(txt_location_altitude.getVisibility() == View.INVISIBLE && txt_gps_altitude.getVisibility() == View.INVISIBLE && txt_barometric_altitude.getVisibility() == View.INVISIBLE && !txt_barometric_altitude.getText().equals("---")) {

            txt_avg_altitude.setText("-");
        }

        // Device without a barometer: its label stays VISIBLE with "---", so this group of
        // branches checks the text instead of its visibility.
        if(txt_location_altitude.getVisibility() == View.VISIBLE && txt_gps_altitude.getVisibility() == View.VISIBLE && txt_barometric_altitude.getText().equals("---")) {
            String get_location_altitude = String.valueOf(txt_location_altitude.getText());
            String get_gps_altitude = String.valueOf(txt_gps_altitude.getText());

            if(get_location_altitude.contains(" m AMSL")) {
                get_location_altitude = get_location_altitude.replaceAll(" m AMSL","");
            }

            if(get_gps_altitude.contains(" m AMSL")) {
                get_gps_altitude = get_gps_altitude.replaceAll(" m AMSL","");
            }

            if (get_location_altitude.contains(" Feet")){
                get_location_altitude = get_location_altitude.replaceAll(" Feet","");
            }

            if (get_gps_altitude.contains(" Feet")){
                get_gps_altitude = get_gps_altitude.replaceAll(" Feet","");
            }

            Float a = Float.parseFloat(get_location_altitude);
            Float b = Float.parseFloat(get_gps_altitude);

            Float d = (a + b) / 2;
            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }

        // Neither lookup nor GPS is available on a device without a barometer, so the average
        // shows "-".
        if(txt_location_altitude.getVisibility() == View.INVISIBLE && txt_gps_altitude.getVisibility() == View.INVISIBLE && txt_barometric_altitude.getText().equals("---")) {
            txt_avg_altitude.setText("-");
        }

        // Location lookup only, on a device without a barometer.
        if(txt_location_altitude.getVisibility() == View.VISIBLE && txt_gps_altitude.getVisibility() == View.INVISIBLE && txt_barometric_altitude.getText().equals("---")) {

            String get_location_altitude = String.valueOf(txt_location_altitude.getText());

            if(get_location_altitude.contains(" m AMSL")) {
                get_location_altitude = get_location_altitude.replaceAll(" m AMSL","");
            }

            if (get_location_altitude.contains(" Feet")){
                get_location_altitude = get_location_altitude.replaceAll(" Feet","");
            }

            Float a = Float.parseFloat(get_location_altitude);

            Float d = a / 1;
            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }

        // GPS only, on a device without a barometer.
        if(txt_location_altitude.getVisibility() == View.INVISIBLE && txt_gps_altitude.getVisibility() == View.VISIBLE && txt_barometric_altitude.getText().equals("---")) {

            String get_gps_altitude = String.valueOf(txt_gps_altitude.getText());

            if(get_gps_altitude.contains(" m AMSL")) {
                get_gps_altitude = get_gps_altitude.replaceAll(" m AMSL","");
            }

            if (get_gps_altitude.contains(" Feet")){
                get_gps_altitude = get_gps_altitude.replaceAll(" Feet","");
            }

            Float a = Float.parseFloat(get_gps_altitude);

            Float d = a / 1;
            average_altitude = String.valueOf(d);

            avg_alt = Math.round(Float.parseFloat(average_altitude));

            if(alt_unit == 0) {

                setAltitudeSpan(avg_alt + " m AMSL");
            } else {
                setAltitudeSpan(avg_alt + " Feet");
            }

            txt_avg_altitude.setText(altitudeSpan);
        }
    }

    /**
     * Shrinks the unit suffix to half size. For metres it covers the last six characters: "101 m
     * AMSL" (10 characters) from index 4 gives "m AMSL". For feet it covers the last four, "Feet".
     * The caller must pass text ending in the suffix that matches alt_unit, as getAvgAltitude
     * does.
     */
    public void setAltitudeSpan(String altitude_value){
        altitudeSpan = new SpannableString(altitude_value);

        if(alt_unit == 0){

            altitudeSpan.setSpan(new RelativeSizeSpan(0.5f), altitudeSpan.length() - 6, altitudeSpan.length(), 0); // set size
        } else {

            altitudeSpan.setSpan(new RelativeSizeSpan(0.5f), altitudeSpan.length() - 4, altitudeSpan.length(), 0); // set size
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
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

    //Add Graph Type Entry
    private void setData(int time, float range) {
        // Rebuilds every entry from the two sample lists, using indices 0 through service_time.
        // Example: with service_time 2 the entries are (x0, a0), (x1, a1), (x2, a2). If either
        // list is shorter than service_time + 1, get throws.
        values = new ArrayList<>();

        for (int i = 0; i <= service_time; i++) {

            values.add(new Entry(service_time_array.get(i), avg_altitude_array.get(i)));
        }

        mChart.setScaleEnabled(true);

        // create a dataset and give it a type
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {

            // Reuses the first data set so its styling stays and only its values change. The speed
            // line is then rebuilt at the current speed.
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);

            // The current-speed label is parsed as a number once its unit, " km/h" or "mi/h", is
            // removed. The limit line's label shows the speed with that unit.
            String give_current_speed = String.valueOf(txt_current_speed.getText());
            // Example: "36 km/h" becomes "36", so the line sits at 36 with the label "current
            // speed = 36 km/h". The remaining text must parse as a float.
            give_current_speed = give_current_speed.replaceAll(" km/h|mi/h","");

            Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

            speed_limit_line = new LimitLine(Float.parseFloat(give_current_speed), "current speed = " + txt_current_speed.getText());
            speed_limit_line.setLineWidth(1f);
            speed_limit_line.setLineColor(getResources().getColor(R.color.white));
            speed_limit_line.enableDashedLine(10f, 10f, 0f);
            speed_limit_line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            speed_limit_line.setTextSize(10f);
            speed_limit_line.setTextColor(getResources().getColor(R.color.white));
            speed_limit_line.setTypeface(tf);
            // Removing before adding keeps exactly one speed line on the axis.
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
            leftAxis.addLimitLine(speed_limit_line);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            // Runs only on the first call, when the chart has no data, which is the seed in
            // onCreate. It builds the white, filled, curved data set, hides the legend and
            // animates both axes over 2000 ms.
            LineDataSet set1 = new LineDataSet(values, "Time");
            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(getResources().getColor(R.color.white));
            set1.setCircleColor(getResources().getColor(R.color.white));
            set1.setLineWidth(2f);
            set1.setValueTextColor(getResources().getColor(R.color.white));
            set1.disableDashedLine();
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            mChart.scrollTo(service_time, 0);

            // Fill drawables need API 18 or later, so older devices keep the plain fill.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fill_graph);
                set1.setFillDrawable(drawable);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mChart.setData(data);
            Legend l = mChart.getLegend();
            l.setEnabled(false);

            mChart.animateXY(2000, 2000);
            // dont forget to refresh the drawing
            mChart.invalidate();
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // The chart gesture callbacks here only write to the log; the one at gesture end also
        // clears highlights.
        Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);

        // un-highlight values after the gesture is finished and no single-tap
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
            mChart.highlightValues(null); // or highlightTouch(null) for callback to onNothingSelected(...)
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        Log.i("LongPress", "Chart longpressed.");
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        Log.i("DoubleTap", "Chart double-tapped.");
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        Log.i("SingleTap", "Chart single-tapped.");
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Logs the selected entry, the visible x range and the chart's extremes; selection changes
        // nothing else.
        Log.i("Entry selected", e.toString());
        Log.i("LOWHIGH", "low: " + mChart.getLowestVisibleX() + ", high: " + mChart.getHighestVisibleX());
        Log.i("MIN MAX", "xmin: " + mChart.getXChartMin() + ", xmax: " + mChart.getXChartMax() + ", ymin: " + mChart.getYChartMin() + ", ymax: " + mChart.getYChartMax());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }


    /**
     * This class is use to get Location Altitude using Google API
     */
    public class getLocationAltitude extends AsyncTask<String, Void, String> {

        /**
         * Runs on the UI thread before the request and stores the app package name in
         * app_package_name.
         */
        @Override
        protected void onPreExecute() {
            app_package_name = getApplicationContext().getPackageName().trim();
        }

        /**
         * Fetches Set_Link as it stands when the background work starts, parses the "results"
         * array and posts each elevation to the UI thread. If the response is not JSON, jsonObj
         * stays null; the next call then throws, and the outer catch only prints it, leaving the
         * labels unchanged.
         */
        @Override
        public String doInBackground(String... params) {

            try {
                location_altitude_string = "";
                RestClient client = new RestClient(Set_Link);
                client.execute(0);
                String response = client.getResponse();
                JSONObject jsonObj = null;

                try {
                    // converting string to json object
                    jsonObj = new JSONObject(response);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }
                JSONArray array = jsonObj.optJSONArray("results");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    String elevation = object.optString("elevation");
                    object.optString("resolution");
                    location_altitude_string = elevation;
                    // Keeps only the integer part of the elevation text. Example: "1608.64"
                    // becomes "1608" and "-3.2" becomes "-3".
                    final String loc_alt = location_altitude_string.split("\\.")[0];
                    runOnUiThread(new Runnable() {
                        public void run() {
                            location_loader.setVisibility(View.GONE);
                            txt_location_altitude.setVisibility(View.VISIBLE);
                            // selected_altitude always holds metres text, and the map markers use
                            // it as their title whatever unit is chosen.
                            selected_altitude = loc_alt + " m AMSL";

                            if(alt_unit == 1){

                                selected_altitude = selected_altitude.replaceAll(" m AMSL","");
                                int location_altitude = Integer.parseInt(selected_altitude);
                                // The feet value is printed as a raw double. Example: 1608 × 3.28
                                // gives "5274.24 Feet".
                                double feet = location_altitude*3.28;
                                txt_location_altitude.setText(feet + " Feet");
                            } else {

                                txt_location_altitude.setText(selected_altitude);
                            }
                            getAvgAltitude();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The result is ignored; the UI is updated from doInBackground through runOnUiThread.
         */
        @Override
        protected void onPostExecute(String response) {


        }
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void onResume() {
        // Re-applies settings and listeners on every return: ad layout, units, map, trip state,
        // GPS updates and status listener, then an elevation lookup for the last known
        // coordinates.
        super.onResume();

        try {
            AdMobConsent();

            first = true;

            alt_unit = StoredPreferencesValue.getAltitudeUnit("ALTITUDE_UNIT",HomeActivity.this);
            speed_unit = StoredPreferencesValue.getSpeedUnit("SPEED_UNIT",HomeActivity.this);

            getMap();
            // Forces the next location with accuracy to restore the trip buttons.
            firstfix = true;

            // A running trip keeps the in-memory data; otherwise the copy onPause saved replaces
            // it. With no saved string, Gson returns null for the empty default, and the null
            // check below creates a new Data.
            if (!data.isRunning()) {

                String data_str = sharedPreferences.getString("data", "");
                data = new Gson().fromJson(data_str, Data.class);
            }

            if (data == null) {

                data = new Data(onGpsServiceUpdate);

            } else {
                // The restored or kept object gets this activity's callback so its updates reach
                // these labels.
                data.setOnGpsServiceUpdate(onGpsServiceUpdate);
            }

            if (lm.getAllProviders().indexOf(LocationManager.GPS_PROVIDER) >= 0) {
                // GPS updates come every 500 ms with no minimum distance, and they arrive in
                // onLocationChanged.
                final int minTime = 500;
                final int minDist = 0;
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDist, this);
            } else {
                Log.w("MainActivity", "No GPS location provider found. GPS data display will not be available.");
            }

            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                GPSDialog();
            }

            lm.addGpsStatusListener(this);

            if (isOnline(HomeActivity.this)) {
                // Before any location the coordinates are both 0.0, so this first lookup is for
                // that point.
                Set_Link = getLink(current_latitude, current_longitude);
                getLocationAltitude = new getLocationAltitude();
                getLocationAltitude.execute();

            } else {

                location_loader.setVisibility(View.VISIBLE);
                txt_location_altitude.setVisibility(View.INVISIBLE);
                // Offline, the placeholder follows the chosen unit, but the label stays hidden, so
                // getAvgAltitude leaves it out.
                if(alt_unit == 0){

                    txt_location_altitude.setText("0 m AMSL");
                } else {
                    txt_location_altitude.setText("0 Feet");
                }
                getAvgAltitude();
                eu_consent_Class.ShowErrorToast(HomeActivity.this,"Your device need Internet Connection for location bases Altitude!");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on each resume; on the branch that is taken, the ad container is hidden.
     */
    private void AdMobConsent() {

        // Ads are switched off, so the ad branch never runs
        FastSave.getInstance().getBoolean("REMOVE_ADS");
        if (1 == 0) {
            if (eu_consent_Class.isOnline(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        eu_consent_Class.DoConsentProcess(this, home_activity);
                    }
                } else {
                    LoadAd();
                }
            } else {
                rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        } else {
            rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds banner and interstitial requests. When SHOW_NON_PERSONALIZE_ADS is set, both carry
     * the "npa" = "1" extra to request non-personalised ads.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {

                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }

            ad_mob_banner_view = (AdView) findViewById(R.id.banner_ad);
            ad_mob_banner_view.loadAd(banner_adRequest);

            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);

            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                    super.onAdOpened();
                }

                // After the interstitial closes, it continues to the screen named by action_name.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    if(action_name.equalsIgnoreCase(BACK)){
                        BackScreen();
                    } else if(action_name.equalsIgnoreCase(SAVED_LIST)){
                        SavedTripScreen();
                    }else if(action_name.equalsIgnoreCase(SETTINGS)){
                        SettingsScreen();
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The back button first closes an open drawer; otherwise it finishes the activity through
     * BackScreen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            action_name = BACK;

            // Ads are switched off, so the ad branch never runs
            FastSave.getInstance().getBoolean("REMOVE_ADS");
            if (1 == 0) {
                ShowInterstitialAd();
            } else {

                BackScreen();
            }
        }
    }

    /**
     * Shows a loaded interstitial; with none loaded or created, it goes straight to the screen
     * named by action_name.
     */
    private void ShowInterstitialAd() {

        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();

            } else {
                if(action_name.equalsIgnoreCase(BACK)){
                    BackScreen();
                } else if(action_name.equalsIgnoreCase(SAVED_LIST)){
                    SavedTripScreen();
                }else if(action_name.equalsIgnoreCase(SETTINGS)){
                    SettingsScreen();
                }
            }
        } else {
            if(action_name.equalsIgnoreCase(BACK)){
                BackScreen();
            } else if(action_name.equalsIgnoreCase(SAVED_LIST)){
                SavedTripScreen();
            }else if(action_name.equalsIgnoreCase(SETTINGS)){
                SettingsScreen();
            }
        }

    }

    /**
     * Finishes the activity with a slide-left transition.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Opens the saved trips list with a slide-right transition.
     */
    public void SavedTripScreen(){
        startActivity(new Intent(HomeActivity.this,SavedTripActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    public void SettingsScreen(){
        // Clears first before opening settings; onResume sets it back to true on return.
        first = false;
        startActivity(new Intent(HomeActivity.this,SettingsActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

}
