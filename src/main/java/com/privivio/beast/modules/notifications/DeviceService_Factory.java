/*
 * Supplies DeviceService objects for dependency injection from two providers, one for
 * TokenRepository and one for ApiService. get() forwards both stored providers to provideInstance,
 * which reads each once, token repository first, and constructs a new DeviceService on every call.
 * create() wraps the providers without reading them, and newDeviceService takes ready instances.
 */
package com.privivio.beast.modules.notifications;

import dagger.internal.Factory;

import com.privivio.beast.modules.api.ApiService;

import javax.inject.Provider;

/**
 * Builds DeviceService instances from the token repository and ApiService providers.
 */
public final class DeviceService_Factory implements Factory<DeviceService> {
  private final Provider<TokenRepository> tokenRepositoryProvider;
  private final Provider<ApiService> apiProvider;

  public DeviceService_Factory(
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<ApiService> apiProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public DeviceService get() {
    return provideInstance(tokenRepositoryProvider, apiProvider);
  }

  public static DeviceService provideInstance(
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<ApiService> apiProvider) {
    // Argument order must stay in step with DeviceService's constructor: token repository first,
    // then the API.
    return new DeviceService(tokenRepositoryProvider.get(), apiProvider.get());
  }

  public static DeviceService_Factory create(
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<ApiService> apiProvider) {
    return new DeviceService_Factory(tokenRepositoryProvider, apiProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static DeviceService newDeviceService(TokenRepository tokenRepository, ApiService api) {
    return new DeviceService(tokenRepository, api);
  }
}
