/*
 * Supplies MediaTypeService objects without inputs: get(), provideInstance() and
 * newMediaTypeService() each construct a fresh MediaTypeService, while create() returns one static
 * factory.
 */
package com.privivio.beast.modules.common;

import dagger.internal.Factory;

/**
 * MediaTypeService has no dependencies, so one shared factory instance serves every create().
 */
public final class MediaTypeService_Factory implements Factory<MediaTypeService> {
  private static final MediaTypeService_Factory INSTANCE = new MediaTypeService_Factory();

  @Override
  public MediaTypeService get() {
    return provideInstance();
  }

  public static MediaTypeService provideInstance() {
    return new MediaTypeService();
  }

  public static MediaTypeService_Factory create() {
    // Returns the same factory object on every call, yet each instance it produces is still
    // distinct.
    return INSTANCE;
  }

  public static MediaTypeService newMediaTypeService() {
    return new MediaTypeService();
  }
}
