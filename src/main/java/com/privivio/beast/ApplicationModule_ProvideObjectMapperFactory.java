/*
 * Dagger factory whose get(), provideInstance and proxyProvideObjectMapper form one chain ending
 * in ApplicationModule.provideObjectMapper, so the module decides how the mapper is configured.
 */
package com.privivio.beast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Every get() configures a new ObjectMapper; the component scopes it so the app shares one.
 */
public final class ApplicationModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideObjectMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationModule_ProvideObjectMapperFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideObjectMapperFactory(module);
  }

  public static ObjectMapper provideInstance(ApplicationModule module) {
    return proxyProvideObjectMapper(module);
  }

  public static ObjectMapper proxyProvideObjectMapper(ApplicationModule instance) {
    // Throws a NullPointerException with this message if the module returns null, so a null
    // ObjectMapper never leaves this factory.
    return Preconditions.checkNotNull(
        instance.provideObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ObjectMapper get() {
    return provideInstance(module);
  }
}
