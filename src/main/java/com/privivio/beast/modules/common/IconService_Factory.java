/*
 * Supplies IconService objects for dependency injection. get() hands the stored context provider
 * to provideInstance, which reads one Context and constructs a new IconService on every call.
 * create() wraps a provider without reading it.
 */
package com.privivio.beast.modules.common;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds IconService instances from the context provider.
 */
public final class IconService_Factory implements Factory<IconService> {
  private final Provider<Context> contextProvider;

  public IconService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IconService get() {
    return provideInstance(contextProvider);
  }

  public static IconService provideInstance(Provider<Context> contextProvider) {
    // The provider is read once per call, so each IconService receives whatever Context the
    // provider returns at that moment.
    return new IconService(contextProvider.get());
  }

  public static IconService_Factory create(Provider<Context> contextProvider) {
    return new IconService_Factory(contextProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static IconService newIconService(Context context) {
    return new IconService(context);
  }
}
