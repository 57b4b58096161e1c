package com.privivio.beast.modules.login;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LoginService on every get(); the component keeps this factory unscoped.
 */
public final class LoginService_Factory implements Factory<LoginService> {
  /**
   * Held as a provider; the repository is requested afresh for each LoginService built.
   */
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginService_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginService get() {
    return provideInstance(loginRepositoryProvider);
  }

  public static LoginService provideInstance(Provider<LoginRepository> loginRepositoryProvider) {
    // Since loggedIn lives in the instance, two LoginServices built here do not share the
    // logged-in flag.
    return new LoginService(loginRepositoryProvider.get());
  }

  public static LoginService_Factory create(Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginService_Factory(loginRepositoryProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static LoginService newLoginService(LoginRepository loginRepository) {
    return new LoginService(loginRepository);
  }
}
