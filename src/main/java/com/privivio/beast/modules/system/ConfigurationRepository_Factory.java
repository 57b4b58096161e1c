/*
 * Supplies ConfigurationRepository objects for dependency injection from a Context provider and a
 * SharedPreferences provider. get() forwards both stored providers to provideInstance, which reads
 * each once, context first, and constructs a new repository on every call. create() wraps the
 * providers without reading them, and newConfigurationRepository takes ready instances.
 */
package com.privivio.beast.modules.system;

import dagger.internal.Factory;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Builds ConfigurationRepository instances from the context and shared preferences providers.
 */
public final class ConfigurationRepository_Factory implements Factory<ConfigurationRepository> {
  /**
   * Stored unread: both are resolved only when get() or provideInstance runs.
   */
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;

  public ConfigurationRepository_Factory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConfigurationRepository get() {
    return provideInstance(contextProvider, preferencesProvider);
  }

  public static ConfigurationRepository provideInstance(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // Argument order matches the constructor: context, then preferences.
    return new ConfigurationRepository(contextProvider.get(), preferencesProvider.get());
  }

  public static ConfigurationRepository_Factory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ConfigurationRepository_Factory(contextProvider, preferencesProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static ConfigurationRepository newConfigurationRepository(
      Context context,
      SharedPreferences preferences) {
    // Lets callers outside the provider graph build a repository from values they already hold.
    return new ConfigurationRepository(context, preferences);
  }
}
