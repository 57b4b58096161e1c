/*
 * Dagger factory whose get() and provideInstance both end in a new ApiService, so every call
 * returns a separate instance. newApiService builds one the same way from objects the caller
 * already holds. Whether those instances share one Retrofit builder, repository or cache depends
 * only on how the three providers are scoped.
 */
package com.privivio.beast.modules.api;

import dagger.internal.Factory;

import com.privivio.beast.modules.system.ConfigurationRepository;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds ApiService instances; the Retrofit builder, configuration and cache are taken from the
 * providers at each get().
 */
public final class ApiService_Factory implements Factory<ApiService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;
  /**
   * Supplies the MemoryCacheManager that ApiService takes as its third constructor argument.
   */
  private final Provider<MemoryCacheManager> cacheProvider;

  public ApiService_Factory(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<MemoryCacheManager> cacheProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(retrofitBuilderProvider, configurationRepositoryProvider, cacheProvider);
  }

  public static ApiService provideInstance(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<MemoryCacheManager> cacheProvider) {
    // Arguments resolve left to right: builder, then repository, then cache. A provider that
    // throws stops construction before the later ones are asked.
    return new ApiService(
        retrofitBuilderProvider.get(),
        configurationRepositoryProvider.get(),
        cacheProvider.get());
  }

  /**
   * Only stores the providers; nothing is requested or built until get().
   */
  public static ApiService_Factory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<MemoryCacheManager> cacheProvider) {
    return new ApiService_Factory(
        retrofitBuilderProvider,
        configurationRepositoryProvider,
        cacheProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static ApiService newApiService(
      Retrofit.Builder retrofitBuilder,
      ConfigurationRepository configurationRepository,
      MemoryCacheManager cache) {
    return new ApiService(retrofitBuilder, configurationRepository, cache);
  }
}
