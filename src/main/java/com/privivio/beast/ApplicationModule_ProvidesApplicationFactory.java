/*
 * Dagger factory whose get() and provideInstance both end in
 * ApplicationModule.providesApplication, so the module alone decides which Application is
 * returned.
 */
package com.privivio.beast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the Application the module was built with; every get() returns that same instance.
 */
public final class ApplicationModule_ProvidesApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationModule_ProvidesApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesApplicationFactory(module);
  }

  public static Application provideInstance(ApplicationModule module) {
    return proxyProvidesApplication(module);
  }

  public static Application proxyProvidesApplication(ApplicationModule instance) {
    // Throws a NullPointerException with this message if the module returns null, so callers never
    // receive a null Application.
    return Preconditions.checkNotNull(
        instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }
}
