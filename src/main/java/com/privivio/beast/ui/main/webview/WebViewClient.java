package com.privivio.beast.ui.main.webview;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.ui.main.webview.swipe.SwipeRefreshWebView;

import javax.inject.Inject;

/**
 * Client of the main WebView and the view side of WebViewContract: page loads are decided by the
 * presenter, and the presenter's requests are carried out on the bound web view.
 */
public class WebViewClient extends android.webkit.WebViewClient implements WebViewContract.View {
  private final UriService uriService;
  private final WebViewContract.Presenter presenter;
  private SwipeRefreshWebView webView;
  private boolean fileAttached = false;

  @Inject
  public WebViewClient(UriService uriService, WebViewContract.Presenter presenter) {
    this.uriService = uriService;
    this.presenter = presenter;
  }

  /**
   * Must run before any load.
   */
  public void bindWebView(SwipeRefreshWebView webView) {
    this.webView = webView;
  }

  @Override
  public void execJS(String js) {
    // The script's result is discarded, since a null callback is passed.
    webView.evaluateJavascript(js, null);
  }

  @Override
  public void loadUrl(Uri uri, String postData) {
    if (postData == null) {
      webView.loadUrl(uri.toString());
    } else {
      // The body is encoded with the platform default charset, which is UTF-8 on Android.
      webView.postUrl(uri.toString(), postData.getBytes());
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // Error pages are not remembered, so a refresh goes back to the last real page.
    if (!uriService.isErrorPage(Uri.parse(url))) {
      // This writes to the bound web view rather than the view argument, so bindWebView must have
      // run by now.
      webView.setLastValidUrl(url);
    }
    presenter.pageFinished(url);
  }

  /**
   * This variant is only called for the main frame, so failing subresources show no error.
   */
  @Override
  @SuppressWarnings("deprecation")
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    presenter.onWebviewError();
  }

  @Override
  public void setFileAttached(boolean attached) {
    this.fileAttached = attached;
  }

  /**
   * Stops the pull-to-refresh indicator once the page has fully loaded.
   */
  @Override
  public void setProgress(int progress) {
    if (progress >= 100) {
      // Values below 100 leave the indicator as it is. Any value from 100 up stops it.
      webView.setRefreshing(false);
    }
  }

  /**
   * Returns true to keep the web view from loading the url, which is whenever the presenter refuses
   * it.
   */
  @Override
  @SuppressWarnings("deprecation")
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return !presenter.loadResource(view, url);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // Passes the request's URL to the String variant, so both callbacks decide the same way.
    return shouldOverrideUrlLoading(view, request.getUrl().toString());
  }
}
