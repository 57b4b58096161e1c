/*
 * Dagger members injector that writes the Injector's tokenRepository and pushNotificationConverter
 * fields from their providers. injectMembers asks each provider once, token repository first, then
 * converter, and the static inject methods let the component set a single field from an object it
 * already holds.
 */
package com.privivio.beast;

import dagger.MembersInjector;

import com.privivio.beast.modules.notifications.PushNotificationConverter;
import com.privivio.beast.modules.notifications.TokenRepository;

import javax.inject.Provider;

/**
 * Fills the Injector's token repository and push notification converter fields.
 */
public final class Injector_MembersInjector implements MembersInjector<Injector> {
  private final Provider<TokenRepository> tokenRepositoryProvider;
  private final Provider<PushNotificationConverter> pushNotificationConverterProvider;

  public Injector_MembersInjector(
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<PushNotificationConverter> pushNotificationConverterProvider) {
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.pushNotificationConverterProvider = pushNotificationConverterProvider;
  }

  public static MembersInjector<Injector> create(
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<PushNotificationConverter> pushNotificationConverterProvider) {
    return new Injector_MembersInjector(tokenRepositoryProvider, pushNotificationConverterProvider);
  }

  @Override
  public void injectMembers(Injector instance) {
    // The two provider calls run in this order, so a repository provider that throws leaves both
    // fields unchanged.
    injectTokenRepository(instance, tokenRepositoryProvider.get());
    injectPushNotificationConverter(instance, pushNotificationConverterProvider.get());
  }

  /**
   * Assigns the field directly, so Injector must keep it accessible within the package; any
   * earlier value is overwritten.
   */
  public static void injectTokenRepository(Injector instance, TokenRepository tokenRepository) {
    instance.tokenRepository = tokenRepository;
  }

  public static void injectPushNotificationConverter(
      Injector instance, PushNotificationConverter pushNotificationConverter) {
    instance.pushNotificationConverter = pushNotificationConverter;
  }
}
