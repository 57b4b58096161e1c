package com.privivio.beast.modules.user;

import dagger.internal.Factory;

import com.privivio.beast.modules.api.ApiService;

import javax.inject.Provider;

/**
 * Builds SettingsService instances, taking ApiService from the provider at each get() call.
 */
public final class SettingsService_Factory implements Factory<SettingsService> {
  /**
   * Unresolved until get(); the provider decides whether SettingsService instances share one
   * ApiService.
   */
  private final Provider<ApiService> apiProvider;

  public SettingsService_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SettingsService get() {
    return provideInstance(apiProvider);
  }

  public static SettingsService provideInstance(Provider<ApiService> apiProvider) {
    // A new SettingsService on each call.
    return new SettingsService(apiProvider.get());
  }

  public static SettingsService_Factory create(Provider<ApiService> apiProvider) {
    // Stores the provider without calling it.
    return new SettingsService_Factory(apiProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static SettingsService newSettingsService(ApiService api) {
    return new SettingsService(api);
  }
}
