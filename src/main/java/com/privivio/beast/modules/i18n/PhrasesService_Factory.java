package com.privivio.beast.modules.i18n;

import dagger.internal.Factory;

import com.privivio.beast.modules.api.ApiService;

import javax.inject.Provider;

/**
 * Builds PhrasesService instances, taking ApiService from the provider at each get() call.
 */
public final class PhrasesService_Factory implements Factory<PhrasesService> {
  /**
   * Held unresolved; what instance it yields, shared or not, is decided by whoever supplies it.
   */
  private final Provider<ApiService> apiProvider;

  public PhrasesService_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PhrasesService get() {
    return provideInstance(apiProvider);
  }

  public static PhrasesService provideInstance(Provider<ApiService> apiProvider) {
    // Each call returns a new PhrasesService; only the ApiService may be shared.
    return new PhrasesService(apiProvider.get());
  }

  public static PhrasesService_Factory create(Provider<ApiService> apiProvider) {
    return new PhrasesService_Factory(apiProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static PhrasesService newPhrasesService(ApiService api) {
    return new PhrasesService(api);
  }
}
