/*
 * Dagger factory for NotificationServiceImplementation, which takes no dependencies. create hands
 * back one shared factory, while get() still builds a new service on each call.
 */
package com.gallania.vision.services.Implementations.Platform;

import dagger.internal.Factory;

public final class NotificationServiceImplementation_Factory implements Factory<NotificationServiceImplementation> {
  @Override
  public NotificationServiceImplementation get() {
    return newInstance();
  }

  public static NotificationServiceImplementation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationServiceImplementation newInstance() {
    return new NotificationServiceImplementation();
  }

  /**
   * JVM class-init rules initialize this holder on the first access to INSTANCE, so the shared
   * factory is created lazily and only once.
   */
  private static final class InstanceHolder {
    private static final NotificationServiceImplementation_Factory INSTANCE = new NotificationServiceImplementation_Factory();
  }
}
