/*
 * Each injectMembers call reads one presenter and one SystemService from the providers. The
 * presenter goes through the base-activity helper, and the service is assigned straight to the
 * video screen's systemService field.
 */
package com.privivio.beast.ui.preview.video;

import dagger.MembersInjector;

import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.BaseActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the video preview's presenter and system service fields; the latter gives the cookie for
 * the stream.
 */
public final class Activity_MembersInjector implements MembersInjector<Activity> {
  private final Provider<ActivityPresenter> presenterProvider;
  private final Provider<SystemService> systemServiceProvider;

  public Activity_MembersInjector(
      Provider<ActivityPresenter> presenterProvider,
      Provider<SystemService> systemServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.systemServiceProvider = systemServiceProvider;
  }

  public static MembersInjector<Activity> create(
      Provider<ActivityPresenter> presenterProvider,
      Provider<SystemService> systemServiceProvider) {
    return new Activity_MembersInjector(presenterProvider, systemServiceProvider);
  }

  @Override
  public void injectMembers(Activity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // The service is set after the presenter, and both are in place once injectMembers returns.
    injectSystemService(instance, systemServiceProvider.get());
  }

  /**
   * Static, so an existing SystemService can be put into the field without a provider.
   */
  public static void injectSystemService(Activity instance, SystemService systemService) {
    instance.systemService = systemService;
  }
}
