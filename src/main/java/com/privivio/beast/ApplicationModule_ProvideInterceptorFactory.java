/*
 * Factory for the request interceptor. get() passes the stored module and providers to
 * provideInstance, which wraps the SystemService provider in a lazy holder, resolves the Context
 * and calls the module's provideInterceptor through proxyProvideInterceptor.
 */
package com.privivio.beast;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import okhttp3.Interceptor;

import com.privivio.beast.modules.system.SystemService;

import javax.inject.Provider;

public final class ApplicationModule_ProvideInterceptorFactory implements Factory<Interceptor> {
  private final ApplicationModule module;
  /**
   * Not resolved until the interceptor handles its first request, because it reaches the
   * interceptor only through the lazy wrapper.
   */
  private final Provider<SystemService> systemServiceProvider;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideInterceptorFactory(
      ApplicationModule module,
      Provider<SystemService> systemServiceProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.systemServiceProvider = systemServiceProvider;
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideInterceptorFactory create(
      ApplicationModule module, Provider<SystemService> systemServiceProvider, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideInterceptorFactory(module, systemServiceProvider, contextProvider);
  }


  public static Interceptor provideInstance(
      ApplicationModule module, Provider<SystemService> systemServiceProvider, Provider<Context> contextProvider) {
    // systemServiceProvider is passed on wrapped by DoubleCheck.lazy. contextProvider is resolved
    // right here, once for each interceptor built.
    return proxyProvideInterceptor(module, DoubleCheck.lazy(systemServiceProvider), contextProvider.get());
  }


  public static Interceptor proxyProvideInterceptor(
      ApplicationModule instance, dagger.Lazy<SystemService> systemServiceLazy, Context context) {
    // provideInterceptor must not return null, as the message passed to checkNotNull states.
    return Preconditions.checkNotNull(
        instance.provideInterceptor(systemServiceLazy, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Interceptor get() {
    // No caching here: two get() calls give two interceptors, and each resolves SystemService once
    // through its own lazy holder.
    return provideInstance(module, systemServiceProvider, contextProvider);
  }
}
