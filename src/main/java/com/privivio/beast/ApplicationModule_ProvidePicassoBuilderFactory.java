package com.privivio.beast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

/**
 * Each get() resolves both providers and builds a new Picasso.Builder. Nothing in this class
 * keeps the result.
 */
public final class ApplicationModule_ProvidePicassoBuilderFactory implements Factory<Picasso.Builder> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApplicationModule_ProvidePicassoBuilderFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static ApplicationModule_ProvidePicassoBuilderFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApplicationModule_ProvidePicassoBuilderFactory(
        module, contextProvider, okHttpClientProvider);
  }


  public static Picasso.Builder provideInstance(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The Context is fetched before the OkHttpClient. Both are resolved again on every call.
    return proxyProvidePicassoBuilder(module, contextProvider.get(), okHttpClientProvider.get());
  }


  public static Picasso.Builder proxyProvidePicassoBuilder(
      ApplicationModule instance, Context context, OkHttpClient okHttpClient) {
    // providePicassoBuilder must not return null, as the message passed to checkNotNull states.
    return Preconditions.checkNotNull(
        instance.providePicassoBuilder(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Picasso.Builder get() {
    return provideInstance(module, contextProvider, okHttpClientProvider);
  }
}
