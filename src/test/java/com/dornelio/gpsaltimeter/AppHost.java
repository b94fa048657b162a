package com.dornelio.gpsaltimeter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import elevation.ElevationServer;

/**
 * The app's start on this machine, where Robolectric is the host: starts the elevation stand-in,
 * launches StartActivity, follows it into HomeActivity, waits for its elevation request, prints
 * what the home screen shows and saves a picture of it under target/. Run by the README's start
 * command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        ElevationServer.start();
        HomeActivity home = App.start().get();
        App.finishBackgroundWork();
        int[] labels = {R.id.txt_avg_altitude, R.id.txt_gps_altitude, R.id.txt_location_altitude,
                R.id.txt_barometric_altitude, R.id.txt_latitude, R.id.txt_longitude, R.id.txt_gps_status,
                R.id.txt_trip_time, R.id.txt_current_speed, R.id.txt_avg_speed, R.id.txt_max_speed,
                R.id.txt_distance};
        System.out.println("== " + home.getTitle() + ": home screen ==");
        for (int id : labels) {
            TextView view = home.findViewById(id);
            String shown = view.getVisibility() == View.VISIBLE ? "\"" + view.getText() + "\"" : "(hidden)";
            System.out.println(home.getResources().getResourceEntryName(id) + ": " + shown);
        }
        System.out.println("panel: " + home.findViewById(R.id.map_layout).getTag());
        View screen = home.getWindow().getDecorView().getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/home.png");
    }
}
