/*
 * Robolectric tests that drive the app through its navigation drawer and side entry points. They
 * cover the settings round trip and its effect on the home screen, the privacy and store links,
 * Back with the drawer open, a push message, and the billing and ad-consent classes. Each screen
 * test starts the app through App.start with no active network, and the open helper turns a drawer
 * tap into the activity it launched.
 */
package com.dornelio.gpsaltimeter;

import static com.dornelio.gpsaltimeter.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appizona.yehiahd.fastsave.FastSave;
import com.dornelio.gpsaltimeter.firebase.MyFirebaseMessagingService;
import com.dornelio.gpsaltimeter.inapp.IabException;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndMessagesTest {

    @Test
    public void settingsAreSavedShownAgainAndUsedByHome() {
        App.offline();
        App.addBarometer();
        ActivityController<HomeActivity> controller = App.start();
        HomeActivity home = controller.get();

        // Nothing is stored yet, so both groups show the 0 choices, metres and km/h.
        SettingsActivity settings = open(home, R.id.nav_settings, SettingsActivity.class);
        assertEquals(R.id.rb_meters, ((RadioGroup) settings.findViewById(R.id.rg_altitude_unit)).getCheckedRadioButtonId());
        assertEquals(R.id.rb_kmh, ((RadioGroup) settings.findViewById(R.id.rg_speed_unit)).getCheckedRadioButtonId());
        ((RadioGroup) settings.findViewById(R.id.rg_altitude_unit)).check(R.id.rb_feet);
        ((RadioGroup) settings.findViewById(R.id.rg_speed_unit)).check(R.id.rb_mih);
        ((SwitchCompat) settings.findViewById(R.id.switch_auto_average)).setChecked(true);

        // A fresh instance reads only what the listeners saved, which shows that each change was
        // stored as it was made.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.id.rb_feet, ((RadioGroup) again.findViewById(R.id.rg_altitude_unit)).getCheckedRadioButtonId());
        assertEquals(R.id.rb_mih, ((RadioGroup) again.findViewById(R.id.rg_speed_unit)).getCheckedRadioButtonId());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_auto_average)).isChecked());

        // Pausing and resuming makes HomeActivity read the new units, so the pressure and fix that
        // follow are shown in feet and mi/h.
        controller.pause().resume();
        App.sendPressure(900f);
        App.deliverFix(App.fix(47, 8, 400, 10, 0), 4);
        // The expected value truncates the altitude for 900 hPa to whole metres, then multiplies
        // by 3.28 and rounds.
        int metres = (int) SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 900f);
        assertEquals(Math.round(metres * 3.28) + ".0 Feet", text(home, R.id.txt_barometric_altitude));
        // The fix's speed of 10 m/s is 36 km/h, about 22.4 mi/h, so the label shows 22.
        assertEquals("22mi/h", text(home, R.id.txt_current_speed));
    }

    @Test
    public void privacyPolicyAndRateUs() {
        App.offline();
        HomeActivity home = App.start().get();

        PrivacyPolicyActivity privacy = open(home, R.id.nav_privacy, PrivacyPolicyActivity.class);
        assertEquals(privacy.getString(R.string.privacy_policy),
                ((TextView) privacy.findViewById(R.id.txt_privacy_policy)).getText().toString());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        // The rate item starts a view intent for the app's own store page, the one RateApp builds
        // from the package name.
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dornelio.gpsaltimeter", rate.getDataString());
    }

    @Test
    public void backClosesTheOpenDrawerFirstThenLeaves() {
        App.offline();
        HomeActivity home = App.start().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);

        home.onBackPressed();
        // Lets the drawer finish closing before the check.
        App.idleFor(1);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushMessageIsReadAndPostsNoNotification() {
        // The payload carries data keys and a notification body. The test checks only that
        // handling it posts no notification.
        Bundle payload = new Bundle();
        payload.putString("from", "sender");
        payload.putString("message", "New trail maps");
        payload.putString("AnotherActivity", "HomeActivity");
        payload.putString("gcm.notification.body", "New trail maps");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage(payload));

        NotificationManager notifications = (NotificationManager) App.context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void billingErrorsAndAdConsent() {
        // Both the exception and the result it carries must report the message passed in.
        IabException error = new IabException(3, "Billing unavailable");
        assertEquals("Billing unavailable", error.getMessage());
        assertEquals("Billing unavailable", error.getResult().getMessage());

        App.offline();
        // Starting the app runs StartActivity, which initialises FastSave; the consent dialog
        // saves through FastSave.
        HomeActivity home = App.start().get();
        eu_consent_Class.DoConsentProcess(home, home);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // A no sets both flags to true: consent is marked as answered, and ads are
        // non-personalised.
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET"));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"));
    }

    /**
     * Taps the drawer item and checks that it launched the expected screen. It then builds that
     * screen from the same intent and sets it up; asSubclass satisfies buildActivity's bound.
     */
    private static <T> T open(HomeActivity home, int item, Class<T> screen) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return screen.cast(Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next).setup().get());
    }
}
