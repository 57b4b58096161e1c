/*
 * Builds WebAppInterface instances for Dagger from providers of its four constructor arguments.
 * get() delegates to provideInstance, which resolves each provider once and calls the constructor,
 * so each call yields a new object. create() offers the provider-based way in, and
 * newWebAppInterface the direct one.
 */
package com.privivio.beast.ui.main.webview;

import dagger.internal.Factory;

import android.content.Context;

import com.privivio.beast.modules.common.MediaTypeService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.ui.main.MainActivityContract;

import javax.inject.Provider;

/**
 * Providers are stored unresolved, so the presenter and the other dependencies are looked up only
 * when get() runs.
 */
public final class WebAppInterface_Factory implements Factory<WebAppInterface> {
  private final Provider<Context> contextProvider;

  private final Provider<UriService> uriServiceProvider;

  private final Provider<MediaTypeService> mediaTypeServiceProvider;

  private final Provider<MainActivityContract.Presenter> presenterProvider;

  public WebAppInterface_Factory(
      Provider<Context> contextProvider,
      Provider<UriService> uriServiceProvider,
      Provider<MediaTypeService> mediaTypeServiceProvider,
      Provider<MainActivityContract.Presenter> presenterProvider) {
    this.contextProvider = contextProvider;
    this.uriServiceProvider = uriServiceProvider;
    this.mediaTypeServiceProvider = mediaTypeServiceProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public WebAppInterface get() {
    return provideInstance(contextProvider, uriServiceProvider, mediaTypeServiceProvider, presenterProvider);
  }

  /**
   * Resolves the providers in constructor order: context, uri service, media type service, then
   * presenter.
   */
  public static WebAppInterface provideInstance(
      Provider<Context> contextProvider,
      Provider<UriService> uriServiceProvider,
      Provider<MediaTypeService> mediaTypeServiceProvider,
      Provider<MainActivityContract.Presenter> presenterProvider) {
    return new WebAppInterface(contextProvider.get(), uriServiceProvider.get(), mediaTypeServiceProvider.get(), presenterProvider.get());
  }

  public static WebAppInterface_Factory create(Provider<Context> contextProvider,
      Provider<UriService> uriServiceProvider, Provider<MediaTypeService> mediaTypeServiceProvider,
      Provider<MainActivityContract.Presenter> presenterProvider) {
    return new WebAppInterface_Factory(contextProvider, uriServiceProvider, mediaTypeServiceProvider, presenterProvider);
  }

  public static WebAppInterface newWebAppInterface(Context context, UriService uriService,
      MediaTypeService mediaTypeService, MainActivityContract.Presenter presenter) {
    return new WebAppInterface(context, uriService, mediaTypeService, presenter);
  }
}
