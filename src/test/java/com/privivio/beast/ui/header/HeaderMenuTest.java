/*
 * Drives the header toolbar's menu on a logged-in main screen item by item and checks what each
 * item does. Page items and the mobile/desktop switch are judged by the path and query of the last
 * loaded URL. Panel items are judged by the last JavaScript evaluated in the web view, dialog
 * items by the latest alert dialog, and screen items by the next started activity. Most tests tap
 * through the helpers below, which idle the main looper so posted work runs before the asserts.
 * The last test changes the test server's header items and session between page loads, and the
 * menu's visibility follows those changes.
 */
package com.privivio.beast.ui.header;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.privivio.beast.AppTestCase;
import com.privivio.beast.R;
import com.privivio.beast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The header menu, tapped through the toolbar's own menu once logged in.
 */
public class HeaderMenuTest extends AppTestCase {

    /**
     * Invokes the item through the toolbar's Menu object rather than by clicking a view. This
     * works whether or not the item is drawn as a view. The idle afterwards lets queued work
     * finish before the caller asserts.
     */
    private void tap(int id) {
        ((Toolbar) controller.get().findViewById(R.id.header)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Only the path is compared, so query parameters such as mobileDisplay do not affect these
     * checks.
     */
    private String lastPath() {
        return Uri.parse(lastLoadedUrl()).getPath();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees only the
     * screen its own tap started. If the tap started nothing, the chained calls throw.
     */
    private String startedScreen(MainActivity activity, int id) {
        tap(id);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pageItemsLoadTheirPagesAndTheModeSwitchReloadsWithTheOtherMode() {
        acceptPrivacyPolicy();
        startLoggedIn();

        tap(R.id.menuHome);
        assertEquals("/dashboard.php", lastPath());
        tap(R.id.menuHelp);
        assertEquals("/help.php", lastPath());

        // Reload is checked on a page that no menu item loads. The reload must therefore keep the
        // current path and its query (id=1) rather than go to a fixed page.
        finishPage("tasks/view.php?id=1");
        tap(R.id.menuReload);
        assertEquals("/tasks/view.php", lastPath());
        assertEquals("1", Uri.parse(lastLoadedUrl()).getQueryParameter("id"));

        // The mobile display flag is true at first. Desktop reloads the same path with false and
        // swaps which of the two mode items is visible.
        assertEquals("true", Uri.parse(lastLoadedUrl()).getQueryParameter("mobileDisplay"));
        tap(R.id.menuDesktop);
        assertEquals("/tasks/view.php", lastPath());
        assertEquals("false", Uri.parse(lastLoadedUrl()).getQueryParameter("mobileDisplay"));
        assertFalse(menuItem(R.id.menuDesktop).isVisible());
        assertTrue(menuItem(R.id.menuMobile).isVisible());

        // Switching back sets the flag to true again and shows the desktop item again.
        tap(R.id.menuMobile);
        assertEquals("true", Uri.parse(lastLoadedUrl()).getQueryParameter("mobileDisplay"));
        assertTrue(menuItem(R.id.menuDesktop).isVisible());
    }

    @Test
    public void searchAccountAndToolboxRunTheirPanelScripts() {
        acceptPrivacyPolicy();
        MainActivity activity = startLoggedIn();

        tap(R.id.menuSearch);
        assertEquals("togglePanel('search');", shadowOf(webView()).getLastEvaluatedJavascript());

        // The avatar is the account item's view in the toolbar, and gets the profile's picture.
        ImageView avatar = (ImageView) activity.findViewById(R.id.avatar);
        assertSame(avatar, menuItem(R.id.menuAccount).getActionView());
        // Advances the paused main looper 250 ms at a time until the avatar has a drawable,
        // because the picture arrives asynchronously.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return avatar.getDrawable() != null;
        });
        // A single ACTION_DOWN at (1, 1) on the avatar is enough to open the profile panel.
        avatar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("togglePanel('profile');", shadowOf(webView()).getLastEvaluatedJavascript());

        // performClick returns true only when a click listener handled the click.
        assertTrue(activity.findViewById(R.id.hamburgerInMenu).performClick());
        assertEquals("togglePanel('toolbox');", shadowOf(webView()).getLastEvaluatedJavascript());
    }

    @Test
    public void aboutShowsTheVersionAndLoginSettingsOnlySaveWhenLoggedIn() {
        acceptPrivacyPolicy();
        startLoggedIn();

        // The about dialog's title is the about string, a space, then the app's version.
        tap(R.id.menuAbout);
        assertEquals(application.getString(R.string.aboutTitle) + " 2.1.25",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // While logged in, the login settings dialog offers a save button as its positive button.
        tap(R.id.menuLoginSettings);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(application.getString(R.string.loginSettingsTitle), shadowOf(settings).getTitle().toString());
        assertEquals(application.getString(R.string.save), settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void screenItemsStartTheirScreens() {
        acceptPrivacyPolicy();
        MainActivity activity = startLoggedIn();

        // Each screen class is named Activity in its own package, so the fully qualified names are
        // what tell them apart.
        assertEquals(com.privivio.beast.ui.notification.list.Activity.class.getName(), startedScreen(activity, R.id.menuNotificationList));
        assertEquals(com.privivio.beast.ui.notification.settings.Activity.class.getName(), startedScreen(activity, R.id.menuNotificationSettings));
        assertEquals(com.privivio.beast.ui.privacyPolicy.Activity.class.getName(), startedScreen(activity, R.id.menuPrivacyPolicy));
    }

    @Test
    public void logoutLoadsTheLogoutPageAndHidesTheHeaderItems() {
        acceptPrivacyPolicy();
        startLoggedIn();

        tap(R.id.menuLogout);

        assertEquals("/logout.php", lastPath());
        // After logout every item listed here is hidden. The avatar is removed from the view
        // hierarchy, not just hidden.
        for (int id : new int[]{R.id.menuHome, R.id.menuSearch, R.id.menuNotificationList, R.id.menuHelp,
                R.id.menuAccount, R.id.menuDesktop, R.id.menuLogout}) {
            assertFalse(menuItem(id).isVisible());
        }
        assertNull(controller.get().findViewById(R.id.avatar));
    }

    /**
     * The account item shows while the profile, user impersonation or country emulation is on, and
     * an impersonated session hides notification settings.
     */
    @Test
    public void accountAndNotificationSettingsFollowTheHeaderAndTheSession() {
        acceptPrivacyPolicy();
        // With the profile header item switched off on the test server, the account item and its
        // avatar are absent when the app starts.
        server.setHeaderItem("profile", false, false);
        MainActivity activity = startLoggedIn();
        assertFalse(menuItem(R.id.menuAccount).isVisible());
        assertNull(activity.findViewById(R.id.avatar));

        // Turning country emulation on is enough to show the account item after the next page
        // finishes. waitFor covers the asynchronous header refresh.
        server.setHeaderItem("countryEmulation", false, true);
        finishPage("dashboard.php");
        waitFor(() -> menuItem(R.id.menuAccount).isVisible());

        server.setHeaderItem("countryEmulation", false, false);
        // Swapping emulation for impersonation, with an impersonated session, keeps the account
        // item visible and enabled while notification settings become hidden.
        server.setHeaderItem("userImpersonation", false, true);
        server.setImpersonated(true);
        finishPage("dashboard.php");
        waitFor(() -> !menuItem(R.id.menuNotificationSettings).isVisible());
        assertTrue(menuItem(R.id.menuAccount).isVisible());
        assertTrue(menuItem(R.id.menuAccount).isEnabled());
    }
}
