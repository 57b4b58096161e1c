/*
 * Supplies UserService objects for dependency injection from an ApiService provider and a
 * UriService provider. get() forwards both stored providers to provideInstance, which reads each
 * once, API first, and constructs a new UserService on every call. create() wraps the providers
 * without reading them, and newUserService takes ready instances.
 */
package com.privivio.beast.modules.user;

import dagger.internal.Factory;

import com.privivio.beast.modules.api.ApiService;
import com.privivio.beast.modules.common.UriService;

import javax.inject.Provider;

/**
 * Builds UserService instances from the ApiService and UriService providers.
 */
public final class UserService_Factory implements Factory<UserService> {
  private final Provider<ApiService> apiProvider;
  private final Provider<UriService> uriServiceProvider;

  public UserService_Factory(
      Provider<ApiService> apiProvider,
      Provider<UriService> uriServiceProvider) {
    this.apiProvider = apiProvider;
    this.uriServiceProvider = uriServiceProvider;
  }

  @Override
  public UserService get() {
    return provideInstance(apiProvider, uriServiceProvider);
  }

  public static UserService provideInstance(
      Provider<ApiService> apiProvider,
      Provider<UriService> uriServiceProvider) {
    // A new UserService is built each time; whether callers share the API or UriService depends on
    // what the providers return.
    return new UserService(apiProvider.get(), uriServiceProvider.get());
  }

  public static UserService_Factory create(
      Provider<ApiService> apiProvider,
      Provider<UriService> uriServiceProvider) {
    return new UserService_Factory(apiProvider, uriServiceProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static UserService newUserService(ApiService api, UriService uriService) {
    return new UserService(api, uriService);
  }
}
