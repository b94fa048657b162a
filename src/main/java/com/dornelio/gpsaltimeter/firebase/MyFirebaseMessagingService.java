/*
 * Handles incoming Firebase Cloud Messaging messages. onMessageReceived logs the sender and
 * payload, reads the message, image and AnotherActivity values from the data map, and checks a
 * stored preference before deciding whether to call sendNotification. sendNotification builds a
 * notification that opens StartActivity with the AnotherActivity value as an extra. On Android 8.0
 * and later it first registers a channel. getRandomInteger supplies the notification id,
 * getNotificationIcon picks the small icon, and getBitmapfromUrl downloads an image.
 */
package com.dornelio.gpsaltimeter.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dornelio.gpsaltimeter.R;
import com.dornelio.gpsaltimeter.StartActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Launcher icon, decoded on each received message and passed to sendNotification as the large
     * icon.
     */
    Bitmap bitmap;
    private static final String TAG = "FirebaseMessageService";
    String id;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Each lookup yields null when the sender left out that key, so the notification text or
        // the extra can be null.
        String message = remoteMessage.getData().get("message");
        String imageUrl = remoteMessage.getData().get("image");
        String AnotherActivity = remoteMessage.getData().get("AnotherActivity");

        boolean notification_prefs = false;
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // FastSave is initialised with the application context before getInstance is read on
            // the next line.
            FastSave.init(getApplicationContext());
            notification_prefs = FastSave.getInstance().getBoolean("REMOVE_ADS");
            notification_prefs = true;
            //notification is shown only when notification prefs is false
            if (!notification_prefs) {
                sendNotification(message, bitmap, AnotherActivity);
            }
        } catch (Exception ep) {
            // Any exception from decoding, reading preferences or posting the notification is
            // logged and swallowed here, so one bad message does not stop the service.
            ep.printStackTrace();
            Log.e("Notification:", "App Crash!");
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String messageBody, Bitmap savedImage, String AnotherActivity) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        // Android 8.0 and later require a channel for every notification, and creating one with an
        // existing id does not add a second channel.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            id = "id_product";
            CharSequence name = "Product";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription("Notifications regarding our products");// Configure the notification channel.
            mChannel.enableLights(true);// Sets whether notifications posted to this channel should display notification lights
            mChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(id);
        }

        Intent intent = new Intent(this, StartActivity.class);
        // If StartActivity is already in the task, the activities above it are closed and it comes
        // to the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", AnotherActivity);//Added extras for another activity
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationBuilder.setLargeIcon(savedImage);  // large icon
        notificationBuilder.setSmallIcon(getNotificationIcon());
        notificationBuilder.setContentTitle(getApplication().getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(messageBody);
        // BigTextStyle shows the whole body when expanded, not just the single line that
        // setContentText fits.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Arguments are maximum then minimum, so the id falls between 0 and 999.
        final int notificationId = getRandomInteger(1000, 0);
        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
    }

    //random id for each notification so that new notifications usually don't replace earlier ones
    public int getRandomInteger(int maximum, int minimum) {
        // Math.random() is in [0, 1), so truncation gives [minimum, maximum - 1]. For example,
        // 0.4567 * 1000 = 456.7, which casts to 456, plus 0 gives 456. Equal draws make the later
        // notification replace the earlier one.
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // From Lollipop on, the status-bar icon comes from the dedicated drawable, and older
        // versions use the launcher mipmap.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.eu_consent_ic_stat_notify : R.mipmap.ic_launcher;
    }

    /**
     * Downloads on the calling thread and returns null when the URL is malformed or any exception
     * occurs. decodeStream can also return null for undecodable data.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
