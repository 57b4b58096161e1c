/*
 * Turns a Picasso.Builder into a Picasso. get() asks picassoBuilderProvider for a builder and
 * passes it, with the module, to proxyProvidePicasso, which calls providePicasso and rejects a
 * null result.
 */
package com.privivio.beast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

/**
 * Each get() takes a builder from picassoBuilderProvider and builds a new Picasso from it.
 * Nothing in this factory keeps the result.
 */
public final class ApplicationModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final ApplicationModule module;
  private final Provider<Picasso.Builder> picassoBuilderProvider;

  public ApplicationModule_ProvidePicassoFactory(
      ApplicationModule module, Provider<Picasso.Builder> picassoBuilderProvider) {
    this.module = module;
    this.picassoBuilderProvider = picassoBuilderProvider;
  }

  public static ApplicationModule_ProvidePicassoFactory create(
      ApplicationModule module, Provider<Picasso.Builder> picassoBuilderProvider) {
    return new ApplicationModule_ProvidePicassoFactory(module, picassoBuilderProvider);
  }


  public static Picasso provideInstance(
      ApplicationModule module, Provider<Picasso.Builder> picassoBuilderProvider) {
    // The builder is requested first, so a failure there stops the call before the module is
    // touched.
    return proxyProvidePicasso(module, picassoBuilderProvider.get());
  }


  public static Picasso proxyProvidePicasso(
      ApplicationModule instance, Picasso.Builder builder) {
    // Static, so it can be called with a builder already in hand and no Provider. checkNotNull
    // throws a NullPointerException with this message on null.
    return Preconditions.checkNotNull(instance.providePicasso(builder), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Picasso get() {
    return provideInstance(module, picassoBuilderProvider);
  }
}
