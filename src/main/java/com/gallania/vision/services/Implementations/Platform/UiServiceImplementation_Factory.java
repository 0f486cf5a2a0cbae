/*
 * Hands out one shared factory through a lazily loaded holder class, while get builds a new
 * UiServiceImplementation on each call, since the service needs no dependencies.
 */
package com.gallania.vision.services.Implementations.Platform;

import dagger.internal.Factory;

public final class UiServiceImplementation_Factory implements Factory<UiServiceImplementation> {
  @Override
  public UiServiceImplementation get() {
    return newInstance();
  }

  public static UiServiceImplementation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UiServiceImplementation newInstance() {
    return new UiServiceImplementation();
  }

  private static final class InstanceHolder {
    private static final UiServiceImplementation_Factory INSTANCE = new UiServiceImplementation_Factory();
  }
}
