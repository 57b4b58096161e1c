/*
 * Supplies PrivacyPolicyRepository objects for dependency injection. get() forwards the stored
 * SharedPreferences provider to provideInstance, which reads one SharedPreferences and constructs
 * a new repository on every call. create() only wraps a provider, and newPrivacyPolicyRepository
 * takes preferences already in hand.
 */
package com.privivio.beast.modules.privacyPolicy;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Builds PrivacyPolicyRepository instances over the shared preferences from the provider.
 */
public final class PrivacyPolicyRepository_Factory implements Factory<PrivacyPolicyRepository> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PrivacyPolicyRepository_Factory(Provider<SharedPreferences> preferencesProvider) {
    // The provider is kept unread here; preferences are fetched lazily, once per get().
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PrivacyPolicyRepository get() {
    return provideInstance(preferencesProvider);
  }

  public static PrivacyPolicyRepository provideInstance(
      Provider<SharedPreferences> preferencesProvider) {
    return new PrivacyPolicyRepository(preferencesProvider.get());
  }

  public static PrivacyPolicyRepository_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    // No preferences are read when the factory is created.
    return new PrivacyPolicyRepository_Factory(preferencesProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static PrivacyPolicyRepository newPrivacyPolicyRepository(SharedPreferences preferences) {
    return new PrivacyPolicyRepository(preferences);
  }
}
