package com.privivio.beast;

import a.a.c_2;
import a.a.e;

import com.squareup.picasso.t;

import javax.a.a_2;

/**
 * Each get() takes a builder from picassoBuilderProvider and builds a new t from it. Nothing in
 * this factory keeps the result.
 */
public final class ApplicationModule_ProvidePicassoFactory implements c_2<t> {
  private final ApplicationModule module;
  private final a_2<t.a_2> picassoBuilderProvider;

  public ApplicationModule_ProvidePicassoFactory(
      ApplicationModule module, a_2<t.a_2> picassoBuilderProvider) {
    this.module = module;
    this.picassoBuilderProvider = picassoBuilderProvider;
  }

  public static ApplicationModule_ProvidePicassoFactory create(
      ApplicationModule module, a_2<t.a_2> picassoBuilderProvider) {
    return new ApplicationModule_ProvidePicassoFactory(module, picassoBuilderProvider);
  }


  public static t provideInstance(
      ApplicationModule module, a_2<t.a_2> picassoBuilderProvider) {
    return proxyProvidePicasso(module, picassoBuilderProvider.get());
  }


  public static t proxyProvidePicasso(
      ApplicationModule instance, t.a_2 builder) {
    // providePicasso must not return null, as the message states.
    return e.a(instance.providePicasso(builder), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public t get() {
    return provideInstance(module, picassoBuilderProvider);
  }
}
