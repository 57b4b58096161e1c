/*
 * Dagger factory for HeaderModel: get() asks the Context provider once per call and passes the
 * result to a new HeaderModel.
 */
package com.privivio.beast.modules.common;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds HeaderModel instances from the context provider.
 */
public final class HeaderModel_Factory implements Factory<HeaderModel> {
  private final Provider<Context> contextProvider;

  /**
   * Only stores the provider; no Context is requested until get().
   */
  public HeaderModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HeaderModel get() {
    return provideInstance(contextProvider);
  }

  public static HeaderModel provideInstance(Provider<Context> contextProvider) {
    return new HeaderModel(contextProvider.get());
  }

  public static HeaderModel_Factory create(Provider<Context> contextProvider) {
    return new HeaderModel_Factory(contextProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static HeaderModel newHeaderModel(Context context) {
    return new HeaderModel(context);
  }
}
