/*
 * Stores recorded trips in one SQLite table, TripData, inside the DB_Trip database.
 * SQLiteOpenHelper opens the file on the first getWritableDatabase call. It runs onCreate to build
 * the table when the file is new, and onUpgrade when DATABASE_VERSION rises. addTrip and
 * updateTrip copy each TripClassData field into ContentValues keyed by the column constants.
 * getAllTrip maps every row back into a new TripClassData, and deleteTrip removes one row by id.
 * Most values, numeric ones included, are stored as TEXT.
 */
package com.dornelio.gpsaltimeter.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dornelio.gpsaltimeter.classes.TripClassData;

import java.util.ArrayList;

public class DBHandler extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "DB_Trip";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Table Name
    public static final String TABLE_TRIP_DETAIL = "TripData";

    // Table Columns names
    public static final String KEY_TRIP_ID = "Trip_id";
    /**
     * Each name is used in the CREATE TABLE statement and also as a ContentValues and cursor key,
     * so renaming one changes the schema and needs a version bump.
     */
    public static final String KEY_TRIP_NAME = "Trip_Name";
    public static final String KEY_TRIP_DATE = "Trip_Date";
    public static final String KEY_TRIP_AVERAGE_ALTITUDE = "Trip_Average_Altitude";
    public static final String KEY_TRIP_LOCATION_ALTITUDE = "Trip_Location_Altitude";
    public static final String KEY_TRIP_GPS_ALTITUDE = "Trip_Gps_Altitude";
    public static final String KEY_TRIP_PRESSURE_ALTITUDE = "Trip_Pressure_Altitude";
    public static final String KEY_TRIP_TIME = "Trip_Time";
    public static final String KEY_TRIP_DISTANCE = "Trip_Distance";
    public static final String KEY_TRIP_AVERAGE_SPEED= "Trip_Average_Speed";
    /**
     * Declared INTEGER, so SQLite stores numeric-looking text here as an integer, yet getAllTrip
     * reads it back with getString.
     */
    public static final String KEY_TRIP_MAX_SPEED = "Trip_Maximum_Speed";
    public static final String KEY_TRIP_CURR_SPEED = "Trip_Current_Speed";
    /**
     * The whole coordinate list sits in one TEXT cell, in whatever string form TripClassData
     * carries.
     */
    public static final String KEY_TRIP_LATITUDE_LONGITUDE_ARRAY = "Trip_Latitude_Longitude";
    public static final String KEY_TRIP_GRAPH_ALTITUDE_ARRAY = "Trip_Graph_Altitude";


    public DBHandler(Context context) {
        // With version 1, onUpgrade runs only after this constant is raised on a device that
        // already has the file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // query to create trip table
        String CREATE_TRIP = "CREATE TABLE " + TABLE_TRIP_DETAIL+ "("
                + KEY_TRIP_ID + " INTEGER PRIMARY KEY,"
                + KEY_TRIP_NAME + " TEXT,"
                + KEY_TRIP_DATE + " TEXT,"
                + KEY_TRIP_AVERAGE_ALTITUDE + " TEXT,"
                + KEY_TRIP_LOCATION_ALTITUDE + " TEXT,"
                + KEY_TRIP_GPS_ALTITUDE + " TEXT,"
                + KEY_TRIP_PRESSURE_ALTITUDE + " TEXT,"
                + KEY_TRIP_TIME + " TEXT,"
                + KEY_TRIP_DISTANCE + " TEXT,"
                + KEY_TRIP_AVERAGE_SPEED + " TEXT,"
                + KEY_TRIP_MAX_SPEED + " INTEGER,"
                + KEY_TRIP_CURR_SPEED + " INTEGER,"
                + KEY_TRIP_LATITUDE_LONGITUDE_ARRAY + " TEXT,"
                + KEY_TRIP_GRAPH_ALTITUDE_ARRAY + " TEXT" + " )";

        // run query to create trip table
        db.execSQL(CREATE_TRIP);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping the table deletes every saved trip, and nothing is migrated across versions.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRIP_DETAIL);
        // Create tables again
        onCreate(db);

    }

    // **** Code for CRUD Operation ******//
    public void addTrip(TripClassData trip) {
        // On a fresh install, the first call creates the file and runs onCreate.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Trip_id is left out, so the INTEGER PRIMARY KEY column, an alias for the rowid, gets a
        // new id from SQLite. Any Trip_ID already set on the object is ignored.
        values.put(KEY_TRIP_NAME, trip.Trip_Name);
        values.put(KEY_TRIP_DATE, trip.Trip_Date);
        values.put(KEY_TRIP_AVERAGE_ALTITUDE, trip.Average_altitude);
        values.put(KEY_TRIP_LOCATION_ALTITUDE, trip.Location_altitude);
        values.put(KEY_TRIP_GPS_ALTITUDE, trip.GPS_altitude);
        values.put(KEY_TRIP_PRESSURE_ALTITUDE, trip.Pressure_altitude);
        values.put(KEY_TRIP_TIME, trip.Trip_Time);
        values.put(KEY_TRIP_DISTANCE, trip.Trip_Distance);
        values.put(KEY_TRIP_AVERAGE_SPEED, trip.Trip_Average_Speed);
        values.put(KEY_TRIP_MAX_SPEED, trip.Trip_Max_Speed);
        values.put(KEY_TRIP_CURR_SPEED, trip.Trip_Curr_Speed);
        values.put(KEY_TRIP_LATITUDE_LONGITUDE_ARRAY, trip.Trip_Latitude_Longitude_array);
        values.put(KEY_TRIP_GRAPH_ALTITUDE_ARRAY, trip.Trip_Graph_Altitude_array);

        // Inserting Row
        db.insert(TABLE_TRIP_DETAIL, null, values);
        // The row id returned by insert, or -1 on failure, is discarded, so callers cannot learn
        // the id just assigned.
        db.close(); // Closing database connection
    }

    // Getting All Trips
    public ArrayList<TripClassData> getAllTrip() {
        // An empty table gives an empty list, never null.
        ArrayList<TripClassData> tripClassDataArrayList= new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_TRIP_DETAIL;

        SQLiteDatabase db = this.getWritableDatabase();
        // With no ORDER BY, row order is whatever SQLite returns and is not guaranteed.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst already returned true, so the do-while reads the first row before
            // advancing, and it stops when moveToNext finds no more rows.
            do {
                TripClassData trip = new TripClassData();
                // Columns are looked up by name, so their position in the table does not matter.
                trip.Trip_ID = (cursor.getInt(cursor.getColumnIndex(KEY_TRIP_ID)));
                trip.Trip_Name = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_NAME)));
                trip.Trip_Date = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_DATE)));
                trip.Average_altitude = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_AVERAGE_ALTITUDE)));
                trip.Location_altitude = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_LOCATION_ALTITUDE)));
                trip.GPS_altitude = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_GPS_ALTITUDE)));
                trip.Pressure_altitude = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_PRESSURE_ALTITUDE)));
                trip.Trip_Time = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_TIME)));
                trip.Trip_Distance = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_DISTANCE)));
                trip.Trip_Average_Speed = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_AVERAGE_SPEED)));
                // Both speed columns are read as strings, and SQLite turns a stored integer into
                // its text form, so 42 comes back as "42".
                trip.Trip_Max_Speed = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_MAX_SPEED)));
                trip.Trip_Curr_Speed = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_CURR_SPEED)));
                trip.Trip_Latitude_Longitude_array = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_LATITUDE_LONGITUDE_ARRAY)));
                trip.Trip_Graph_Altitude_array = (cursor.getString(cursor.getColumnIndex(KEY_TRIP_GRAPH_ALTITUDE_ARRAY)));
                // Adding trip to list
                tripClassDataArrayList.add(trip);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tripClassDataArrayList;
    }

    // Updating single Trip
    public int updateTrip(TripClassData trip) {
        // The returned count is 1 when a row with trip.Trip_ID exists and 0 otherwise, since the
        // id is the primary key.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Trip_id is written back with the same value the WHERE clause matches, so the key stays
        // unchanged.
        values.put(KEY_TRIP_ID, trip.Trip_ID);
        values.put(KEY_TRIP_NAME, trip.Trip_Name);
        values.put(KEY_TRIP_DATE, trip.Trip_Date);
        values.put(KEY_TRIP_AVERAGE_ALTITUDE, trip.Average_altitude);
        values.put(KEY_TRIP_LOCATION_ALTITUDE, trip.Location_altitude);
        values.put(KEY_TRIP_GPS_ALTITUDE, trip.GPS_altitude);
        values.put(KEY_TRIP_PRESSURE_ALTITUDE, trip.Pressure_altitude);
        values.put(KEY_TRIP_TIME, trip.Trip_Time);
        values.put(KEY_TRIP_DISTANCE, trip.Trip_Distance);
        values.put(KEY_TRIP_AVERAGE_SPEED, trip.Trip_Average_Speed);
        values.put(KEY_TRIP_MAX_SPEED, trip.Trip_Max_Speed);
        values.put(KEY_TRIP_CURR_SPEED, trip.Trip_Curr_Speed);
        values.put(KEY_TRIP_LATITUDE_LONGITUDE_ARRAY, trip.Trip_Latitude_Longitude_array);
        values.put(KEY_TRIP_GRAPH_ALTITUDE_ARRAY, trip.Trip_Graph_Altitude_array);

        // updating row
        return db.update(TABLE_TRIP_DETAIL, values, KEY_TRIP_ID + " = ?",
                new String[]{String.valueOf(trip.Trip_ID)});
    }

    // Deleting single trip
    public void deleteTrip(int TripID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the primary key, so at most one row is removed. An unknown id removes nothing
        // and raises no error.
        db.delete(TABLE_TRIP_DETAIL, KEY_TRIP_ID + " = ?",
                new String[]{String.valueOf(TripID)});
    }
}
