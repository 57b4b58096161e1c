package com.privivio.beast;

import a.a.c_2;
import a.a.e;

import b.u;
import b.x;

import javax.a.a_2;

/**
 * Each get() calls provideOkHttpClientBuilder anew, so every caller receives its own builder with
 * the interceptor taken from interceptorProvider.
 */
public final class ApplicationModule_ProvideOkHttpClientBuilderFactory implements c_2<x.a_2> {
  private final ApplicationModule module;
  private final a_2<u> interceptorProvider;

  public ApplicationModule_ProvideOkHttpClientBuilderFactory(
      ApplicationModule module, a_2<u> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  public static ApplicationModule_ProvideOkHttpClientBuilderFactory create(
      ApplicationModule module, a_2<u> interceptorProvider) {
    return new ApplicationModule_ProvideOkHttpClientBuilderFactory(module, interceptorProvider);
  }


  public static x.a_2 provideInstance(
      ApplicationModule module, a_2<u> interceptorProvider) {
    return proxyProvideOkHttpClientBuilder(module, interceptorProvider.get());
  }


  public static x.a_2 proxyProvideOkHttpClientBuilder(
      ApplicationModule instance, u interceptor) {
    // A null result from the module method breaks the non-null rule named in the message.
    return e.a(
        instance.provideOkHttpClientBuilder(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public x.a_2 get() {
    return provideInstance(module, interceptorProvider);
  }
}
