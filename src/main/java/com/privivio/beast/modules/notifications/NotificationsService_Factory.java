package com.privivio.beast.modules.notifications;

import a.a.c_2;

import com.privivio.beast.modules.api.ApiService;
import com.privivio.beast.modules.i18n.PhrasesService;

import javax.a.a_2;

/**
 * Builds a new NotificationsService on every get(), pulling fresh dependencies from the providers
 * each time.
 */
public final class NotificationsService_Factory implements c_2<NotificationsService> {
  private final a_2<ApiService> apiProvider;
  private final a_2<PhrasesService> phrasesServiceProvider;

  public NotificationsService_Factory(a_2<ApiService> apiProvider, a_2<PhrasesService> phrasesServiceProvider) {
    this.apiProvider = apiProvider;
    this.phrasesServiceProvider = phrasesServiceProvider;
  }

  @Override
  public NotificationsService get() {
    return provideInstance(apiProvider, phrasesServiceProvider);
  }

  public static NotificationsService provideInstance(a_2<ApiService> apiProvider, a_2<PhrasesService> phrasesServiceProvider) {
    // Dependencies are resolved at construction time, not lazily.
    return new NotificationsService(apiProvider.get(), phrasesServiceProvider.get());
  }

  public static NotificationsService_Factory create(a_2<ApiService> apiProvider, a_2<PhrasesService> phrasesServiceProvider) {
    return new NotificationsService_Factory(apiProvider, phrasesServiceProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the dependencies.
   */
  public static NotificationsService newNotificationsService(ApiService api, PhrasesService phrasesService) {
    return new NotificationsService(api, phrasesService);
  }
}
