package com.privivio.beast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * Nothing is cached here. Every get() takes a builder from builderProvider and builds a new
 * OkHttpClient from it.
 */
public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public ApplicationModule_ProvideOkHttpClientFactory(
      ApplicationModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static ApplicationModule_ProvideOkHttpClientFactory create(
      ApplicationModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new ApplicationModule_ProvideOkHttpClientFactory(module, builderProvider);
  }


  public static OkHttpClient provideInstance(
      ApplicationModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return proxyProvideOkHttpClient(module, builderProvider.get());
  }


  public static OkHttpClient proxyProvideOkHttpClient(
      ApplicationModule instance, OkHttpClient.Builder builder) {
    // provideOkHttpClient must not return null, as the message passed to checkNotNull states.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(builder), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, builderProvider);
  }
}
