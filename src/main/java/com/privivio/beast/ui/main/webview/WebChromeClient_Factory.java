/*
 * Supplies WebChromeClient objects for dependency injection from seven providers: the file
 * chooser, UriService, main activity presenter, WebView presenter, fullscreen component, external
 * browser service and Context. The constructor and create() only store the providers. get() passes
 * them all to provideInstance, which reads each once and constructs a new WebChromeClient on every
 * call. newWebChromeClient does the same from instances already in hand.
 */
package com.privivio.beast.ui.main.webview;

import dagger.internal.Factory;

import android.content.Context;

import com.privivio.beast.modules.common.ExternalBrowserService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.file.FileChooserService;
import com.privivio.beast.ui.main.MainActivityContract;

import javax.inject.Provider;

/**
 * Builds WebChromeClient instances; provider order must match WebChromeClient's constructor
 * parameters.
 */
public final class WebChromeClient_Factory implements Factory<WebChromeClient> {
  /**
   * Each provider is read once per get(). If a provider returns new objects, two clients from this
   * factory hold different instances; for example, each would get its own FileChooserService with
   * its own pending callback.
   */
  private final Provider<FileChooserService> fileChooserServiceProvider;
  private final Provider<UriService> uriServiceProvider;
  /**
   * Both presenters are typed by their contract interfaces, so any implementation the component
   * binds is accepted.
   */
  private final Provider<MainActivityContract.Presenter> mainActivityPresenterProvider;
  private final Provider<WebViewContract.Presenter> webViewPresenterProvider;
  private final Provider<FullscreenViewComponent> fullscreenViewComponentProvider;
  private final Provider<ExternalBrowserService> externalBrowserServiceProvider;
  /**
   * Context comes last here and in every method below, unlike the UriService, SystemService and
   * ConfigurationRepository factories, where it comes first.
   */
  private final Provider<Context> contextProvider;

  public WebChromeClient_Factory(
      Provider<FileChooserService> fileChooserServiceProvider,
      Provider<UriService> uriServiceProvider,
      Provider<MainActivityContract.Presenter> mainActivityPresenterProvider,
      Provider<WebViewContract.Presenter> webViewPresenterProvider,
      Provider<FullscreenViewComponent> fullscreenViewComponentProvider,
      Provider<ExternalBrowserService> externalBrowserServiceProvider,
      Provider<Context> contextProvider) {
    this.fileChooserServiceProvider = fileChooserServiceProvider;
    this.uriServiceProvider = uriServiceProvider;
    this.mainActivityPresenterProvider = mainActivityPresenterProvider;
    this.webViewPresenterProvider = webViewPresenterProvider;
    this.fullscreenViewComponentProvider = fullscreenViewComponentProvider;
    this.externalBrowserServiceProvider = externalBrowserServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WebChromeClient get() {
    // Passes the providers in the order they were declared; get() itself reads none of them.
    return provideInstance(
        fileChooserServiceProvider,
        uriServiceProvider,
        mainActivityPresenterProvider,
        webViewPresenterProvider,
        fullscreenViewComponentProvider,
        externalBrowserServiceProvider,
        contextProvider);
  }

  public static WebChromeClient provideInstance(
      Provider<FileChooserService> fileChooserServiceProvider,
      Provider<UriService> uriServiceProvider,
      Provider<MainActivityContract.Presenter> mainActivityPresenterProvider,
      Provider<WebViewContract.Presenter> webViewPresenterProvider,
      Provider<FullscreenViewComponent> fullscreenViewComponentProvider,
      Provider<ExternalBrowserService> externalBrowserServiceProvider,
      Provider<Context> contextProvider) {
    // Provider reads run in argument order, file chooser first and Context last. A provider that
    // throws stops the reads after it, and no client is built.
    return new WebChromeClient(
        fileChooserServiceProvider.get(),
        uriServiceProvider.get(),
        mainActivityPresenterProvider.get(),
        webViewPresenterProvider.get(),
        fullscreenViewComponentProvider.get(),
        externalBrowserServiceProvider.get(),
        contextProvider.get());
  }

  /**
   * Stores the providers unread, so creating the factory builds none of the seven dependencies.
   */
  public static WebChromeClient_Factory create(
      Provider<FileChooserService> fileChooserServiceProvider,
      Provider<UriService> uriServiceProvider,
      Provider<MainActivityContract.Presenter> mainActivityPresenterProvider,
      Provider<WebViewContract.Presenter> webViewPresenterProvider,
      Provider<FullscreenViewComponent> fullscreenViewComponentProvider,
      Provider<ExternalBrowserService> externalBrowserServiceProvider,
      Provider<Context> contextProvider) {
    return new WebChromeClient_Factory(
        fileChooserServiceProvider,
        uriServiceProvider,
        mainActivityPresenterProvider,
        webViewPresenterProvider,
        fullscreenViewComponentProvider,
        externalBrowserServiceProvider,
        contextProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static WebChromeClient newWebChromeClient(
      FileChooserService fileChooserService,
      UriService uriService,
      MainActivityContract.Presenter mainActivityPresenter,
      WebViewContract.Presenter webViewPresenter,
      FullscreenViewComponent fullscreenViewComponent,
      ExternalBrowserService externalBrowserService,
      Context context) {
    // No provider is involved, so the caller decides whether the instances passed in are shared
    // with other clients.
    return new WebChromeClient(
        fileChooserService,
        uriService,
        mainActivityPresenter,
        webViewPresenter,
        fullscreenViewComponent,
        externalBrowserService,
        context);
  }
}
