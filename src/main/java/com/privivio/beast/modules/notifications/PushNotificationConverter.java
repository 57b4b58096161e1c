/*
 * Turns a Firebase push message's data map into a PushNotification. Messages whose data is empty
 * or lacks id, text or badge are rejected with an IOException. Otherwise the id field is parsed as
 * a JSON array of longs, the title falls back to the app name from SystemService when absent, and
 * the badge is parsed as an integer.
 */
package com.privivio.beast.modules.notifications;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.RemoteMessage;
import com.privivio.beast.domain.notifications.PushNotification;
import com.privivio.beast.modules.system.SystemService;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;

@SuppressWarnings("ALL")
public class PushNotificationConverter {

    private final ObjectMapper objectMapper;
    private final SystemService systemService;
    private final String TAG = this.getClass().getName();

    public PushNotificationConverter(ObjectMapper objectMapper, SystemService systemService) {
        this.objectMapper = objectMapper;
        this.systemService = systemService;
    }

    public PushNotification convert(RemoteMessage message) throws IOException, NumberFormatException {
        Map<String, String> data = message.getData();
        if (data.isEmpty()) {throw new IOException("Message had no data");}
        if (data.get("id") == null) {throw new IOException("Message had no id");}
        if (data.get("text") == null) {throw new IOException("Message had no text");}
        if (data.get("badge") == null) {throw new IOException("Message had no badge");}

        Log.d(TAG, "Notification data: " + data);

        // The id field must be JSON; for example "[12,12,7]" reads into the set {12, 7}, with
        // duplicates collapsed. Malformed JSON surfaces as an IOException from Jackson.
        HashSet<Long> ids = objectMapper.readValue(data.get("id"), new TypeReference<HashSet<Long>>(){});
        String title = data.get("title") != null ? data.get("title") : systemService.getAppName();
        String text  = data.get("text");
        // A non-numeric badge such as "3a" throws NumberFormatException, which the method declares
        // for its caller.
        Integer badge = Integer.valueOf(data.get("badge"));

        return new PushNotification(ids, title, text, badge);
    }
}
