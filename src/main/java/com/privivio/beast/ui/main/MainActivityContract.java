/*
 * Defines the two sides of the main screen's model-view-presenter pair, with MainActivity
 * implementing View. Both sides declare downloadFile and requestLocationPermission; MainActivity's
 * versions do the Android permission and DownloadManager work.
 */
package com.privivio.beast.ui.main;

import android.content.Intent;
import android.net.Uri;

import com.privivio.beast.ui.header.HeaderActivityContract;
import com.privivio.beast.ui.main.webview.LocationRequest;
import com.privivio.beast.ui.main.webview.WebViewContract;
import com.privivio.beast.ui.main.webview.swipe.SwipeRefreshWebView;

public interface MainActivityContract {
    interface Presenter extends HeaderActivityContract.Presenter {
        void bindWebView(SwipeRefreshWebView webView);
        void bindWebViewClient(WebViewContract.View webView);
        void downloadFile(Uri url);
        void handleIntent(Intent intent);
        void onBackPressed();
        /**
         * Re-declared from HeaderActivityContract.Presenter; MainActivity calls it from the retry
         * button of the web view error dialog.
         */
        @Override
        void onRefresh();
        void requestLocationPermission(LocationRequest next);
    }

    interface View extends HeaderActivityContract.View {
        void downloadFile(Uri url);
        void requestLocationPermission(LocationRequest next);
        void showModalNotificationSettingsReview(Runnable setReadCallback);
        void showModalWebviewError();
    }
}
