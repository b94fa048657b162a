package com.dornelio.gpsaltimeter.classes;

/**
 * One saved trip, as DBHandler stores it in the TripData table. Every value but the id is kept as
 * the text that was on screen when the trip was saved.
 */
public class TripClassData {

    public int Trip_ID;
    public String Trip_Name;
    public String Trip_Date;
    public String Average_altitude;
    public String Location_altitude;
    public String GPS_altitude;
    public String Pressure_altitude;
    public String Trip_Time;
    public String Trip_Distance;
    public String Trip_Average_Speed;
    public String Trip_Max_Speed;
    public String Trip_Curr_Speed;
    public String Trip_Latitude_Longitude_array;
    public String Trip_Graph_Altitude_array;
}
