/*
 * Builds a new VisionLogProviderImplementation on each get, and each construction sets up the
 * global logger again; the factory itself is one shared instance kept in a lazily loaded holder
 * class.
 */
package com.gallania.vision.services.Implementations.Platform;

import dagger.internal.Factory;

public final class VisionLogProviderImplementation_Factory implements Factory<VisionLogProviderImplementation> {
  @Override
  public VisionLogProviderImplementation get() {
    return newInstance();
  }

  public static VisionLogProviderImplementation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VisionLogProviderImplementation newInstance() {
    return new VisionLogProviderImplementation();
  }

  private static final class InstanceHolder {
    private static final VisionLogProviderImplementation_Factory INSTANCE = new VisionLogProviderImplementation_Factory();
  }
}
