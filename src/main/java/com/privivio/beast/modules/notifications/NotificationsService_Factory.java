/*
 * Dagger factory that builds NotificationsService from providers of its two dependencies. create
 * stores the providers, and each get call asks both providers for instances and constructs a new
 * service. newNotificationsService builds one directly from ready instances.
 */
package com.privivio.beast.modules.notifications;

import dagger.internal.Factory;

import com.privivio.beast.modules.api.ApiService;
import com.privivio.beast.modules.i18n.PhrasesService;

import javax.inject.Provider;

public final class NotificationsService_Factory implements Factory<NotificationsService> {
  private final Provider<ApiService> apiProvider;
  private final Provider<PhrasesService> phrasesServiceProvider;

  public NotificationsService_Factory(Provider<ApiService> apiProvider, Provider<PhrasesService> phrasesServiceProvider) {
    this.apiProvider = apiProvider;
    this.phrasesServiceProvider = phrasesServiceProvider;
  }

  @Override
  public NotificationsService get() {
    return provideInstance(apiProvider, phrasesServiceProvider);
  }

  public static NotificationsService provideInstance(Provider<ApiService> apiProvider, Provider<PhrasesService> phrasesServiceProvider) {
    // The providers are asked on every call, so whether the ApiService and PhrasesService
    // instances are shared depends on how those providers are scoped.
    return new NotificationsService(apiProvider.get(), phrasesServiceProvider.get());
  }

  public static NotificationsService_Factory create(Provider<ApiService> apiProvider, Provider<PhrasesService> phrasesServiceProvider) {
    return new NotificationsService_Factory(apiProvider, phrasesServiceProvider);
  }

  public static NotificationsService newNotificationsService(ApiService api, PhrasesService phrasesService) {
    return new NotificationsService(api, phrasesService);
  }
}
