/*
 * Supplies TokenRepository objects for dependency injection. get() passes the stored
 * SharedPreferences provider to provideInstance, which reads one SharedPreferences and wraps it in
 * a new TokenRepository on every call. create() wraps a provider without reading it, and
 * newTokenRepository takes preferences directly.
 */
package com.privivio.beast.modules.notifications;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Builds TokenRepository instances over the shared preferences from the provider.
 */
public final class TokenRepository_Factory implements Factory<TokenRepository> {
  private final Provider<SharedPreferences> preferencesProvider;

  public TokenRepository_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TokenRepository get() {
    return provideInstance(preferencesProvider);
  }

  public static TokenRepository provideInstance(Provider<SharedPreferences> preferencesProvider) {
    // The provider is read on each call, so every repository gets whatever SharedPreferences the
    // provider returns at that moment.
    return new TokenRepository(preferencesProvider.get());
  }

  public static TokenRepository_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new TokenRepository_Factory(preferencesProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static TokenRepository newTokenRepository(SharedPreferences preferences) {
    return new TokenRepository(preferences);
  }
}
