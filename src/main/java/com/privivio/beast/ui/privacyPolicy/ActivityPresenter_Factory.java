/*
 * Supplies privacy policy presenters. get passes the three providers to the static
 * provideInstance, which reads each one once per call and constructs the presenter with the
 * results. create builds a factory around the providers.
 */
package com.privivio.beast.ui.privacyPolicy;

import dagger.internal.Factory;

import com.privivio.beast.modules.branding.SkinsService;
import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyService;
import com.privivio.beast.modules.system.SystemService;

import javax.inject.Provider;

/**
 * Builds privacy policy ActivityPresenter instances; provider order is system, privacy policy,
 * skins, as in the constructor.
 */
public final class ActivityPresenter_Factory implements Factory<ActivityPresenter> {
  /**
   * Final and set only in the constructor, so a factory always reads from the same three
   * providers.
   */
  private final Provider<SystemService> systemServiceProvider;
  private final Provider<PrivacyPolicyService> privacyPolicyServiceProvider;
  private final Provider<SkinsService> skinsServiceProvider;

  public ActivityPresenter_Factory(
      Provider<SystemService> systemServiceProvider,
      Provider<PrivacyPolicyService> privacyPolicyServiceProvider,
      Provider<SkinsService> skinsServiceProvider) {
    this.systemServiceProvider = systemServiceProvider;
    this.privacyPolicyServiceProvider = privacyPolicyServiceProvider;
    this.skinsServiceProvider = skinsServiceProvider;
  }

  @Override
  public ActivityPresenter get() {
    // Nothing is cached, so every call builds a new presenter from freshly read provider values.
    return provideInstance(
        systemServiceProvider,
        privacyPolicyServiceProvider,
        skinsServiceProvider);
  }

  public static ActivityPresenter provideInstance(
      Provider<SystemService> systemServiceProvider,
      Provider<PrivacyPolicyService> privacyPolicyServiceProvider,
      Provider<SkinsService> skinsServiceProvider) {
    // The providers are read in argument order; if one of them throws, the later ones are not read
    // and no presenter is made.
    return new ActivityPresenter(
        systemServiceProvider.get(),
        privacyPolicyServiceProvider.get(),
        skinsServiceProvider.get());
  }

  public static ActivityPresenter_Factory create(
      Provider<SystemService> systemServiceProvider,
      Provider<PrivacyPolicyService> privacyPolicyServiceProvider,
      Provider<SkinsService> skinsServiceProvider) {
    return new ActivityPresenter_Factory(
        systemServiceProvider,
        privacyPolicyServiceProvider,
        skinsServiceProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static ActivityPresenter newActivityPresenter(
      SystemService systemService,
      PrivacyPolicyService privacyPolicyService,
      SkinsService skinsService) {
    return new ActivityPresenter(systemService, privacyPolicyService, skinsService);
  }
}
