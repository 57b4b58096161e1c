/*
 * Produces a new OkHttpClient.Builder on each get(). It pulls an interceptor from
 * interceptorProvider, hands it to the module's provideOkHttpClientBuilder and rejects a null
 * result.
 */
package com.privivio.beast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class ApplicationModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final ApplicationModule module;
  private final Provider<Interceptor> interceptorProvider;

  public ApplicationModule_ProvideOkHttpClientBuilderFactory(
      ApplicationModule module, Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  public static ApplicationModule_ProvideOkHttpClientBuilderFactory create(
      ApplicationModule module, Provider<Interceptor> interceptorProvider) {
    return new ApplicationModule_ProvideOkHttpClientBuilderFactory(module, interceptorProvider);
  }


  public static OkHttpClient.Builder provideInstance(
      ApplicationModule module, Provider<Interceptor> interceptorProvider) {
    // The interceptor is requested on every call, so whether builders share one depends on how
    // interceptorProvider is bound.
    return proxyProvideOkHttpClientBuilder(module, interceptorProvider.get());
  }


  public static OkHttpClient.Builder proxyProvideOkHttpClientBuilder(
      ApplicationModule instance, Interceptor interceptor) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClientBuilder(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideInstance(module, interceptorProvider);
  }
}
