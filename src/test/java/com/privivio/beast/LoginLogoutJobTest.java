/*
 * Drives login and logout through MainActivity's login settings dialog, its header menu and
 * finished-page callbacks. It checks what reaches the web view as a form post, the stored
 * `login.*` preferences, cookies and the requests the server logged. Each test first accepts the
 * privacy policy. The helpers read the app's state only through the UI: `loggedIn` opens the
 * settings dialog and reads its positive button.
 */
package com.privivio.beast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.privivio.beast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: login and logout.
 */
public class LoginLogoutJobTest extends AppTestCase {

    /**
     * Robolectric keeps the most recently shown alert dialog, so this is whichever dialog the last
     * step opened, not necessarily one still showing.
     */
    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void tap(int menuItemId) {
        // Calls the activity's menu handler directly and then runs the main looper, so any dialog
        // or load the item starts is in place before the test reads it.
        controller.get().onOptionsItemSelected(menuItem(menuItemId));
        idle();
    }

    /**
     * Fills the showing login settings dialog (null keeps a field) and taps its positive button.
     */
    private void confirmLoginSettings(String username, String password) {
        // The caller must have just opened the login settings dialog; the assertion fails at once
        // if it was already dismissed.
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        if (username != null) {
            ((EditText) dialog.findViewById(R.id.username)).setText(username);
        }
        if (password != null) {
            ((EditText) dialog.findViewById(R.id.password)).setText(password);
        }
        // The positive button is Save or a login submit depending on the login state, so one
        // helper serves both paths.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String stored(String key) {
        // Null when the key was never written, while the logout path writes "" instead, so tests
        // can tell a blanked value from a missing one.
        return preferences().getString(key, null);
    }

    private void storeCredentials(String username, String password) {
        preferences().edit().putString("login.username", username).putString("login.password", password).commit();
    }

