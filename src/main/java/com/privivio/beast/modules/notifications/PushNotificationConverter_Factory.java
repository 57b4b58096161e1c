/*
 * Supplies PushNotificationConverter objects for dependency injection from an ObjectMapper
 * provider and a SystemService provider. get() hands both stored providers to provideInstance,
 * which reads each exactly once, mapper first, and constructs a new converter on every call.
 * create() only wraps the providers, while newPushNotificationConverter accepts already built
 * instances and bypasses them.
 */
package com.privivio.beast.modules.notifications;

import dagger.internal.Factory;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.beast.modules.system.SystemService;

import javax.inject.Provider;

/**
 * Builds PushNotificationConverter instances from the ObjectMapper and SystemService providers.
 */
public final class PushNotificationConverter_Factory implements Factory<PushNotificationConverter> {
  /**
   * Neither provider is read at construction, so the factory can exist before an ObjectMapper or
   * SystemService is available.
   */
  private final Provider<ObjectMapper> objectMapperProvider;
  private final Provider<SystemService> systemServiceProvider;

  public PushNotificationConverter_Factory(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<SystemService> systemServiceProvider) {
    this.objectMapperProvider = objectMapperProvider;
    this.systemServiceProvider = systemServiceProvider;
  }

  @Override
  public PushNotificationConverter get() {
    return provideInstance(objectMapperProvider, systemServiceProvider);
  }

  public static PushNotificationConverter provideInstance(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<SystemService> systemServiceProvider) {
    // A provider that throws aborts construction, and no converter is returned.
    return new PushNotificationConverter(objectMapperProvider.get(), systemServiceProvider.get());
  }

  public static PushNotificationConverter_Factory create(
      Provider<ObjectMapper> objectMapperProvider,
      Provider<SystemService> systemServiceProvider) {
    return new PushNotificationConverter_Factory(objectMapperProvider, systemServiceProvider);
  }

  /**
   * Builds directly from instances already in hand, skipping the providers.
   */
  public static PushNotificationConverter newPushNotificationConverter(
      ObjectMapper objectMapper,
      SystemService systemService) {
    return new PushNotificationConverter(objectMapper, systemService);
  }
}
