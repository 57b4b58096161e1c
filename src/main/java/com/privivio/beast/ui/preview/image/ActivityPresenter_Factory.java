/*
 * get delegates to the static provideInstance, which reads the provider afresh on every call and
 * passes the result to the one-argument constructor. create wraps a provider in a new factory.
 */
package com.privivio.beast.ui.preview.image;

import dagger.internal.Factory;

import com.privivio.beast.modules.system.SystemService;

import javax.inject.Provider;

/**
 * Builds image preview ActivityPresenter instances from the SystemService provider.
 */
public final class ActivityPresenter_Factory implements Factory<ActivityPresenter> {
  private final Provider<SystemService> systemServiceProvider;

  public ActivityPresenter_Factory(Provider<SystemService> systemServiceProvider) {
    this.systemServiceProvider = systemServiceProvider;
  }

  @Override
  public ActivityPresenter get() {
    // No instance is cached here, so whether presenters share a SystemService depends on that
    // provider's scope.
    return provideInstance(systemServiceProvider);
  }

  public static ActivityPresenter provideInstance(Provider<SystemService> systemServiceProvider) {
    return new ActivityPresenter(systemServiceProvider.get());
  }

  public static ActivityPresenter_Factory create(Provider<SystemService> systemServiceProvider) {
    return new ActivityPresenter_Factory(systemServiceProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static ActivityPresenter newActivityPresenter(SystemService systemService) {
    return new ActivityPresenter(systemService);
  }
}
