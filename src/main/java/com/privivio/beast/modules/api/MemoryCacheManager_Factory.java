/*
 * Dagger factory for MemoryCacheManager whose get() returns a new, empty cache on each call, so
 * one cache is shared only if the holder of this factory keeps the first result.
 */
package com.privivio.beast.modules.api;

import dagger.internal.Factory;

/**
 * MemoryCacheManager has no dependencies, so one shared factory instance serves every create().
 */
public final class MemoryCacheManager_Factory implements Factory<MemoryCacheManager> {
  /**
   * Holds no state, so create() returns this one instance every time.
   */
  private static final MemoryCacheManager_Factory INSTANCE = new MemoryCacheManager_Factory();

  @Override
  public MemoryCacheManager get() {
    return provideInstance();
  }

  public static MemoryCacheManager provideInstance() {
    return new MemoryCacheManager();
  }

  public static MemoryCacheManager_Factory create() {
    return INSTANCE;
  }

  public static MemoryCacheManager newMemoryCacheManager() {
    return new MemoryCacheManager();
  }
}
