/*
 * Exercises the WebChromeClient the app puts on its web view: the file chooser, the geolocation
 * prompt and fullscreen custom views. File chooser callbacks append their Uri arrays to chosen,
 * and geolocation callbacks append their allow flag to located, so tests assert the answers in
 * order. Results go back through receiveResult and onRequestPermissionsResult with the app's
 * request codes. For location, the page's own origin gets a rationale dialog and other origins are
 * refused at once. Once the platform permission is granted, no dialog is shown. The fullscreen
 * tests check the view tree, the header's visibility and the window's fullscreen flag while a
 * custom view is showing.
 */
package com.privivio.beast.ui.main.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.privivio.beast.AppTestCase;
import com.privivio.beast.R;
import com.privivio.beast.domain.common.RequestCode;
import com.privivio.beast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a page asks of the app through the web engine's WebChromeClient: files, location, fullscreen video.
 */
public class PageRequestsTest extends AppTestCase {

    /**
     * One entry per chooser callback call. A null entry records a chooser that handed back
     * nothing.
     */
    private final List<Uri[]> chosen = new ArrayList<>();
    private final List<Boolean> located = new ArrayList<>();

    private android.webkit.WebChromeClient chrome() {
        return shadowOf(webView()).getWebChromeClient();
    }

    /**
     * Passes null params, so the chooser uses the app's defaults. Returns the activity the main
     * screen started for its result.
     */
    private ShadowActivity.IntentForResult chooseFile() {
        chrome().onShowFileChooser(webView(), chosen::add, null);
        return shadowOf(controller.get()).getNextStartedActivityForResult();
    }

    private void askLocation(String origin) {
        chrome().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> located.add(allow));
    }

    /**
     * Waits until the latest alert dialog exists and is showing, then returns it.
     */
    private AlertDialog rationale() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Answers the location request as the system dialog would. Tests that answer granted first
     * grant the permission on the application.
     */
    private void answerLocationPermission(int result) {
        controller.get().onRequestPermissionsResult(RequestCode.LOCATION.getValue(), new String[]{ACCESS_FINE_LOCATION}, new int[]{result});
    }

    @Test
    public void chosenFileReachesThePage() {
        acceptPrivacyPolicy();
        startApp();

        ShadowActivity.IntentForResult chooser = chooseFile();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(RequestCode.FILE_CHOOSER.getValue(), chooser.requestCode);
        Uri file = Uri.parse("content://com.example.files/document/7");
        // The single chosen URI reaches the page as a one-element array.
        shadowOf(controller.get()).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen.get(0));
    }

    @Test
    public void cancelledChooserHandsBackNothingAndATakenPhotoIsTheCapturedFile() {
        acceptPrivacyPolicy();
        startApp();

        // A cancelled result reaches the callback as null, not as an empty array, and it is still
        // one call.
        shadowOf(controller.get()).receiveResult(chooseFile().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));

        Intent chooser = chooseFile().intent;
        // The chooser carries a camera capture intent as its first initial intent. An OK result
        // without data hands back that capture's output URI.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        shadowOf(controller.get()).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)}, chosen.get(1));
    }

    @Test
    public void locationIsRefusedToOtherOriginsAndAskedForTheSameOrigin() {
        MainActivity activity = startLoggedIn();
        // The dialog count before any prompt, so the asserts below can check that exactly one
        // dialog was added.
        int shown = ShadowDialog.getShownDialogs().size();

        // Another origin is refused at once, and no dialog is shown.
        askLocation("https://elsewhere.example.com");
        assertEquals(Arrays.asList(false), located);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // The login cached the phrases, which are fetched again: still one dialog.
        askLocation(server.getBaseUrl());
        settle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = rationale();
        assertEquals("Share your location?", shadowOf(dialog).getTitle().toString());
        assertEquals("This page asks for your location to fill it in for you.", shadowOf(dialog).getMessage().toString());
        assertEquals("Not now", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Accepting the rationale requests fine location with the location request code.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals(RequestCode.LOCATION.getValue(), request.requestCode);

        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION);
        answerLocationPermission(PackageManager.PERMISSION_GRANTED);
        // The grant answers the pending prompt with true, after the earlier false.
        assertEquals(Arrays.asList(false, true), located);
    }

    @Test
    public void locationIsRefusedWhenPostponedOrDeniedAndGivenAtOnceWhenGranted() {
        startApp();

        // Choosing Not now refuses the prompt. Accepting the rationale and then denying the system
        // permission also refuses.
        askLocation(server.getBaseUrl());
        rationale().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        askLocation(server.getBaseUrl());
        rationale().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        answerLocationPermission(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(false, false), located);

        // With the permission already granted, the prompt is answered true at once and no new
        // dialog appears.
        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        askLocation(server.getBaseUrl());
        assertEquals(Arrays.asList(false, false, true), located);
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void fullscreenVideoReplacesTheScreenUntilHidden() {
        MainActivity activity = startApp();
        android.webkit.WebChromeClient chrome = chrome();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View header = activity.findViewById(R.id.headerContainerView);
        View video = new View(activity);
        int[] dismissed = {0};

        // The video is wrapped in a container inside the content view, the header is hidden, and
        // the window goes fullscreen.
        chrome.onShowCustomView(video, () -> dismissed[0]++);
        assertSame(content, video.getParent().getParent());
        assertEquals(View.GONE, header.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Hiding removes the video, leaves the header in the content view and visible again,
        // clears the fullscreen flag, and calls the callback exactly once.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertSame(content, header.getParent());
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void secondFullscreenViewIsRefusedWhileOneShows() {
        MainActivity activity = startApp();
        android.webkit.WebChromeClient chrome = chrome();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View first = new View(activity);
        View second = new View(activity);
        int[] dismissed = {0, 0};

        // While the first view is showing, the second view is not attached and its callback is
        // called at once. The first view stays, and its callback is not called.
        chrome.onShowCustomView(first, () -> dismissed[0]++);
        chrome.onShowCustomView(second, () -> dismissed[1]++);
        assertSame(content, first.getParent().getParent());
        assertNull(second.getParent());
        assertArrayEquals(new int[]{0, 1}, dismissed);
    }
}
