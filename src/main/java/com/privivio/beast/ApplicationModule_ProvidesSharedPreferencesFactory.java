/*
 * Dagger factory for SharedPreferences: get() pulls an Application from applicationProvider and
 * passes it to ApplicationModule.providesSharedPreferences, rejecting a null result.
 */
package com.privivio.beast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Gives the application's default SharedPreferences; the Application is resolved again on each
 * get().
 */
public final class ApplicationModule_ProvidesSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final ApplicationModule module;
  /**
   * Asked on every get(), never stored as an Application, so this factory always uses whatever the
   * provider currently returns.
   */
  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvidesSharedPreferencesFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationModule_ProvidesSharedPreferencesFactory create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideInstance(
      ApplicationModule module, Provider<Application> applicationProvider) {
    // Whether repeated calls see the same Application depends on how the provider itself is
    // scoped.
    return proxyProvidesSharedPreferences(module, applicationProvider.get());
  }

  public static SharedPreferences proxyProvidesSharedPreferences(
      ApplicationModule instance, Application application) {
    // Throws a NullPointerException with this message if the module returns null for the given
    // Application.
    return Preconditions.checkNotNull(
        instance.providesSharedPreferences(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, applicationProvider);
  }
}
