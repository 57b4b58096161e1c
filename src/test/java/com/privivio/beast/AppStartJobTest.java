/*
 * Robolectric tests of app start against a stub platform server. Each case sets up server or
 * preference state, launches MainActivity and then checks the shown dialogs, the started intents,
 * the loaded URLs and the requests the server recorded. The helpers read the latest alert dialog,
 * count the requests that start with a given prefix, and skip permission intents. The server,
 * controller, startApp, waitFor and web view shadow come from the base test case.
 */
package com.privivio.beast;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.privivio.beast.modules.common.ColorHelper;
import com.privivio.beast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the start (release check, reconnect dialog, default skin, privacy policy, resume).
 */
public class AppStartJobTest extends AppTestCase {

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String dialogTitle() {
        // Returns null when no dialog has been shown yet, so assertions compare a null title
        // instead of throwing.
        return dialog() == null ? null : String.valueOf(shadowOf(dialog()).getTitle());
    }

    private int count(String request) {
        int count = 0;
        for (String line : server.getRequests()) {
            // Matches by prefix, so a query string or a longer path beginning with the same text
            // is counted too.
            count += line.startsWith(request) ? 1 : 0;
        }
        return count;
    }

    /**
     * The next started screen that is not the storage permission request.
     */
    private Intent nextStarted(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Skips every queued permission request and returns the first other intent, or null once
        // none are left.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private Intent launchIntent() {
        return application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
    }

    @Test
    public void newerReleaseShowsTheUpdateDialogWhoseButtonOpensTheDownload() {
        acceptPrivacyPolicy();
        // Set to a release newer than the running app, so the update dialog appears.
        server.setReleaseVersion("2.1.26");
        MainActivity activity = startApp();

        assertEquals(activity.getString(R.string.updateTitle), dialogTitle());
        // No page is loaded while the update dialog holds up the start.
        assertNull(lastLoadedUrl());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.getBaseUrl() + "download/app.apk", download.getDataString());
    }

    @Test
    public void noReleaseShowsTheAppDisabledDialogWhoseRetryAsksAgain() {
        acceptPrivacyPolicy();
        server.setReleaseVersion(null);
        MainActivity activity = startApp();

        // onCreate and onResume each check the release.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertEquals(activity.getString(R.string.appDisabledTitle), dialogTitle());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
        // Three settings requests: the two checks at start plus the one triggered by the retry.
        assertEquals(3, count("GET /api/app/settings"));
        assertEquals(activity.getString(R.string.appDisabledTitle), dialogTitle());
        assertNull(lastLoadedUrl());
    }

    @Test
    public void storedCredentialsLogInAtStart() {
        acceptPrivacyPolicy();
        // commit rather than apply, so the values are written before the activity starts and reads
        // them.
        preferences().edit().putString("login.username", "jane").putString("login.password", "secret").commit();
        controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();

        waitFor(() -> webViewShadow().postedData != null);
        // The credentials are posted as form data to the login page instead of being put in the
        // URL.
        assertEquals("username=jane&password=secret&submitFrm=true", webViewShadow().postedData);
        assertEquals("/login_next.php", Uri.parse(webViewShadow().postedUrl).getPath());
    }

    @Test
    public void unreachablePlatformShowsOneReconnectDialogWhoseRetryRunsEveryQueuedRetry() throws IOException {
        acceptPrivacyPolicy();
        // The port is kept so the restarted server listens where the app already points.
        int port = Uri.parse(server.getBaseUrl()).getPort();
        server.stop();
        MainActivity activity = startApp();
        // Both the settings and the default skin fail; give the second failure time to queue.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);

        assertEquals(activity.getString(R.string.reconnectTitle), dialogTitle());
        // Both failed calls share a single dialog; a second dialog would make this count 2.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        server = PlatformServer.start(port);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The retry has to redo both the skin fetch and the page load for this to pass.
        waitFor(() -> lastLoadedUrl() != null && requested("GET /api/branding/skins/default"));
        assertEquals("/login_next.php", Uri.parse(lastLoadedUrl()).getPath());
    }

    @Test
    public void defaultSkinColoursFromThePlatformApplyToTheHeader() {
        acceptPrivacyPolicy();
        int pink = Color.parseColor("#AD1457");
        server.setDefaultHeaderColor("#AD1457");
        MainActivity activity = startApp();

        waitFor(() -> ((ColorDrawable) activity.findViewById(R.id.headerContainerView).getBackground()).getColor() == pink);
        // The status bar gets the tinted form of the header colour, not the colour itself.
        assertEquals(ColorHelper.tint(pink), activity.getWindow().getStatusBarColor());
        // The toolbar paints no background of its own over the container's colour.
        assertNull(activity.findViewById(R.id.header).getBackground());
    }

    @Test
    public void privacyPolicyOpensAtStartUntilAccepted() {
        MainActivity first = startApp();
        assertEquals(com.privivio.beast.ui.privacyPolicy.Activity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        acceptPrivacyPolicy();
        MainActivity second = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup().get();
        // Once the policy is accepted, nothing other than permission requests is started.
        assertNull(nextStarted(second));
    }

    /**
     * BaseActivityPresenter.checkRelease, reached on every resume: an app newer than the release
     * goes on, an older one (2.1.25 < 2.1.100 as versions, not as text) must update, no release
     * disables it.
     */
    @Test
    public void everyResumeChecksTheReleaseAgain() {
        acceptPrivacyPolicy();
        server.setReleaseVersion("2.1.24");
        MainActivity activity = startApp();
        // 2.1.24 is older than the app, so the start goes on to the login page.
        assertEquals("/login_next.php", Uri.parse(lastLoadedUrl()).getPath());

        server.setReleaseVersion("2.1.100");
        // Pausing and then resuming runs the release check again without recreating the activity.
        controller.pause().resume();
        waitFor(() -> dialog() != null);
        assertEquals(activity.getString(R.string.updateTitle), dialogTitle());

        server.setReleaseVersion(null);
        controller.pause().resume();
        waitFor(() -> activity.getString(R.string.appDisabledTitle).equals(dialogTitle()));
        // Two checks at start and one for each of the two resumes make four; extra checks still
        // pass.
        assertTrue(count("GET /api/app/settings") >= 4);
    }
}
