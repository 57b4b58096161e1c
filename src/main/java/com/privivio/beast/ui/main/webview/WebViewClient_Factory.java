/*
 * Supplies WebViewClient objects to the dependency graph by reading a UriService and a presenter
 * from its two providers and passing them to the constructor in that order. The static create and
 * newWebViewClient entry points let callers build the factory or a client without first holding a
 * factory.
 */
package com.privivio.beast.ui.main.webview;

import dagger.internal.Factory;

import com.privivio.beast.modules.common.UriService;

import javax.inject.Provider;

/**
 * Builds WebViewClient instances; the presenter is the one the page loads are routed through.
 */
public final class WebViewClient_Factory implements Factory<WebViewClient> {
  private final Provider<UriService> uriServiceProvider;
  private final Provider<WebViewContract.Presenter> presenterProvider;

  public WebViewClient_Factory(
      Provider<UriService> uriServiceProvider,
      Provider<WebViewContract.Presenter> presenterProvider) {
    this.uriServiceProvider = uriServiceProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public WebViewClient get() {
    // Each call reads both providers again, so whether two clients share one presenter depends
    // only on how the presenter provider is scoped.
    return provideInstance(uriServiceProvider, presenterProvider);
  }

  public static WebViewClient provideInstance(
      Provider<UriService> uriServiceProvider,
      Provider<WebViewContract.Presenter> presenterProvider) {
    return new WebViewClient(uriServiceProvider.get(), presenterProvider.get());
  }

  public static WebViewClient_Factory create(
      Provider<UriService> uriServiceProvider,
      Provider<WebViewContract.Presenter> presenterProvider) {
    return new WebViewClient_Factory(uriServiceProvider, presenterProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static WebViewClient newWebViewClient(
      UriService uriService,
      WebViewContract.Presenter presenter) {
    return new WebViewClient(uriService, presenter);
  }
}
