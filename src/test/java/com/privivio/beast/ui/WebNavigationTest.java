/*
 * Exercises MainActivity's navigation by calling the web view's client callbacks directly with
 * fake main-frame requests and errors. It checks which links are stopped, which ask for storage
 * permission or open the browser, and how finished pages set orientation and bars. It also covers
 * back handling, how retry and refresh reload the last finished page, and where popups load.
 */
package com.privivio.beast.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privivio.beast.AppTestCase;
import com.privivio.beast.R;
import com.privivio.beast.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web navigation rules, through the callbacks the web engine calls.
 */
public class WebNavigationTest extends AppTestCase {

    /**
     * A minimal main-frame GET with a user gesture and no headers, enough for the client's URL
     * checks.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private WebViewClient client() {
        return shadowOf(webView()).getWebViewClient();
    }

    /**
     * True means the app took over the link and the web view must not load it.
     */
    private boolean overridden(String url) {
        return client().shouldOverrideUrlLoading(webView(), mainFrame(url));
    }

    private String lastPath() {
        return Uri.parse(lastLoadedUrl()).getPath();
    }

    @Test
    public void blockedBogusAndDownloadableLinksStopAndOtherLinksLoad() {
        MainActivity activity = startApp();
        String base = server.getBaseUrl();

        assertTrue(overridden("about:blank"));
        assertTrue(overridden(base + "tasks/%7B%7Bid%7D%7D"));
        assertFalse(overridden(base + "tasks/view.php?id=1"));
        // Links to other origins load in the web view here, whether a page or a document.
        assertFalse(overridden("https://example.org/tasks/list"));
        assertFalse(overridden("https://example.org/report.docx"));
        // None of the links so far asked for a permission; only a downloadable link on the
        // platform does.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        assertTrue(overridden(base + "files/report.docx"));
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Clears earlier starts so the browser intent read next is the one `urlRequested` just
        // made.
        shadowOf(activity).clearNextStartedActivities();
        activity.presenter.urlRequested(Uri.parse("https://example.org/news"), null);
        Intent browser = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/news", browser.getDataString());
    }

    @Test
    public void horizontalPagesLockLandscapeAndFullscreenRulesSetTheBars() {
        MainActivity activity = startLoggedIn();
        View toolbar = activity.findViewById(R.id.header);

        // A horizontal training page forces landscape, hides the toolbar and sets the fullscreen
        // system UI flag.
        finishPage("training/viewHtmlTraining.php?id=4");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, activity.getWindow().getDecorView().getSystemUiVisibility());

        // previewScorm is horizontal too, but on the fullscreen path, which keeps the bars.
        finishPage("scorm/previewScorm.php?id=4");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        // The dashboard restores unspecified orientation, the toolbar and visible system UI.
        finishPage("dashboard.php");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void backWalksTheWebHistoryOnlyWhenLoggedIn() {
        MainActivity activity = startLoggedIn();
        // Robolectric's web view has no real history, so the test says that one is there.
        shadowOf(webView()).setCanGoBack(true);

        activity.onBackPressed();
        // Logged in, back goes one step in the web history and the activity keeps running.
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.header)).getMenu().performIdentifierAction(R.id.menuLogout, 0);
        // After logout through the header menu, back finishes the activity even though the web
        // view could go back, so the counter stays at 1.
        shadowOf(webView()).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageErrorShowsTheWebErrorDialogWhoseRetryReloadsTheLastValidUrl() {
        MainActivity activity = startLoggedIn();
        finishPage("tasks/view.php?id=1");

        // The failing page is id=2, while the last finished page is id=1.
        client().onReceivedError(webView(), mainFrame(server.getBaseUrl() + "tasks/view.php?id=2"), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.error_webview_title).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));

        // Loading another page moves the last loaded URL away, so the reload that retry triggers
        // can be seen.
        webView().loadUrl(server.getBaseUrl() + "help.php");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Retry reloads the last finished page, not the one that failed nor the one loaded last.
        assertEquals("/tasks/view.php", lastPath());
        assertEquals("1", Uri.parse(lastLoadedUrl()).getQueryParameter("id"));
    }

    @Test
    public void pullToRefreshReloadsTheLastValidUrl() throws Exception {
        MainActivity activity = startLoggedIn();
        finishPage("tasks/view.php?id=1");
        // This load never finishes, so the last valid URL is still the id=1 page.
        webView().loadUrl(server.getBaseUrl() + "help.php");

        SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // Reads the layout's private listener field by reflection to fire the refresh callback the
        // way a pull gesture would.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();

        assertEquals("/tasks/view.php", lastPath());
    }

    @Test
    public void popupsLoadInTheWebViewExceptFromScormPagesWhichOpenTheBrowser() {
        MainActivity activity = startLoggedIn();
        String popup = "https://example.org/popup.html";

        // From an ordinary platform page, the popup's URL loads in the main web view.
        webView().loadUrl(server.getBaseUrl() + "tasks/view.php?id=1");
        openPopup(popup);
        assertEquals(popup, lastLoadedUrl());

        // From a SCORM preview, the popup goes to an external ACTION_VIEW intent instead, and the
        // web view stays on the SCORM page.
        webView().loadUrl(server.getBaseUrl() + "scorm/previewScorm.php?id=4");
        shadowOf(application).clearNextStartedActivities();
        openPopup(popup);
        assertEquals(popup, shadowOf(application).getNextStartedActivity().getDataString());
        assertTrue(lastLoadedUrl().contains("previewScorm.php"));
    }

    private void openPopup(String url) {
        // Builds the message the engine would pass to `onCreateWindow`, which must return true and
        // place a new web view in the transport.
        WebView.WebViewTransport transport = webView().new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(webView()).getWebChromeClient().onCreateWindow(webView(), false, true, message));
        WebView popup = transport.getWebView();
        // The popup's own client sees the start of its page, which is when the app decides where
        // the URL goes.
        shadowOf(popup).getWebViewClient().onPageStarted(popup, url, null);
        idle();
    }
}