    /**
     * The login settings dialog offers Save only while logged in.
     */
    private boolean loggedIn() {
        // Searches the shown dialogs from the newest back, because other dialogs (a review prompt,
        // say) may have been shown later or still be open. It takes the first showing one with a
        // username field. It expects the tap to have shown that dialog.
        tap(R.id.menuLoginSettings);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.username) != null) {
                AlertDialog dialog = (AlertDialog) shown.get(i);
                String button = String.valueOf(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
                // Dismissed and idled so that the next check starts with no settings dialog open.
                dialog.dismiss();
                idle();
                return button.equals(application.getString(R.string.save));
            }
        }
    }

    @Test
    public void loginSettingsDialogPostsTheCredentialsToTheLoginPage() {
        // No credentials are stored, so the start lands on login_next.php with no autologin and
        // the dialog posts whatever is typed.
        acceptPrivacyPolicy();
        startApp();
        finishPage("login_next.php");

        // An empty password is still posted as an empty field, giving `password=&`.
        confirmLoginSettings("jane", "");
        assertEquals("/login_next.php", Uri.parse(webViewShadow().postedUrl).getPath());
        assertEquals("username=jane&password=&submitFrm=true", webViewShadow().postedData);

        // A wrong password comes back to the login page, where the dialog opens again with the stored name.
        finishPage("login.php?msg=incorrect_username_or_password");
        // The name typed before was stored, so the reopened dialog is prefilled and only the
        // password needs entering.
        assertEquals("jane", ((EditText) dialog().findViewById(R.id.username)).getText().toString());
        confirmLoginSettings(null, "s&cret");
        // The form body is URL-encoded, so "&" becomes %26 in the post while the preference keeps
        // the raw text.
        assertEquals("username=jane&password=s%26cret&submitFrm=true", webViewShadow().postedData);
        assertEquals("s&cret", stored("login.password"));
    }

    @Test
    public void saveWhenLoggedInOnlyStoresTheCredentials() {
        acceptPrivacyPolicy();
        // While logged in, the dialog's positive button is labelled Save and nothing is posted to
        // the web view.
        startLoggedIn();

        tap(R.id.menuLoginSettings);
        assertEquals(application.getString(R.string.save),
                String.valueOf(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        confirmLoginSettings("ann", "pw");
        assertNull(webViewShadow().postedData);
        assertEquals("ann", stored("login.username"));
        assertEquals("pw", stored("login.password"));
    }

    @Test
    public void finishedPlatformPageCountsAsLoggedIn() {
        acceptPrivacyPolicy();
        // A token stored before login must be sent to the device endpoint once a platform page
        // finishes.
        preferences().edit().putString("notifications.token", "token-1").commit();
        // The server reports an impersonated session, which shows the impersonation bar with the
        // name and role it returns.
        server.setImpersonated(true);
        MainActivity activity = startLoggedIn();
        TextView impersonationBar = (TextView) activity.findViewById(R.id.impersonationBar);
        // Token registration, the review dialog, the bar and the avatar image fetch each arrive
        // from background calls, so the test waits for all of them before asserting.
        waitFor(() -> requested("POST /api/notifications/device") && dialog() != null
                && impersonationBar.getVisibility() == View.VISIBLE && requested("GET /admin/genImage.php"));

        assertTrue(requested("POST /api/notifications/device {\"data\":{\"token\":\"token-1\"}}"));
        assertEquals("Signed in as Jane Doe (Staff)", impersonationBar.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.avatar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hamburgerInMenu).getVisibility());
        assertTrue(menuItem(R.id.menuLogout).isVisible());
        // The notification settings item stays hidden here even though the user is logged in.
        assertFalse(menuItem(R.id.menuNotificationSettings).isVisible());
        assertEquals(Color.parseColor("#2E7D32"),
                ((ColorDrawable) activity.findViewById(R.id.headerContainerView).getBackground()).getColor());

        // Tool 5 has no notification setting yet: the review dialog leads to the settings screen.
        assertEquals(application.getString(R.string.notifications_accountSetting_review_title),
                String.valueOf(shadowOf(dialog()).getTitle()));
        // The review dialog's positive button starts the notification settings screen rather than
        // loading a page.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(com.privivio.beast.ui.notification.settings.Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutDeletesTheTokenBlanksTheCredentialsAndLoadsTheLogoutPage() {
        acceptPrivacyPolicy();
        preferences().edit().putString("notifications.token", "token-1").commit();
        startLoggedIn();
        // Credentials and a session cookie are set after login, so the test can see that logout
        // removes them.
        storeCredentials("jane", "secret");
        CookieManager.getInstance().setCookie(server.getBaseUrl(), "PHPSESSID=abc");

        tap(R.id.menuLogout);
        // Deleting the token is a network call, so the test waits until the server logged the
        // DELETE with the token in the path.
        waitFor(() -> requested("DELETE /api/notifications/device/token-1"));
        // Logout writes empty strings rather than removing the keys.
        assertEquals("", stored("login.username"));
        assertEquals("", stored("login.password"));
        assertEquals("/logout.php", Uri.parse(lastLoadedUrl()).getPath());
        assertFalse(String.valueOf(CookieManager.getInstance().getCookie(server.getBaseUrl())).contains("PHPSESSID"));
        assertTrue(webViewShadow().wasClearHistoryCalled());
        assertFalse(menuItem(R.id.menuLogout).isVisible());
    }

    @Test
    public void platformLogoutPageLogsInAgainWithStoredCredentials() {
        acceptPrivacyPolicy();
        startLoggedIn();
        storeCredentials("jane", "secret");
        CookieManager.getInstance().setCookie(server.getBaseUrl(), "PHPSESSID=abc");

        // A finished platform logout page while credentials are stored posts them straight back to
        // the login form. It also clears the session cookie and history, and hides Logout until
        // the next page finishes.
        finishPage("login.php?logout=true");
        assertEquals("username=jane&password=secret&submitFrm=true", webViewShadow().postedData);
        assertFalse(String.valueOf(CookieManager.getInstance().getCookie(server.getBaseUrl())).contains("PHPSESSID"));
        assertTrue(webViewShadow().wasClearHistoryCalled());
        assertFalse(menuItem(R.id.menuLogout).isVisible());
    }

    /**
     * MainActivityPresenter.pageFinished: the login and forgot-password pages, the platform's
     * logout pages (logout=true, a refused login) and the engine's error page are no login.
     */
    @Test
    public void loginFormsPlatformLogoutAndErrorPagesDoNotCountAsLoggedIn() {
        acceptPrivacyPolicy();
        startApp();
        // None of these pages should unlock the menu: a `logout=true` or refused-login query on
        // any page, and the login and forgot-password pages themselves.
        for (String page : new String[]{"help.php?logout=true", "help.php?msg=incorrect_username_or_password",
                "login.php", "forgotPassword.php"}) {
            finishPage(page);
            assertFalse(page, loggedIn());
        }
        // A data: URL stands for the engine's error page, which is not on the platform's base URL.
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), "data:text/html,<h1>Error</h1>");
        idle();
        assertFalse(loggedIn());
        // No finished page so far counted as a login, so the token was never registered.
        assertFalse(requested("POST /api/notifications/device"));

        // An ordinary platform page after all of these does count, which shows the earlier checks
        // were not stuck.
        finishPage("help.php");
        waitFor(() -> menuItem(R.id.menuLogout).isVisible());
    }

    /**
     * LoginService.isAutologinEnabled: a stored username without a password, or the reverse, logs
     * in neither at the start nor on the platform's logout page.
     */
    @Test
    public void autologinNeedsAStoredUsernameAndPassword() {
        acceptPrivacyPolicy();
        // Username without password: the start still loads the plain login page, and nothing is
        // posted.
        storeCredentials("jane", "");
        startApp();
        assertEquals("/login_next.php", Uri.parse(lastLoadedUrl()).getPath());

        finishPage("dashboard.php");
        // Password without username: the platform logout page triggers no autologin post either.
        storeCredentials("", "secret");
        finishPage("login.php?logout=true");
        assertNull(webViewShadow().postedData);
    }
}
