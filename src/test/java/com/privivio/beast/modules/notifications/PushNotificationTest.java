/*
 * Feeds Firebase data messages to PushNotificationService and checks the notification that results
 * and what tapping it starts. The saved tap intent is then delivered to MainActivity, either by
 * building the activity from it or through `newIntent` on a running one. The server's logs show
 * that the notification was marked read and the stored token registered after login. The `ids`
 * string decides between opening the list screen and one notification's page.
 */
package com.privivio.beast.modules.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.privivio.beast.AppTestCase;
import com.privivio.beast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushNotificationTest extends AppTestCase {

    private PushNotificationService service() {
        // Builds and creates a fresh service for each call, so nothing is carried between messages
        // except what the service itself stores.
        return Robolectric.buildService(PushNotificationService.class).create().get();
    }

    private NotificationManager manager() {
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    /**
     * A message's data map from keys and values; a null value leaves its key out.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Passing null lets a test drop one required field while keeping the others in the
            // same call.
            if (keysAndValues[i + 1] != null) {
                data.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return new RemoteMessage(data);
    }

    /**
     * Hands a push with these ids to the service and returns what a tap on its notification starts.
     */
    private Intent tapOnPush(String ids, int firstId) {
        // The notification is posted under the first id in the list, so the caller passes that id
        // to find it.
        service().onMessageReceived(message("id", ids, "text", "You have news", "badge", "1"));
        Notification notification = notifications().getNotification(firstId);
        // The saved intent is the one a real tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushBecomesANotificationWhoseTapOpensItAfterLoginWithTheStoredToken() {
        // Resolving the Firebase messaging action to this service proves the manifest registers
        // it.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.getPackageName());
        assertEquals(PushNotificationService.class.getName(),
                application.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // The token is only stored at this point; it is sent once a platform page finishes after
        // login.
        service().onNewToken("device-token-1");
        service().onMessageReceived(message("id", "[2]", "text", "Ann shared a document", "badge", "3"));

        Notification notification = notifications().getNotification(2);
        assertNotNull(manager().getNotificationChannel(notification.getChannelId()));
        // With no title key in the message, the notification uses the app's own title.
        assertEquals("Acme Portal", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ann shared a document", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.hasExtra(PushNotificationService.INTENT));

        // The privacy policy is accepted only here, because posting the notification did not need
        // it.
        acceptPrivacyPolicy();
        controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        waitFor(() -> lastLoadedUrl() != null);
        finishPage("dashboard.php");
        // Both calls happen only after the dashboard finishes: the tapped id is marked read and
        // the earlier token is registered.
        waitFor(() -> requested("POST /api/notifications/read {\"data\":[2]}")
                && requested("POST /api/notifications/device {\"data\":{\"token\":\"device-token-1\"}}"));
        // The read notification opens its document page, with the notification id as the query.
        Uri page = Uri.parse(lastLoadedUrl());
        assertEquals("/documents/view.php", page.getPath());
        assertEquals("2", page.getQueryParameter("id"));
    }

    @Test
    public void aMessageWithoutIdTextOrNumericBadgeIsDropped() {
        PushNotificationService service = service();
        // Each of these four lacks id, text or badge, or has a badge that is not a number, so none
        // is posted.
        service.onMessageReceived(message("text", "t", "badge", "1"));
        service.onMessageReceived(message("id", "[1]", "badge", "1"));
        service.onMessageReceived(message("id", "[1]", "text", "t"));
        service.onMessageReceived(message("id", "[1]", "text", "t", "badge", "many"));
        assertEquals(0, notifications().size());

        // An optional title key replaces the default title.
        service.onMessageReceived(message("id", "[1]", "text", "t", "badge", "1", "title", "Tasks"));
        assertEquals("Tasks", notifications().getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void anAggregatedPushOpensTheListAndASingleOneOpensItsNotification() {
        acceptPrivacyPolicy();
        MainActivity main = startLoggedIn();

        // More than one id opens the notification list screen and marks nothing read.
        controller.newIntent(tapOnPush("[1,3]", 1));
        assertEquals(com.privivio.beast.ui.notification.list.Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(requested("POST /api/notifications/read"));

        // A single id marks that notification read and loads its event page once the server
        // answers, hence the wait and the extra idle.
        controller.newIntent(tapOnPush("[3]", 3));
        waitFor(() -> requested("POST /api/notifications/read {\"data\":[3]}"));
        idle();
        assertEquals("/events/view.php", Uri.parse(lastLoadedUrl()).getPath());

        // Any list of more than one id goes to the list, even when its first id was just opened on
        // its own.
        controller.newIntent(tapOnPush("[3,4]", 3));
        assertEquals(com.privivio.beast.ui.notification.list.Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
