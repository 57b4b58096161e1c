/*
 * Supplies PrivacyPolicyService objects for dependency injection. get() hands the stored
 * repository provider to provideInstance, which reads one PrivacyPolicyRepository and constructs a
 * new service on every call. create() wraps the provider without reading it, and
 * newPrivacyPolicyService accepts a repository directly.
 */
package com.privivio.beast.modules.privacyPolicy;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PrivacyPolicyService instances from the repository provider.
 */
public final class PrivacyPolicyService_Factory implements Factory<PrivacyPolicyService> {
  private final Provider<PrivacyPolicyRepository> repositoryProvider;

  public PrivacyPolicyService_Factory(Provider<PrivacyPolicyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PrivacyPolicyService get() {
    return provideInstance(repositoryProvider);
  }

  public static PrivacyPolicyService provideInstance(
      Provider<PrivacyPolicyRepository> repositoryProvider) {
    // Whether several services share one repository depends on what the provider returns, not on
    // this factory.
    return new PrivacyPolicyService(repositoryProvider.get());
  }

  public static PrivacyPolicyService_Factory create(
      Provider<PrivacyPolicyRepository> repositoryProvider) {
    return new PrivacyPolicyService_Factory(repositoryProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static PrivacyPolicyService newPrivacyPolicyService(PrivacyPolicyRepository repository) {
    return new PrivacyPolicyService(repository);
  }
}
