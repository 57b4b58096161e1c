/*
 * Dagger factory pairing a Context provider with an ApiService provider. get() resolves the
 * Context first, then the ApiService, and passes both to a new SkinsService; newSkinsService does
 * the same with instances already in hand.
 */
package com.privivio.beast.modules.branding;

import dagger.internal.Factory;

import android.content.Context;

import com.privivio.beast.modules.api.ApiService;

import javax.inject.Provider;

/**
 * Builds a new SkinsService on every get(); the component keeps this factory unscoped.
 */
public final class SkinsService_Factory implements Factory<SkinsService> {
  private final Provider<Context> contextProvider;
  private final Provider<ApiService> apiProvider;

  /**
   * Stores the providers without calling them, so building this factory creates no Context,
   * ApiService or SkinsService.
   */
  public SkinsService_Factory(Provider<Context> contextProvider, Provider<ApiService> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public SkinsService get() {
    return provideInstance(contextProvider, apiProvider);
  }

  public static SkinsService provideInstance(
      Provider<Context> contextProvider,
      Provider<ApiService> apiProvider) {
    return new SkinsService(contextProvider.get(), apiProvider.get());
  }

  public static SkinsService_Factory create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiProvider) {
    return new SkinsService_Factory(contextProvider, apiProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static SkinsService newSkinsService(Context context, ApiService api) {
    return new SkinsService(context, api);
  }
}
