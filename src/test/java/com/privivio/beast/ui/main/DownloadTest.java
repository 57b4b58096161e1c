/*
 * Tests downloads started through the web view's bridge and download listener, and how the main
 * activity reacts to DownloadManager completion and notification-click broadcasts. Robolectric's
 * shadow DownloadManager records the queued requests, and helpers find them by URL path and read
 * back the saved file name and headers. TypedDownloadManager reports every finished file as a PDF,
 * and installPdfViewer registers an activity that can view PDFs, so the open-when-done path has
 * something to resolve to. Broadcasts are delivered by hand to the receivers registered on the
 * application, and the looper is idled afterwards. The tests cover the wait for storage
 * permission, file naming, sending the session cookie only to the app's own server, and the toast
 * shown when a file can't be opened.
 */
package com.privivio.beast.ui.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Pair;
import android.webkit.CookieManager;

import com.privivio.beast.AppTestCase;
import com.privivio.beast.R;
import com.privivio.beast.domain.common.RequestCode;
import com.privivio.beast.ui.main.webview.WebAppInterface;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = {AppTestCase.PostingWebView.class, DownloadTest.TypedDownloadManager.class})
public class DownloadTest extends AppTestCase {

    /**
     * Robolectric's DownloadManager has no media_type column; the real one gives the type the server sent.
     */
    @Implements(DownloadManager.class)
    public static class TypedDownloadManager extends ShadowDownloadManager {
        /**
         * Returns the same PDF type for every id, so a finished download's view intent has a type
         * that the test viewer's filter can match.
         */
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            return "application/pdf";
        }
    }

    private DownloadManager downloadManager() {
        return (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    // Scans ids from 0 up to the request count, which relies on the shadow numbering requests from
    // 0 in queue order. Only the path is compared, so queries are ignored. The test fails if no
    // queued request has that exact path.
    private long downloadId(String path) {
        ShadowDownloadManager downloads = shadowOf(downloadManager());
        for (long id = 0; id < downloads.getRequestCount(); id++) {
            if (shadowOf(downloads.getRequest(id)).getUri().getPath().equals(path)) {
                return id;
            }
        }
        throw new AssertionError(path + " not queued");
    }

    private ShadowDownloadManager.ShadowRequest download(long id) {
        return shadowOf(shadowOf(downloadManager()).getRequest(id));
    }

    // The last segment of the destination URI, that is, the file name the download is saved under.
    private String savedAs(long id) {
        return download(id).getDestination().getLastPathSegment();
    }

    // The object the app exposes to page JavaScript under the name AndroidApp.
    private WebAppInterface bridge() {
        return (WebAppInterface) shadowOf(webView()).getJavascriptInterface("AndroidApp");
    }

    // Queues a request directly, without going through the app, then sets its status on the
    // shadow. This gives the receivers a real download id in a known state.
    private long enqueued(int status) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(server.getBaseUrl() + "files/report.pdf"));
        long id = downloadManager().enqueue(request);
        shadowOf(request).setStatus(status);
        return id;
    }

    /**
     * Android hands a receiver the context that registered it, here MainActivity; Robolectric would hand its
     * ContextImpl.
     */
    private void broadcast(Intent intent) {
        // Only receivers whose filters match the intent are called. The idle afterwards runs
        // whatever they posted, such as toasts or started activities.
        for (BroadcastReceiver receiver : shadowOf(application).getReceiversForIntent(intent)) {
            receiver.onReceive(controller.get(), intent);
        }
        idle();
    }

    // Returns the text of the latest toast. If this broadcast showed no toast, that text is left
    // over from an earlier one.
    private String toastAfter(Intent broadcast) {
        broadcast(broadcast);
        return ShadowToast.getTextOfLatestToast();
    }

    private Intent completed(long id) {
        return new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
    }

    // Registers a viewer activity with a default-category ACTION_VIEW filter for application/pdf,
    // so a view intent for a PDF resolves and can be started.
    private void installPdfViewer() throws Exception {
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void downloadWaitsForStoragePermissionThenQueuesNamedFileThatOpensWhenComplete() throws Exception {
        MainActivity activity = startApp();
        CookieManager.getInstance().setCookie(server.getBaseUrl(), "PHPSESSID=s1");
        // Returning true means the app takes the print summary URL itself instead of letting the
        // web view load it. It is later queued as its own download.
        assertTrue(shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), server.getBaseUrl() + "print_summary.php"));
        // Without the storage permission, the bridge requests it and queues nothing yet.
        bridge().handleContent("/files/report.pdf", "/files/report.pdf", "application/pdf", true);

        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, shadowOf(downloadManager()).getRequestCount());

        // Granting the permission and feeding the result back with the storage request code
        // releases both pending downloads, which makes two requests.
        shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(RequestCode.WRITE_STORAGE.getValue(),
                new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadowOf(downloadManager()).getRequestCount() == 2);

        // A HEAD request for the file runs before it is queued. The saved name differs from the
        // URL's own file name, and the file goes into a wm-downloads folder.
        assertTrue(requested("HEAD /files/report.pdf"));
        long report = downloadId("/files/report.pdf");
        assertEquals("Quarterly report.pdf", savedAs(report));
        assertTrue(download(report).getDestination().getPath().endsWith("/wm-downloads/Quarterly report.pdf"));
        assertEquals("report.pdf", savedAs(downloadId("/print_summary.php")));
        // The request's first header carries the session cookie set above, because the file is on
        // the app's own server.
        Pair<String, String> header = download(report).getRequestHeaders().get(0);
        assertEquals("Cookie", header.first);
        assertTrue(header.second, header.second.contains("PHPSESSID=s1"));

        // Drains the activities started so far, so the next one read is the viewer opened on
        // completion.
        while (shadowOf(application).getNextStartedActivity() != null) { }
        installPdfViewer();
        // The status is set to successful before the completion broadcast, since the receiver
        // reads the download's state.
        download(report).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        broadcast(completed(report));
        // The view intent points at DownloadManager's URI for this id and carries the type from
        // TypedDownloadManager.
        Intent view = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(downloadManager().getUriForDownloadedFile(report), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void fileNameFromContentDispositionDropsThePathAndFallsBackOnADot() {
        shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
        startApp();
        // A name with ../ segments keeps only its last segment, q3.xls. The second call's name is
        // a single dot, and that download is saved as stats.xls instead.
        bridge().handleContent("/export.php?name=../../reports/q3.xls", "", "application/vnd.ms-excel", true);
        waitFor(() -> shadowOf(downloadManager()).getRequestCount() == 1);
        bridge().handleContent("/export.php?name=.", "", "application/vnd.ms-excel", true);
        waitFor(() -> shadowOf(downloadManager()).getRequestCount() == 2);

        // Ids 0 and 1 follow call order, because each waitFor lets the first request be queued
        // before the second call.
        assertEquals("q3.xls", savedAs(0));
        assertEquals("stats.xls", savedAs(1));
    }

    @Test
    public void aDownloadFromAnotherOriginGoesWithoutTheSessionCookieAndAFailedLookupIsSaid() throws Exception {
        shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
        startApp();
        CookieManager.getInstance().setCookie(server.getBaseUrl(), "PHPSESSID=s1");
        List<String> cookies = new CopyOnWriteArrayList<>();
        // A second server on a loopback port chosen by the system records the Cookie header of
        // each request. String.valueOf turns a missing header into the text null.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        other.start();
        // localhost with the other server's port counts as a different origin from the app's
        // server.
        String file = "http://localhost:" + other.getAddress().getPort() + "/files/report.pdf";

        // The download listener arguments are the URL, an empty user agent, an empty content
        // disposition, the type and a zero length.
        shadowOf(webView()).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 0);
        waitFor(() -> shadowOf(downloadManager()).getRequestCount() == 1);
        // The server is stopped once the first download is queued, so the second lookup below
        // cannot reach it.
        other.stop(0);
        // Exactly one request reached the other server, and it had no cookie. The queued download
        // has no headers at all.
        assertEquals(Collections.singletonList("null"), cookies);
        assertTrue(download(0).getRequestHeaders().isEmpty());

        shadowOf(webView()).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 0);
        // With the server gone the lookup fails, and the saveFailed toast is shown.
        waitFor(() -> application.getString(R.string.saveFailed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void completionSaysWhyAFileDoesNotOpen() {
        MainActivity activity = startApp();

        // A completion with no id and one for an unknown id (99) both say the file was not found.
        // A failed download says it failed. A successful download that no installed app can view
        // says the file is unknown.
        assertEquals(activity.getString(R.string.fileNotFound), toastAfter(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        assertEquals(activity.getString(R.string.fileNotFound), toastAfter(completed(99)));
        assertEquals(activity.getString(R.string.downloadFailed), toastAfter(completed(enqueued(DownloadManager.STATUS_FAILED))));
        assertEquals(activity.getString(R.string.unknownFile), toastAfter(completed(enqueued(DownloadManager.STATUS_SUCCESSFUL))));
    }

    @Test
    public void notificationClickOpensAFinishedFileOrSaysWhyNot() throws Exception {
        MainActivity activity = startApp();
        Intent click = new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED);

        // Notification clicks follow the same rules. A click without ids, or for an unknown id,
        // says not found, a running download says incomplete, and a failed one says it failed.
        assertEquals(activity.getString(R.string.fileNotFound), toastAfter(click));
        assertEquals(activity.getString(R.string.fileNotFound), toastAfter(new Intent(click)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{99})));
        assertEquals(activity.getString(R.string.downloadIncomplete), toastAfter(new Intent(click)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{enqueued(DownloadManager.STATUS_RUNNING)})));
        assertEquals(activity.getString(R.string.downloadFailed), toastAfter(new Intent(click)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{enqueued(DownloadManager.STATUS_FAILED)})));

        // Once a PDF viewer is installed, clicking the notification of a successful download opens
        // it with ACTION_VIEW.
        while (shadowOf(application).getNextStartedActivity() != null) { }
        installPdfViewer();
        broadcast(new Intent(click)
                .putExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS, new long[]{enqueued(DownloadManager.STATUS_SUCCESSFUL)}));
        assertEquals(Intent.ACTION_VIEW, shadowOf(application).getNextStartedActivity().getAction());
    }
}
