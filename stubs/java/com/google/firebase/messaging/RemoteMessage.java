/*
 * Stand-in for Firebase Cloud Messaging, a push service that cannot be had here: the host delivers
 * a message by calling onMessageReceived with a RemoteMessage built from its payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A message as delivered: "from" names the sender, "gcm.notification.body" carries the
 * notification's body, and every other key is part of the data payload.
 */
public class RemoteMessage {

    private static final String NOTIFICATION_BODY = "gcm.notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle payload) {
        from = payload.getString("from");
        for (String key : payload.keySet()) {
            if (!key.equals("from") && !key.equals(NOTIFICATION_BODY)) {
                data.put(key, payload.getString(key));
            }
        }
        notification = payload.containsKey(NOTIFICATION_BODY)
                ? new Notification(payload.getString(NOTIFICATION_BODY)) : null;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
