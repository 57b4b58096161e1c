/*
 * Supplies FileChooserService objects for dependency injection. get() forwards the stored context
 * provider to provideInstance, which reads one Context and constructs a new FileChooserService on
 * every call. Because FileChooserService keeps a pending callback and capture Uri in fields, each
 * instance built here holds its own copy of that state.
 */
package com.privivio.beast.modules.file;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds FileChooserService instances from the context provider.
 */
public final class FileChooserService_Factory implements Factory<FileChooserService> {
  private final Provider<Context> contextProvider;

  public FileChooserService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileChooserService get() {
    return provideInstance(contextProvider);
  }

  public static FileChooserService provideInstance(Provider<Context> contextProvider) {
    return new FileChooserService(contextProvider.get());
  }

  public static FileChooserService_Factory create(Provider<Context> contextProvider) {
    // Wraps the provider without reading it.
    return new FileChooserService_Factory(contextProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static FileChooserService newFileChooserService(Context context) {
    return new FileChooserService(context);
  }
}
