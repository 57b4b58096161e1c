package com.privivio.beast;

import a.a.c_2;
import a.a.e;

import b.x;

import javax.a.a_2;

/**
 * Nothing is cached here. Every get() takes a builder from builderProvider and builds a new x from
 * it.
 */
public final class ApplicationModule_ProvideOkHttpClientFactory implements c_2<x> {
  private final ApplicationModule module;
  private final a_2<x.a_2> builderProvider;

  public ApplicationModule_ProvideOkHttpClientFactory(
      ApplicationModule module, a_2<x.a_2> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static ApplicationModule_ProvideOkHttpClientFactory create(
      ApplicationModule module, a_2<x.a_2> builderProvider) {
    return new ApplicationModule_ProvideOkHttpClientFactory(module, builderProvider);
  }


  public static x provideInstance(
      ApplicationModule module, a_2<x.a_2> builderProvider) {
    return proxyProvideOkHttpClient(module, builderProvider.get());
  }


  public static x proxyProvideOkHttpClient(
      ApplicationModule instance, x.a_2 builder) {
    // provideOkHttpClient must not return null, as the message passed to e.a states.
    return e.a(instance.provideOkHttpClient(builder), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public x get() {
    return provideInstance(module, builderProvider);
  }
}
