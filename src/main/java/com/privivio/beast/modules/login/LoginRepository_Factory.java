/*
 * Supplies LoginRepository objects for dependency injection. get() passes the stored
 * SharedPreferences provider to provideInstance, which reads one SharedPreferences and wraps it in
 * a new LoginRepository on every call. create() wraps a provider without reading it.
 */
package com.privivio.beast.modules.login;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Builds LoginRepository instances over the shared preferences from the provider.
 */
public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<SharedPreferences> preferencesProvider;

  public LoginRepository_Factory(Provider<SharedPreferences> preferencesProvider) {
    // Only stores the provider; no preferences are fetched until get() runs.
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LoginRepository get() {
    return provideInstance(preferencesProvider);
  }

  public static LoginRepository provideInstance(Provider<SharedPreferences> preferencesProvider) {
    return new LoginRepository(preferencesProvider.get());
  }

  public static LoginRepository_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new LoginRepository_Factory(preferencesProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static LoginRepository newLoginRepository(SharedPreferences preferences) {
    // No provider is read here; the caller supplies the preferences.
    return new LoginRepository(preferences);
  }
}
