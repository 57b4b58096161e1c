/*
 * Each injectMembers call reads one presenter and one PrivacyPolicyService from the providers. The
 * presenter is set through the base-activity helper, and the service is written directly into the
 * screen's privacyPolicyService field.
 */
package com.privivio.beast.ui.privacyPolicy;

import dagger.MembersInjector;

import com.privivio.beast.modules.privacyPolicy.PrivacyPolicyService;
import com.privivio.beast.ui.BaseActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the privacy policy screen's presenter and privacy policy service fields.
 */
public final class Activity_MembersInjector implements MembersInjector<Activity> {
  private final Provider<ActivityPresenter> presenterProvider;
  private final Provider<PrivacyPolicyService> privacyPolicyServiceProvider;

  public Activity_MembersInjector(
      Provider<ActivityPresenter> presenterProvider,
      Provider<PrivacyPolicyService> privacyPolicyServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.privacyPolicyServiceProvider = privacyPolicyServiceProvider;
  }

  public static MembersInjector<Activity> create(
      Provider<ActivityPresenter> presenterProvider,
      Provider<PrivacyPolicyService> privacyPolicyServiceProvider) {
    return new Activity_MembersInjector(presenterProvider, privacyPolicyServiceProvider);
  }

  @Override
  public void injectMembers(Activity instance) {
    // Presenter first, then service; both are set once injectMembers returns.
    BaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectPrivacyPolicyService(instance, privacyPolicyServiceProvider.get());
  }

  /**
   * Static, so a caller that already holds the service can assign it without a provider.
   */
  public static void injectPrivacyPolicyService(
      Activity instance, PrivacyPolicyService privacyPolicyService) {
    instance.privacyPolicyService = privacyPolicyService;
  }
}
