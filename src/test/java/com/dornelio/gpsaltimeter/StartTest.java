/*
 * Checks that starting offline opens HomeActivity with the "GPS Altimeter" toolbar title, the
 * drawer's items and its Communicate submenu, and zeroed trip readouts, and shares text, the
 * helper the other tests use to read a TextView.
 */
package com.dornelio.gpsaltimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theStartOpensHomeWithToolbarDrawerAndReadings() {
        App.offline();
        HomeActivity home = App.start().get();

        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("GPS Altimeter", toolbar.getTitle().toString());
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        for (int id : new int[] {R.id.nav_map, R.id.nav_saved_route, R.id.nav_settings}) {
            assertNotNull(drawer.findItem(id));
        }
        Menu communicate = drawer.findItem(R.id.Communicate).getSubMenu();
        // The drawer menu's findItem also searches submenus, so it returns the same item object as
        // the submenu lookup.
        assertSame(communicate.findItem(R.id.nav_rate_us), drawer.findItem(R.id.nav_rate_us));
        assertNotNull(communicate.findItem(R.id.nav_privacy));
        assertEquals("0 km/h", text(home, R.id.txt_current_speed));
        assertEquals("0 km", text(home, R.id.txt_distance));
        assertEquals("00:00:00", text(home, R.id.txt_trip_time));
        assertEquals("---", text(home, R.id.txt_barometric_altitude));
    }

    /**
     * Reads a TextView's current text by id; the other test classes import it statically.
     */
    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
