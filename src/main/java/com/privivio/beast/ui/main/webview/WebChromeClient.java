/*
 * Handles the WebView's browser-chrome callbacks for the main screen: popup windows, geolocation
 * prompts, page progress, fullscreen video and file uploads. Most callbacks turn the WebView event
 * into a call on the main activity presenter or the web view presenter. FullscreenViewComponent
 * keeps the fullscreen state between onShowCustomView and onHideCustomView. MediaPlayer completion
 * and errors both leave fullscreen the same way.
 */
package com.privivio.beast.ui.main.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.privivio.beast.domain.common.RequestCode;
import com.privivio.beast.modules.common.ExternalBrowserService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.file.FileChooserService;
import com.privivio.beast.ui.main.MainActivityContract;

import javax.inject.Inject;

public class WebChromeClient extends android.webkit.WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
  private final WebViewContract.Presenter webViewPresenter;
  private final MainActivityContract.Presenter mainActivityPresenter;
  private final FileChooserService fileChooserService;
  private final UriService uriService;
  private final FullscreenViewComponent fullscreenViewComponent;
  private final ExternalBrowserService externalBrowserService;
  private final Context context;

  @Inject
  public WebChromeClient(FileChooserService fileChooserService, UriService uriService, MainActivityContract.Presenter mainActivityPresenter, WebViewContract.Presenter webViewPresenter, FullscreenViewComponent fullscreenViewComponent, ExternalBrowserService externalBrowserService, Context context) {
    this.fileChooserService = fileChooserService;
    this.uriService = uriService;
    this.mainActivityPresenter = mainActivityPresenter;
    this.webViewPresenter = webViewPresenter;
    this.fullscreenViewComponent = fullscreenViewComponent;
    this.externalBrowserService = externalBrowserService;
    this.context = context;
  }

  /**
   * Completed playback and playback errors both end fullscreen through onHideCustomView, which
   * does nothing when no view is fullscreen.
   */
  @Override
  public void onCompletion(MediaPlayer mp) {
    mp.stop();
    onHideCustomView();
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    onHideCustomView();
    // Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
    return true;
  }

  @Override
  public boolean onCreateWindow(final WebView originalWebView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    // A throwaway WebView receives the popup's URL, which is then routed to the external browser or the original view
    WebView newWebView = new WebView(context);
    newWebView.setWebViewClient(new android.webkit.WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The decision uses the URL of the page that opened the popup, not the popup's target.
        // When the opener is allowed new windows, the target goes to the external browser;
        // otherwise it replaces the opener's page.
        if(uriService.shouldAllowNewWindow(uriService.parse(originalWebView.getUrl()))){
          externalBrowserService.open(uriService.parse(url));
        }
        else {
          originalWebView.loadUrl(url);
        }
      }
    });

    // WebView passes a WebViewTransport in resultMsg. Setting the new view in it and sending the
    // message completes the window creation, and returning true tells WebView a window was
    // provided.
    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
    transport.setWebView(newWebView);
    resultMsg.sendToTarget();
    return true;
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    Uri uri = uriService.parse(origin);
    LocationRequest request = new LocationRequest(uri, callback);

    // Cross-origin prompts are denied at once. Same-origin ones wait for the presenter, which must
    // eventually call apply or the page gets no answer.
    if (!uriService.isSameOrigin(uri)) {
      request.apply(false);
      return;
    }

    mainActivityPresenter.requestLocationPermission(request);
  }

  @Override
  public void onHideCustomView() {
    if (fullscreenViewComponent.destroyFrameLayout()) {
      mainActivityPresenter.hideFullScreenView();
    }
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    webViewPresenter.setWebViewProgress(newProgress);
  }

  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    // Null means a fullscreen view is already shown and this request was dismissed, so the
    // presenter is not asked to show anything.
    FrameLayout fullscreenViewContainer = fullscreenViewComponent.getFrameLayout(view, callback);
    if (fullscreenViewContainer != null) {
      mainActivityPresenter.showFullScreenView(fullscreenViewContainer);
    }
  }

  /**
   * Returning true tells WebView the chooser is handled here, so filePathCallback must later be
   * invoked. The callback is handed to the intent builder, and the result comes back under
   * RequestCode.FILE_CHOOSER.
   */
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
    mainActivityPresenter.requestWritePermissions();
    mainActivityPresenter.startActivity(
        fileChooserService.getImageCaptureAndFileChooserIntent(filePathCallback),
        RequestCode.FILE_CHOOSER);

    return true;
  }
}
