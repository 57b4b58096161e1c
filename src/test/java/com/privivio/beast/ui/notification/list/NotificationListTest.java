/*
 * Robolectric tests of the notification list screen against the local platform server. Rows show a
 * title, text, age, tool icon and unread dot. A tap marks the item read and loads its link, a row
 * can be deleted, and a menu item marks all read. A failed load ends at the logout page. Tests
 * open the screen from the main screen's menu and wait for three rows, the notifications
 * PlatformServer seeds, before touching any row.
 */
package com.privivio.beast.ui.notification.list;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privivio.beast.AppTestCase;
import com.privivio.beast.R;
import com.privivio.beast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationListTest extends AppTestCase {

    /**
     * Logs in, taps the header's notification list item and builds the screen it started.
     */
    private Activity openList() {
        // Accepting the policy first keeps the main screen from launching the privacy policy
        // screen at startup (see PrivacyPolicyTest).
        acceptPrivacyPolicy();
        return openFromMenu(startLoggedIn(), R.id.menuNotificationList, Activity.class);
    }

    /**
     * ListView has child views only for laid-out rows, so every read goes through laidOut again
     * rather than keeping one result, and deleted or re-bound rows show up.
     */
    private static ListView rows(Activity list) {
        return laidOut(list.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.itemIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsTheNotificationsAndATapOpensOneMarksItReadAndGoesBack() {
        Activity list = openList();
        waitFor(() -> rows(list).getChildCount() == 3);

        View row = rows(list).getChildAt(0);
        assertEquals("New task assigned", text(row, R.id.itemTitle));
        assertEquals("Review the quarterly report by Friday.", text(row, R.id.itemContent));
        assertEquals("5 minutes ago", text(row, R.id.itemCreatedAt));
        assertEquals(R.drawable.notifications, iconOf(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemUnreadDot).getVisibility());
        // Row 2 is the seeded Event tomorrow, already read. Its tool's icon name, calendar-check,
        // is expected as wm_logo, and its dot is INVISIBLE, not GONE.
        View readRow = rows(list).getChildAt(2);
        assertEquals(R.drawable.wm_logo, iconOf(readRow));
        assertEquals(View.INVISIBLE, readRow.findViewById(R.id.itemUnreadDot).getVisibility());
        // #2E7D32 is the header colour of the user's skin on PlatformServer, not the default
        // skin's #6A1B9A, so this shows the user skin was applied.
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) list.toolbar.getBackground()).getColor());

        row.findViewById(R.id.itemListing).performClick();
        // PlatformServer records a request as method, path and then body, so this waits on the
        // request line alone; the next line checks that the body named only id 1.
        waitFor(() -> requested("POST /api/notifications/read"));

        assertTrue(requested("POST /api/notifications/read {\"data\":[1]}"));
        Uri page = Uri.parse(lastLoadedUrl());
        assertEquals("/tasks/view.php", page.getPath());
        assertEquals("1", page.getQueryParameter("id"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void deleteDropsTheRowOnTheServerAndInTheList() {
        Activity list = openList();
        waitFor(() -> rows(list).getChildCount() == 3);

        rows(list).getChildAt(1).findViewById(R.id.deleteNotification).performClick();
        waitFor(() -> rows(list).getChildCount() == 2);

        assertTrue(requested("DELETE /api/notifications/2"));
        assertEquals("New task assigned", text(rows(list).getChildAt(0), R.id.itemTitle));
        assertEquals("Event tomorrow", text(rows(list).getChildAt(1), R.id.itemTitle));
    }

    @Test
    public void markAllReadShowsWhileSomeAreUnreadAndMarksThemAllOnTheServer() {
        Activity list = openList();
        waitFor(() -> rows(list).getChildCount() == 3);
        MenuItem markAllRead = list.toolbar.getMenu().findItem(R.id.menuMarkAllRead);
        assertTrue(markAllRead.isVisible());

        list.onOptionsItemSelected(markAllRead);
        waitFor(() -> !markAllRead.isVisible());

        // All three ids are sent, including 3, which was already read.
        assertTrue(requested("POST /api/notifications/read {\"data\":[1,2,3]}"));
        assertEquals(View.INVISIBLE, rows(list).getChildAt(0).findViewById(R.id.itemUnreadDot).getVisibility());
    }

    @Test
    public void aFailedRequestLoadsTheLogoutPageAndGoesBack() {
        acceptPrivacyPolicy();
        MainActivity main = startLoggedIn();
        server.stop();
        main.onOptionsItemSelected(menuItem(R.id.menuNotificationList));
        Activity list = Robolectric.buildActivity(Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(list::isFinishing);

        assertEquals("/logout.php", Uri.parse(lastLoadedUrl()).getPath());
    }
}
