package com.privivio.beast.ui.notification.list;

import a.a.c_2;

import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.notifications.NotificationsService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.main.webview.WebViewContract;

import javax.a.a_2;

/**
 * Builds list ActivityPresenter instances from five providers; a new presenter is created on every
 * get(), nothing is cached here.
 */
public final class ActivityPresenter_Factory implements c_2<ActivityPresenter> {
  private final a_2<SystemService> systemServiceProvider;

  private final a_2<NotificationsService> notificationsServiceProvider;

  private final a_2<SkinsService> skinsServiceProvider;

  private final a_2<WebViewContract.View> webViewClientProvider;

  private final a_2<UriService> uriServiceProvider;

  public ActivityPresenter_Factory(a_2<SystemService> systemServiceProvider,
      a_2<NotificationsService> notificationsServiceProvider,
      a_2<SkinsService> skinsServiceProvider,
      a_2<WebViewContract.View> webViewClientProvider,
      a_2<UriService> uriServiceProvider) {
    this.systemServiceProvider = systemServiceProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.skinsServiceProvider = skinsServiceProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.uriServiceProvider = uriServiceProvider;
  }

  @Override
  public ActivityPresenter get() {
    // Each call resolves all five providers afresh, so scoping is decided by the providers passed
    // in, not by this factory.
    return provideInstance(
        systemServiceProvider,
        notificationsServiceProvider,
        skinsServiceProvider,
        webViewClientProvider,
        uriServiceProvider);
  }

  public static ActivityPresenter_Factory create(
      a_2<SystemService> systemServiceProvider,
      a_2<NotificationsService> notificationsServiceProvider,
      a_2<SkinsService> skinsServiceProvider,
      a_2<WebViewContract.View> webViewClientProvider,
      a_2<UriService> uriServiceProvider) {
    return new ActivityPresenter_Factory(
        systemServiceProvider,
        notificationsServiceProvider,
        skinsServiceProvider,
        webViewClientProvider,
        uriServiceProvider);
  }

  /**
   * Constructs directly from already-resolved services, skipping the providers; argument order
   * must match the ActivityPresenter constructor.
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

  /**
   * Provider order here is system, notifications, skins, web view, uri; reordering the constructor
   * parameters requires reordering these calls.
   */
  public static ActivityPresenter provideInstance(
      a_2<SystemService> systemServiceProvider,
      a_2<NotificationsService> notificationsServiceProvider,
      a_2<SkinsService> skinsServiceProvider,
      a_2<WebViewContract.View> webViewClientProvider,
      a_2<UriService> uriServiceProvider) {
    return new ActivityPresenter(
        systemServiceProvider.get(),
        notificationsServiceProvider.get(),
        skinsServiceProvider.get(),
        webViewClientProvider.get(),
        uriServiceProvider.get());
  }
}
