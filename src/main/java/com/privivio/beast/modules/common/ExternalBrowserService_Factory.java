/*
 * Dagger factory for ExternalBrowserService that resolves the Context provider on every get() and
 * wraps the result in a new service.
 */
package com.privivio.beast.modules.common;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds ExternalBrowserService instances from the context provider.
 */
public final class ExternalBrowserService_Factory implements Factory<ExternalBrowserService> {
  private final Provider<Context> contextProvider;

  public ExternalBrowserService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExternalBrowserService get() {
    return provideInstance(contextProvider);
  }

  /**
   * The service starts its browser intent with NEW_TASK, so the Context supplied here need not be
   * an Activity.
   */
  public static ExternalBrowserService provideInstance(Provider<Context> contextProvider) {
    return new ExternalBrowserService(contextProvider.get());
  }

  public static ExternalBrowserService_Factory create(Provider<Context> contextProvider) {
    return new ExternalBrowserService_Factory(contextProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static ExternalBrowserService newExternalBrowserService(Context context) {
    return new ExternalBrowserService(context);
  }
}
