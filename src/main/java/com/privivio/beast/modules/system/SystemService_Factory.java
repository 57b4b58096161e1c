/*
 * Supplies SystemService objects for dependency injection from three providers: Context,
 * ConfigurationRepository and ApiService. get() passes the stored providers to provideInstance,
 * which reads each once, in that order, and constructs a new SystemService on every call. create()
 * wraps the providers without reading them, and newSystemService takes instances already built.
 */
package com.privivio.beast.modules.system;

import dagger.internal.Factory;

import android.content.Context;

import com.privivio.beast.modules.api.ApiService;

import javax.inject.Provider;

/**
 * Builds SystemService instances; the component wraps this factory so its interceptor can reach
 * SystemService before it exists.
 */
public final class SystemService_Factory implements Factory<SystemService> {
  private final Provider<Context> contextProvider;
  private final Provider<ConfigurationRepository> repositoryProvider;
  /**
   * Like the other two providers, this one is read only inside provideInstance and never in the
   * constructor.
   */
  private final Provider<ApiService> apiProvider;

  public SystemService_Factory(
      Provider<Context> contextProvider,
      Provider<ConfigurationRepository> repositoryProvider,
      Provider<ApiService> apiProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public SystemService get() {
    return provideInstance(contextProvider, repositoryProvider, apiProvider);
  }

  public static SystemService provideInstance(
      Provider<Context> contextProvider,
      Provider<ConfigurationRepository> repositoryProvider,
      Provider<ApiService> apiProvider) {
    // The three provider reads happen left to right. If one throws, the later ones are not read
    // and no SystemService is built.
    return new SystemService(contextProvider.get(), repositoryProvider.get(), apiProvider.get());
  }

  public static SystemService_Factory create(
      Provider<Context> contextProvider,
      Provider<ConfigurationRepository> repositoryProvider,
      Provider<ApiService> apiProvider) {
    return new SystemService_Factory(contextProvider, repositoryProvider, apiProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static SystemService newSystemService(
      Context context,
      ConfigurationRepository repository,
      ApiService api) {
    return new SystemService(context, repository, api);
  }
}
