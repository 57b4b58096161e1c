/*
 * Robolectric tests of the notification settings screen against the local platform server. Each
 * tool gets a row with its phrase and an on/off switch, and a switch saves only its own tool's
 * state. Enable all and Disable all menu items save every tool and swap which of them is visible,
 * and a warning dialog appears when the system blocks the app's notifications. The seeded tools
 * are 3 Tasks on, 4 Documents off and 5 Events with no state. One test checks the adapter's all-on
 * rule without opening the screen.
 */
package com.privivio.beast.ui.notification.settings;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.privivio.beast.AppTestCase;
import com.privivio.beast.R;
import com.privivio.beast.domain.notifications.NotificationsSetting;
import com.privivio.beast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationSettingsTest extends AppTestCase {

    /**
     * Logs in, taps the header's notification settings item and builds the screen it started.
     */
    private Activity openSettings() {
        // Accepting first keeps the privacy policy screen from opening at startup.
        acceptPrivacyPolicy();
        return openFromMenu(startLoggedIn(), R.id.menuNotificationSettings, Activity.class);
    }

    private static ListView rows(Activity settings) {
        return laidOut(settings.listView);
    }

    private static Switch switchOf(Activity settings, int row) {
        return (Switch) rows(settings).getChildAt(row).findViewById(R.id.itemEnabled);
    }

    @Test
    public void settingsShowTheirPhrasesAndSwitchesAndASwitchSavesItsSetting() {
        Activity settings = openSettings();
        waitFor(() -> rows(settings).getChildCount() == 3);

        // Names come from the server's phrases for the tools' phrase tags, such as tool.tasks
        // giving Tasks.
        String[] names = {"Tasks", "Documents", "Events"};
        boolean[] states = {true, false, true};
        for (int row = 0; row < 3; row++) {
            assertEquals(names[row], ((TextView) rows(settings).getChildAt(row).findViewById(R.id.itemName)).getText().toString());
            assertEquals(states[row], switchOf(settings, row).isChecked());
        }
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) settings.toolbar.getBackground()).getColor());
        // Events had no state yet: it shows as on and is saved so.
        waitFor(() -> requested("POST /api/notifications/settings {\"data\":{\"5\":true}}"));

        // Turning on Documents, tool 4, saves only that tool, not the whole list.
        switchOf(settings, 1).performClick();
        waitFor(() -> requested("POST /api/notifications/settings {\"data\":{\"4\":true}}"));
    }

    @Test
    public void enableAllAndDisableAllSaveEverySettingAndSwapWhichOfThemShows() {
        Activity settings = openSettings();
        waitFor(() -> rows(settings).getChildCount() == 3);
        Menu menu = settings.toolbar.getMenu();
        // Documents is off, so only Enable all is offered.
        assertTrue(menu.findItem(R.id.menuEnableAll).isVisible());
        assertFalse(menu.findItem(R.id.menuDisableAll).isVisible());

        settings.onOptionsItemSelected(menu.findItem(R.id.menuEnableAll));
        waitFor(() -> requested("POST /api/notifications/settings {\"data\":{\"3\":true,\"4\":true,\"5\":true}}"));
        // idle runs pending main-thread work, so the switches and menu reflect the save before
        // they are read.
        idle();
        assertTrue(switchOf(settings, 1).isChecked());
        assertFalse(menu.findItem(R.id.menuEnableAll).isVisible());
        assertTrue(menu.findItem(R.id.menuDisableAll).isVisible());

        settings.onOptionsItemSelected(menu.findItem(R.id.menuDisableAll));
        waitFor(() -> requested("POST /api/notifications/settings {\"data\":{\"3\":false,\"4\":false,\"5\":false}}"));
        idle();
        assertFalse(switchOf(settings, 0).isChecked());
        assertTrue(menu.findItem(R.id.menuEnableAll).isVisible());
        assertFalse(menu.findItem(R.id.menuDisableAll).isVisible());
    }

    @Test
    public void aSettingWithNoStateYetCountsAsOn() {
        // The adapter is built with no screen around it, and only setData and areAllItemsEnabled
        // are used. Here areAllItemsEnabled is expected to report whether every setting is on:
        // [true, null] gives true, [false, null] gives false.
        ListAdapter adapter = new ListAdapter(null, null, null);

        adapter.setData(Arrays.asList(new NotificationsSetting(3L, "Tasks", true, "icon"),
                new NotificationsSetting(5L, "Events", null, "icon")));
        assertTrue(adapter.areAllItemsEnabled());

        adapter.setData(Arrays.asList(new NotificationsSetting(4L, "Documents", false, "icon"),
                new NotificationsSetting(5L, "Events", null, "icon")));
        assertFalse(adapter.areAllItemsEnabled());
    }

    @Test
    public void aWarningShowsWhenTheSystemsNotificationsAreOff() {
        // Robolectric's NotificationManager shadow reports notifications as disabled before the
        // screen opens, so the screen sees them off while it opens.
        shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);

        openSettings();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(application.getString(R.string.notifications_enabled_review_title),
                shadowOf(dialog).getTitle().toString());
    }
}
