/*
 * Dagger factory for ToolsService: get pulls an ApiService from the provider and constructs a new
 * ToolsService, while the static helpers create the factory or build the service directly from a
 * given ApiService.
 */
package com.privivio.beast.modules.user;

import dagger.internal.Factory;

import com.privivio.beast.modules.api.ApiService;

import javax.inject.Provider;

public final class ToolsService_Factory implements Factory<ToolsService> {
  private final Provider<ApiService> apiProvider;

  public ToolsService_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ToolsService get() {
    // Nothing is cached here, so each get call returns a new instance.
    return provideInstance(apiProvider);
  }

  public static ToolsService provideInstance(Provider<ApiService> apiProvider) {
    return new ToolsService(apiProvider.get());
  }

  public static ToolsService_Factory create(Provider<ApiService> apiProvider) {
    return new ToolsService_Factory(apiProvider);
  }

  public static ToolsService newToolsService(ApiService api) {
    return new ToolsService(api);
  }
}
