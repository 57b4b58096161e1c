/*
 * Yields a Retrofit.Builder, not a finished Retrofit. get() resolves an OkHttpClient and an
 * ObjectMapper from its two providers and hands both, with the module, to provideRetrofit,
 * rejecting a null result. Nothing is kept between calls, so each get() returns a new builder.
 */
package com.privivio.beast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit.Builder> {
  private final ApplicationModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<ObjectMapper> objectMapperProvider;

  public ApplicationModule_ProvideRetrofitFactory(
      ApplicationModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  public static ApplicationModule_ProvideRetrofitFactory create(
      ApplicationModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new ApplicationModule_ProvideRetrofitFactory(
        module, okHttpClientProvider, objectMapperProvider);
  }


  public static Retrofit.Builder provideInstance(
      ApplicationModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    // Both dependencies are resolved again on each call, the client before the mapper.
    return proxyProvideRetrofit(module, okHttpClientProvider.get(), objectMapperProvider.get());
  }


  /**
   * Takes ready values instead of providers, so it resolves nothing itself and does only the
   * module call and the null check.
   */
  public static Retrofit.Builder proxyProvideRetrofit(
      ApplicationModule instance, OkHttpClient okHttpClient, ObjectMapper objectMapper) {
    // provideRetrofit must not return null, as the message passed to checkNotNull states.
    return Preconditions.checkNotNull(
        instance.provideRetrofit(okHttpClient, objectMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit.Builder get() {
    return provideInstance(module, okHttpClientProvider, objectMapperProvider);
  }
}
