package com.privivio.beast;

import a.a.c_2;
import a.a.e;

import b.x;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.a.a_2;

import retrofit2.Retrofit;

/**
 * This provides a Retrofit.Builder and not a built Retrofit. Every get() returns a new builder, so
 * a base URL set by one caller is not seen by another.
 */
public final class ApplicationModule_ProvideRetrofitFactory implements c_2<Retrofit.Builder> {
  private final ApplicationModule module;
  private final a_2<x> okHttpClientProvider;
  private final a_2<ObjectMapper> objectMapperProvider;

  public ApplicationModule_ProvideRetrofitFactory(
      ApplicationModule module,
      a_2<x> okHttpClientProvider,
      a_2<ObjectMapper> objectMapperProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  public static ApplicationModule_ProvideRetrofitFactory create(
      ApplicationModule module,
      a_2<x> okHttpClientProvider,
      a_2<ObjectMapper> objectMapperProvider) {
    return new ApplicationModule_ProvideRetrofitFactory(
        module, okHttpClientProvider, objectMapperProvider);
  }


  public static Retrofit.Builder provideInstance(
      ApplicationModule module,
      a_2<x> okHttpClientProvider,
      a_2<ObjectMapper> objectMapperProvider) {
    // okHttpClientProvider is resolved before objectMapperProvider, and both are resolved again on
    // each call.
    return proxyProvideRetrofit(module, okHttpClientProvider.get(), objectMapperProvider.get());
  }


  public static Retrofit.Builder proxyProvideRetrofit(
      ApplicationModule instance, x okHttpClient, ObjectMapper objectMapper) {
    // provideRetrofit must not return null, as the message passed to e.a states.
    return e.a(
        instance.provideRetrofit(okHttpClient, objectMapper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit.Builder get() {
    return provideInstance(module, okHttpClientProvider, objectMapperProvider);
  }
}
