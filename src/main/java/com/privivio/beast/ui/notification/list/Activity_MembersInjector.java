/*
 * Each injectMembers call takes one value from each provider. The presenter is set through the
 * shared base-activity helper, and the icon service is written straight into the screen's
 * iconService field.
 */
package com.privivio.beast.ui.notification.list;

import dagger.MembersInjector;

import com.privivio.beast.modules.common.IconService;
import com.privivio.beast.ui.BaseActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the notification list screen's presenter and icon service fields.
 */
public final class Activity_MembersInjector implements MembersInjector<Activity> {
  private final Provider<ActivityPresenter> presenterProvider;
  private final Provider<IconService> iconServiceProvider;

  public Activity_MembersInjector(
      Provider<ActivityPresenter> presenterProvider, Provider<IconService> iconServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.iconServiceProvider = iconServiceProvider;
  }

  public static MembersInjector<Activity> create(
      Provider<ActivityPresenter> presenterProvider, Provider<IconService> iconServiceProvider) {
    return new Activity_MembersInjector(presenterProvider, iconServiceProvider);
  }

  @Override
  public void injectMembers(Activity instance) {
    // Presenter first, then icon service; onCreate reads both only after injection has returned.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectIconService(instance, iconServiceProvider.get());
  }

  /**
   * Static, so a caller that already has an IconService can fill the field without a provider.
   */
  public static void injectIconService(Activity instance, IconService iconService) {
    instance.iconService = iconService;
  }
}
