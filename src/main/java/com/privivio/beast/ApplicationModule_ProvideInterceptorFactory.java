package com.privivio.beast;

import a.a.b_2;
import a.a.c_2;
import a.a.e;

import android.content.Context;

import b.u;

import com.privivio.beast.modules.system.SystemService;

import javax.a.a_2;

/**
 * Each get() builds a new interceptor from the module. Nothing in this class keeps the result.
 */
public final class ApplicationModule_ProvideInterceptorFactory implements c_2<u> {
  private final ApplicationModule module;
  private final a_2<SystemService> systemServiceProvider;
  private final a_2<Context> contextProvider;

  public ApplicationModule_ProvideInterceptorFactory(
      ApplicationModule module,
      a_2<SystemService> systemServiceProvider,
      a_2<Context> contextProvider) {
    this.module = module;
    this.systemServiceProvider = systemServiceProvider;
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideInterceptorFactory create(
      ApplicationModule module, a_2<SystemService> systemServiceProvider, a_2<Context> contextProvider) {
    return new ApplicationModule_ProvideInterceptorFactory(module, systemServiceProvider, contextProvider);
  }


  public static u provideInstance(
      ApplicationModule module, a_2<SystemService> systemServiceProvider, a_2<Context> contextProvider) {
    // systemServiceProvider is passed on wrapped by b_2.b. contextProvider is resolved right here,
    // once for each interceptor built.
    return proxyProvideInterceptor(module, b_2.b(systemServiceProvider), contextProvider.get());
  }


  public static u proxyProvideInterceptor(
      ApplicationModule instance, a.a_2<SystemService> systemServiceLazy, Context context) {
    // provideInterceptor must not return null, as the message passed to e.a states.
    return e.a(
        instance.provideInterceptor(systemServiceLazy, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public u get() {
    return provideInstance(module, systemServiceProvider, contextProvider);
  }
}
