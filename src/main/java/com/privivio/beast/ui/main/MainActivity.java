/*
 * Hosts the main web view behind a splash image and handles the Android-side work the web content
 * cannot do: file downloads, storage and location permissions, and state saving. onCreate injects
 * dependencies, configures the web view and hands it to the presenter. It then sets up the
 * download manager and either asks for write permission or shows the privacy policy. Downloads go
 * straight to the DownloadManager when storage permission is granted; otherwise they wait in the
 * DownloadModel queue until onRequestPermissionsResult drains it. Location requests stay pending
 * until the user answers the rationale dialog or the system prompt.
 */
package com.privivio.beast.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.ImageView;

import butterknife.Bind;

import com.privivio.beast.Application;
import com.privivio.beast.R;
import com.privivio.beast.domain.common.RequestCode;
import com.privivio.beast.modules.api.ApiService;
import com.privivio.beast.modules.common.DownloadModel;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.i18n.PhrasesService;
import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyService;
import com.privivio.beast.ui.header.HeaderActivity;
import com.privivio.beast.ui.main.webview.LocationRequest;
import com.privivio.beast.ui.main.webview.WebAppInterface;
import com.privivio.beast.ui.main.webview.WebChromeClient;
import com.privivio.beast.ui.main.webview.WebViewClient;
import com.privivio.beast.ui.main.webview.swipe.SwipeRefreshWebView;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class MainActivity extends HeaderActivity<MainActivityPresenter> implements MainActivityContract.View {
    /**
     * Held as one instance so removeCallbacks can cancel exactly the runnable that postDelayed
     * scheduled.
     */
    private final Runnable hideSplash = this::hideSplashScreen;
    // State of external storage write permission requesting
    private Boolean haveRequestedExternalWritePermission = false;

    @Inject
    ApiService apiService;

    @Inject
    PhrasesService phrasesService;

    @Inject
    PrivacyPolicyService privacyPolicyService;

    @Inject
    UriService uriService;

    @Inject
    WebAppInterface webAppInterface;

    @Inject
    WebChromeClient webChromeClient;

    @Inject
    WebViewClient webViewClient;

    private DownloadManager downloadManager;
    private DownloadModel downloadModel;
    private LocationRequest locationRequest;

    @Bind(R.id.splash)
    protected ImageView splash;
    @Bind(R.id.webView)
    protected SwipeRefreshWebView webView;

    /**
     * Stays true until hideSplashScreen runs; once it is false, setProgressBar stops scheduling
     * the hide.
     */
    private Boolean isSplashVisible = true;

    /**
     * Enqueues a download into the public Downloads/wm-downloads folder. The file name is only
     * known after a separate header request, so the Request is built now and enqueued later in the
     * asynchronous callback. Failures in that callback show the saveFailed toast, as do
     * synchronous failures such as the Request constructor rejecting a non-HTTP URI.
     */
    private void addToDownloadManager(final Uri url) {
        File downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File targetDirectory = new File(downloadDirectory.getAbsolutePath() + File.separator + "wm-downloads");

        try {
            showToast(getString(R.string.downloading));

            // A directory that cannot be created is only logged; the download still goes ahead.
            if (!targetDirectory.isDirectory() && !targetDirectory.mkdirs()) {
                Log.d(getClass().getName(), "Download directory not created:" + targetDirectory.getAbsolutePath());
            }

            final DownloadManager.Request request = new DownloadManager.Request(url);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The platform's session cookie goes only to the platform, never to another origin.
            if (uriService.isSameOrigin(url)) {
                request.addRequestHeader("Cookie", systemService.getCookieString());
            }

            apiService.getHeaders(url).subscribe(response -> {
                String contentValue = response.get("Content-Disposition");
                // File name is the quoted part after "filename=" in the Content-Disposition header
                String title = StringUtils.substringBetween(StringUtils.substringAfter(contentValue, "filename="), "\"");
                // Worked case: filename="a/b.pdf" yields a/b.pdf, and getName cuts it to b.pdf,
                // keeping the file inside wm-downloads. An unquoted name or a missing header gives
                // null, because StringUtils passes null through, and the URL-based name is used
                // instead.
                if (title != null) {
                    title = new File(title).getName();
                    // Names that would point at the folder itself or its parent are dropped as
                    // well.
                    if (title.isEmpty() || title.equals(".") || title.equals("..")) {
                        title = null;
                    }
                }
                if (title == null) {
                    title = uriService.renameForDownload(uriService.getFilename(url));
                }
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "wm-downloads" + File.separator + title);
                downloadManager.enqueue(request);
            }, error -> showToast(getString(R.string.saveFailed)));
        } catch (Exception e) {
            showToast(getString(R.string.saveFailed));
        }
    }

    // Adds all files in the download queue to the download manager
    private void downloadAllInQueue() {
        // Each URL is removed before it is handed on, so the loop ends even if enqueuing fails.
        while (!downloadModel.getQueue().isEmpty()) {
            Uri url = downloadModel.getQueue().removeFirst();
            addToDownloadManager(url);
        }
    }

    private void initDownloadManagerAndModel() {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadModel = new DownloadModel(downloadManager);
        // The receivers registered here are unregistered in onDestroy.
        downloadModel.registerReceivers(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initializeWebView() {
        webViewClient.bindWebView(webView);
        webView.setWebViewClient(webViewClient);

        // Exposes webAppInterface to page scripts under the global name AndroidApp.
        webView.addJavascriptInterface(webAppInterface, "AndroidApp");

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);
        // Appends the app's own identifier to the stock user agent instead of replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "; " + Application.buildUserAgentHeader(this));
        // Pages loaded over HTTPS may not pull in HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.setWebChromeClient(webChromeClient);

        webView.setLayerType(android.view.View.LAYER_TYPE_NONE, null);

        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = uriService.parse(url);
            // Only off-origin files and PDFs are downloaded natively. For example, a same-origin
            // report.pdf is downloaded, while a same-origin archive.zip triggers nothing here.
            if (!uriService.isSameOrigin(uri) || url.contains("pdfgen") || url.contains(".pdf")) {
                downloadFile(uri);
            }
        });
    }

    private void hideSplashScreen() {
        this.isSplashVisible = false;

        splash.setVisibility(android.view.View.GONE);
        webView.setVisibility(android.view.View.VISIBLE);
    }

    private void respondLocationRequest(Boolean allowed) {
        // Answers the pending request once and clears it, so a later result with nothing pending
        // does nothing.
        if (this.locationRequest != null) {
            this.locationRequest.apply(allowed);
            this.locationRequest = null;
        }
    }

    @Override
    public void downloadFile(Uri url) {
        Uri downloadUrl = uriService.createDownloadableUri(url);

        // Without storage permission the URL waits in the queue and is downloaded when the grant
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            downloadModel.getQueue().add(downloadUrl);
            requestWritePermissions();
        } else {
            addToDownloadManager(downloadUrl);
        }
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection must happen before the presenter and the injected services are used below.
        Application.getApplicationComponent().inject(this);
        this.presenter.setView(this);

        initializeWebView();

        // Initialise presenter
        presenter.bindWebView(webView);
        presenter.bindWebViewClient(webViewClient);
        presenter.handleIntent(getIntent());
        presenter.onCreate();

        initDownloadManagerAndModel();

        // Write permission is asked for only once the privacy policy has been accepted.
        if (privacyPolicyService.checkAccepted()) {
            requestWritePermissions();
        } else {
            showPrivacyPolicy();
        }
    }

    @Override
    public void onDestroy() {
        downloadModel.unregisterReceivers(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        presenter.handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Collects only the granted permissions, pairing each name with the result at the same
        // index.
        Set<String> permissionSet = new HashSet<>();

        for(int i = 0; i < permissions.length; i++) {
            if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionSet.add(permissions[i]);
            }
        }

        try {
            switch (RequestCode.forValue(requestCode)) {
                case WRITE_STORAGE:
                    if (permissionSet.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        downloadAllInQueue();
                    } else {
                        showToast(getApplicationContext().getString(R.string.errorDownloadPermission));
                    }
                    break;
                case LOCATION:
                    respondLocationRequest(permissionSet.contains(Manifest.permission.ACCESS_FINE_LOCATION));
                    break;
            }
        } catch (IllegalArgumentException ex) {
            // Any IllegalArgumentException raised in the switch, such as one from forValue, is
            // logged and the result dropped.
            Log.e("MainActivity", "Unknown permission request id.", ex);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The web view's history and page state are restored from the same bundle that
        // onSaveInstanceState filled.
        webView.restoreState(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Covers the case where the policy was accepted after onCreate. The flag set in
        // requestWritePermissions limits this to one request per activity instance.
        if(privacyPolicyService.checkAccepted() && !haveRequestedExternalWritePermission) {
            requestWritePermissions();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        webView.saveState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void requestLocationPermission(LocationRequest next) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Kept until the permission result or the postpone button answers it through
            // respondLocationRequest.
            this.locationRequest = next;

            Runnable requestPermission = () -> ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RequestCode.LOCATION.getValue());
            Runnable rejectLocationRequest = () -> respondLocationRequest(false);

            // take(1) shows the dialog for the first phrase set only, even if phrases are emitted
            // again later.
            phrasesService.getPhrases().take(1).subscribe(phrases ->
                presenter.showAlertDialog(
                        phrases.get("system.settings.geolocation.access.title"),
                        phrases.get("system.settings.geolocation.access.rationale"),
                        phrases.get("button.ok"),
                        requestPermission,
                        phrases.get("system.settings.geolocation.access.postpone"),
                        rejectLocationRequest
                )
            );
        } else {
            // Permission is already granted, so the request is answered at once without being
            // stored.
            next.apply(true);
        }
    }

    @Override
    public void requestWritePermissions() {
        haveRequestedExternalWritePermission = true;
        super.requestWritePermissions();
    }

    @Override
    public void setProgressBar(int progress) {
        // Each progress report cancels any pending hide, and only a value of 100 schedules a new
        // one after 1000 ms. A load that drops back below 100 within that second therefore keeps
        // the splash up.
        if(this.isSplashVisible) {
            handler.removeCallbacks(this.hideSplash);
            if (progress == 100) {
                handler.postDelayed(this.hideSplash, 1000);
            }
        }

        super.setProgressBar(progress);
    }

    @Override
    public void showModalNotificationSettingsReview(Runnable reviewCallback) {
        Resources resources = getResources();
        // Cancel does nothing; only the confirm button runs reviewCallback.
        showModalOkCancel(
                resources.getString(R.string.notifications_accountSetting_review_title),
                resources.getString(R.string.notifications_accountSetting_review_message),
                resources.getString(R.string.notifications_accountSetting_review_ok),
                reviewCallback,
                resources.getString(R.string.notifications_accountSetting_review_cancel),
                () -> {}
        );
    }

    @Override
    public void showModalWebviewError() {
        Resources resources = getResources();
        // The retry button reloads through the presenter's onRefresh.
        showModalRetry(
                resources.getString(R.string.error_webview_title),
                resources.getString(R.string.error_webview_message),
                resources.getString(R.string.navigation_tryAgain),
                () -> presenter.onRefresh()
        );
    }
}
