/*
 * Supplies FullscreenViewComponent objects for dependency injection. get() forwards the stored
 * context provider to provideInstance, which reads one Context and constructs a new component on
 * every call. create() wraps a provider without reading it, and newFullscreenViewComponent takes a
 * Context directly.
 */
package com.privivio.beast.ui.main.webview;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds FullscreenViewComponent instances from the context provider.
 */
public final class FullscreenViewComponent_Factory implements Factory<FullscreenViewComponent> {
  private final Provider<Context> contextProvider;

  public FullscreenViewComponent_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FullscreenViewComponent get() {
    return provideInstance(contextProvider);
  }

  public static FullscreenViewComponent provideInstance(Provider<Context> contextProvider) {
    // The Context is fetched at build time, so each component gets whatever the provider returns
    // at that moment.
    return new FullscreenViewComponent(contextProvider.get());
  }

  public static FullscreenViewComponent_Factory create(Provider<Context> contextProvider) {
    return new FullscreenViewComponent_Factory(contextProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static FullscreenViewComponent newFullscreenViewComponent(Context context) {
    return new FullscreenViewComponent(context);
  }
}
