/*
 * Builds MainActivityPresenter instances for Dagger from thirteen providers, one for each
 * presenter constructor argument. The constructor only stores the providers. get() passes them to
 * the static provideInstance, which pulls one value from each provider and calls the presenter
 * constructor, so every get() call yields a new presenter. create() wraps providers in a factory,
 * and newMainActivityPresenter builds a presenter from values already in hand without any
 * provider. Every method lists the dependencies in the same order as the presenter constructor's
 * parameters.
 */
package com.privivio.beast.ui.main;

import dagger.internal.Factory;

import android.content.Context;

import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.common.ExternalBrowserService;
import com.privivio.beast.modules.common.HeaderModel;
import com.privivio.beast.modules.common.UriService;
import com.privivio.beast.modules.file.FileChooserService;
import com.privivio.beast.modules.login.LoginService;
import com.privivio.beast.modules.notifications.DeviceService;
import com.privivio.beast.modules.notifications.NotificationsService;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.modules.user.SettingsService;
import com.privivio.beast.modules.user.ToolsService;
import com.privivio.beast.modules.user.UserService;

import javax.inject.Provider;

/**
 * Dagger's Factory is used as a Provider<MainActivityPresenter>; nothing here caches the result,
 * so each get() constructs another presenter.
 */
public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {
  /**
   * Providers are kept unresolved, so each dependency is looked up when get() runs rather than
   * when the factory is built.
   */
  private final Provider<SystemService> systemServiceProvider;

  private final Provider<UriService> uriServiceProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<FileChooserService> fileChooserServiceProvider;

  private final Provider<SkinsService> skinsServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<HeaderModel> headerModelProvider;

  private final Provider<ToolsService> toolsServiceProvider;

  private final Provider<SettingsService> settingsServiceProvider;

  private final Provider<DeviceService> deviceServiceProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<ExternalBrowserService> externalBrowserServiceProvider;

  /**
   * Supplies the Context passed as the presenter's last argument; whether it is an application or
   * activity context depends on how that provider was bound.
   */
  private final Provider<Context> contextProvider;

  /**
   * Calls no provider, so a dependency that cannot yet be produced does not make building the
   * factory fail.
   */
  public MainActivityPresenter_Factory(
      Provider<SystemService> systemServiceProvider,
      Provider<UriService> uriServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FileChooserService> fileChooserServiceProvider,
      Provider<SkinsService> skinsServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<HeaderModel> headerModelProvider,
      Provider<ToolsService> toolsServiceProvider,
      Provider<SettingsService> settingsServiceProvider,
      Provider<DeviceService> deviceServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<ExternalBrowserService> externalBrowserServiceProvider,
      Provider<Context> contextProvider) {
    this.systemServiceProvider = systemServiceProvider;
    this.uriServiceProvider = uriServiceProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.fileChooserServiceProvider = fileChooserServiceProvider;
    this.skinsServiceProvider = skinsServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.headerModelProvider = headerModelProvider;
    this.toolsServiceProvider = toolsServiceProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.deviceServiceProvider = deviceServiceProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.externalBrowserServiceProvider = externalBrowserServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainActivityPresenter get() {
    // Shares the single construction routine with static callers.
    return provideInstance(systemServiceProvider, uriServiceProvider, loginServiceProvider, fileChooserServiceProvider, skinsServiceProvider, userServiceProvider, headerModelProvider, toolsServiceProvider, settingsServiceProvider, deviceServiceProvider, notificationsServiceProvider, externalBrowserServiceProvider, contextProvider);
  }

  /**
   * Resolves each provider exactly once, left to right, and passes the results straight to the
   * constructor; whether two presenters share a service depends on the provider, for example a
   * scoped provider returns the same object both times while an unscoped one builds a new one each
   * time.
   */
  public static MainActivityPresenter provideInstance(
      Provider<SystemService> systemServiceProvider,
      Provider<UriService> uriServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<FileChooserService> fileChooserServiceProvider,
      Provider<SkinsService> skinsServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<HeaderModel> headerModelProvider,
      Provider<ToolsService> toolsServiceProvider,
      Provider<SettingsService> settingsServiceProvider,
      Provider<DeviceService> deviceServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<ExternalBrowserService> externalBrowserServiceProvider,
      Provider<Context> contextProvider) {
    return new MainActivityPresenter(systemServiceProvider.get(), uriServiceProvider.get(), loginServiceProvider.get(), fileChooserServiceProvider.get(), skinsServiceProvider.get(), userServiceProvider.get(), headerModelProvider.get(), toolsServiceProvider.get(), settingsServiceProvider.get(), deviceServiceProvider.get(), notificationsServiceProvider.get(), externalBrowserServiceProvider.get(), contextProvider.get());
  }

  /**
   * Static way to obtain the factory; like the constructor, it leaves the providers unresolved.
   */
  public static MainActivityPresenter_Factory create(Provider<SystemService> systemServiceProvider,
      Provider<UriService> uriServiceProvider, Provider<LoginService> loginServiceProvider,
      Provider<FileChooserService> fileChooserServiceProvider,
      Provider<SkinsService> skinsServiceProvider, Provider<UserService> userServiceProvider,
      Provider<HeaderModel> headerModelProvider, Provider<ToolsService> toolsServiceProvider,
      Provider<SettingsService> settingsServiceProvider,
      Provider<DeviceService> deviceServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<ExternalBrowserService> externalBrowserServiceProvider,
      Provider<Context> contextProvider) {
    return new MainActivityPresenter_Factory(systemServiceProvider, uriServiceProvider, loginServiceProvider, fileChooserServiceProvider, skinsServiceProvider, userServiceProvider, headerModelProvider, toolsServiceProvider, settingsServiceProvider, deviceServiceProvider, notificationsServiceProvider, externalBrowserServiceProvider, contextProvider);
  }

  /**
   * Builds a presenter directly from dependencies the caller already holds, with no providers
   * involved; the presenter constructor is the only logic.
   */
  public static MainActivityPresenter newMainActivityPresenter(SystemService systemService,
      UriService uriService, LoginService loginService, FileChooserService fileChooserService,
      SkinsService skinsService, UserService userService, HeaderModel headerModel,
      ToolsService toolsService, SettingsService settingsService, DeviceService deviceService,
      NotificationsService notificationsService,
      ExternalBrowserService externalBrowserService, Context context) {
    return new MainActivityPresenter(systemService, uriService, loginService, fileChooserService, skinsService, userService, headerModel, toolsService, settingsService, deviceService, notificationsService, externalBrowserService, context);
  }
}
