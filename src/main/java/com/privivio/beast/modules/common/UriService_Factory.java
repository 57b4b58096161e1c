/*
 * Supplies UriService objects for dependency injection from three providers: Context,
 * SystemService and HeaderModel. get() passes the stored providers to provideInstance, which reads
 * each once, in that order, and constructs a new UriService on every call. create() only wraps the
 * providers, and newUriService takes ready instances instead.
 */
package com.privivio.beast.modules.common;

import dagger.internal.Factory;

import android.content.Context;

import com.privivio.beast.modules.system.SystemService;

import javax.inject.Provider;

/**
 * Builds UriService instances; provider order must match UriService's constructor parameters.
 */
public final class UriService_Factory implements Factory<UriService> {
  /**
   * The providers are only stored here and none is read until get() runs, so building the factory
   * creates no dependencies.
   */
  private final Provider<Context> contextProvider;
  private final Provider<SystemService> systemServiceProvider;
  private final Provider<HeaderModel> headerModelProvider;

  public UriService_Factory(
      Provider<Context> contextProvider,
      Provider<SystemService> systemServiceProvider,
      Provider<HeaderModel> headerModelProvider) {
    this.contextProvider = contextProvider;
    this.systemServiceProvider = systemServiceProvider;
    this.headerModelProvider = headerModelProvider;
  }

  @Override
  public UriService get() {
    return provideInstance(contextProvider, systemServiceProvider, headerModelProvider);
  }

  public static UriService provideInstance(
      Provider<Context> contextProvider,
      Provider<SystemService> systemServiceProvider,
      Provider<HeaderModel> headerModelProvider) {
    // The three get() calls run left to right, so a provider that throws stops construction before
    // later providers are read and no UriService is returned.
    return new UriService(
        contextProvider.get(),
        systemServiceProvider.get(),
        headerModelProvider.get());
  }

  public static UriService_Factory create(
      Provider<Context> contextProvider,
      Provider<SystemService> systemServiceProvider,
      Provider<HeaderModel> headerModelProvider) {
    return new UriService_Factory(contextProvider, systemServiceProvider, headerModelProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static UriService newUriService(
      Context context,
      SystemService systemService,
      HeaderModel headerModel) {
    return new UriService(context, systemService, headerModel);
  }
}
