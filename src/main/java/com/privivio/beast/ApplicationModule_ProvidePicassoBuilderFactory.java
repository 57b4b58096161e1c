package com.privivio.beast;

import a.a.c_2;
import a.a.e;

import android.content.Context;

import b.x;

import com.squareup.picasso.t;

import javax.a.a_2;

/**
 * Each get() resolves both providers and builds a new t.a_2. Nothing in this class keeps the
 * result.
 */
public final class ApplicationModule_ProvidePicassoBuilderFactory implements c_2<t.a_2> {
  private final ApplicationModule module;
  private final a_2<Context> contextProvider;
  private final a_2<x> okHttpClientProvider;

  public ApplicationModule_ProvidePicassoBuilderFactory(
      ApplicationModule module,
      a_2<Context> contextProvider,
      a_2<x> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static ApplicationModule_ProvidePicassoBuilderFactory create(
      ApplicationModule module,
      a_2<Context> contextProvider,
      a_2<x> okHttpClientProvider) {
    return new ApplicationModule_ProvidePicassoBuilderFactory(
        module, contextProvider, okHttpClientProvider);
  }


  public static t.a_2 provideInstance(
      ApplicationModule module,
      a_2<Context> contextProvider,
      a_2<x> okHttpClientProvider) {
    // The Context is fetched before the x. Both are resolved again on every call.
    return proxyProvidePicassoBuilder(module, contextProvider.get(), okHttpClientProvider.get());
  }


  public static t.a_2 proxyProvidePicassoBuilder(
      ApplicationModule instance, Context context, x okHttpClient) {
    // providePicassoBuilder must not return null, as the message passed to e.a states.
    return e.a(
        instance.providePicassoBuilder(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public t.a_2 get() {
    return provideInstance(module, contextProvider, okHttpClientProvider);
  }
}
