/*
 * Builds ActivityPresenter instances for dependency injection by holding one Provider per
 * constructor argument and asking each for a value whenever an instance is requested. create wraps
 * a set of providers in a new factory, get hands them to provideInstance, and provideInstance
 * calls every provider once in constructor order. newActivityPresenter takes ready-made values
 * instead of providers. Nothing is cached, so each get call constructs a fresh presenter.
 */
package com.privivio.beast.ui.notification.list;

import dagger.internal.Factory;

import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.notifications.NotificationsService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.main.webview.WebViewContract;

import javax.inject.Provider;

public final class ActivityPresenter_Factory implements Factory<ActivityPresenter> {
  private final Provider<SystemService> systemServiceProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<SkinsService> skinsServiceProvider;

  /**
   * The provider for the web view client, whose value becomes the fourth constructor argument to
   * match the presenter's parameter order.
   */
  private final Provider<WebViewContract.View> webViewClientProvider;

  private final Provider<UriService> uriServiceProvider;

  public ActivityPresenter_Factory(Provider<SystemService> systemServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SkinsService> skinsServiceProvider,
      Provider<WebViewContract.View> webViewClientProvider,
      Provider<UriService> uriServiceProvider) {
    this.systemServiceProvider = systemServiceProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.skinsServiceProvider = skinsServiceProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.uriServiceProvider = uriServiceProvider;
  }

  @Override
  public ActivityPresenter get() {
    // Every call resolves all five providers again, so whether dependencies are shared between
    // presenters depends only on what the providers return.
    return provideInstance(
        systemServiceProvider,
        notificationsServiceProvider,
        skinsServiceProvider,
        webViewClientProvider,
        uriServiceProvider);
  }

  public static ActivityPresenter_Factory create(
      Provider<SystemService> systemServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SkinsService> skinsServiceProvider,
      Provider<WebViewContract.View> webViewClientProvider,
      Provider<UriService> uriServiceProvider) {
    return new ActivityPresenter_Factory(
        systemServiceProvider,
        notificationsServiceProvider,
        skinsServiceProvider,
        webViewClientProvider,
        uriServiceProvider);
  }

  /**
   * For callers that already hold the five dependencies; it bypasses the providers entirely.
   */
  public static ActivityPresenter newActivityPresenter(
      SystemService systemService,
      NotificationsService notificationsService,
      SkinsService skinsService,
      WebViewContract.View webViewClient,
      UriService uriService) {
    return new ActivityPresenter(
        systemService, notificationsService, skinsService, webViewClient, uriService);
  }

  public static ActivityPresenter provideInstance(
      Provider<SystemService> systemServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SkinsService> skinsServiceProvider,
      Provider<WebViewContract.View> webViewClientProvider,
      Provider<UriService> uriServiceProvider) {
    // The get calls run left to right, so providers are asked in order from the system service to
    // the URI service.
    return new ActivityPresenter(
        systemServiceProvider.get(),
        notificationsServiceProvider.get(),
        skinsServiceProvider.get(),
        webViewClientProvider.get(),
        uriServiceProvider.get());
  }
}
