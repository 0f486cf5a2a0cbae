/*
 * Builds a new LmServiceImplementation on every get() from the current value of a single
 * VisionLogProvider provider. create wraps a provider into this factory, while newInstance
 * constructs the service directly from an existing log provider. Nothing is cached, so each get()
 * returns a separate service object.
 */
package com.gallania.vision.services.Implementations.LmDriverMonitor;

import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LmServiceImplementation_Factory implements Factory<LmServiceImplementation> {
  private final Provider<VisionLogProvider> logProvider;

  public LmServiceImplementation_Factory(Provider<VisionLogProvider> logProvider) {
    this.logProvider = logProvider;
  }

  @Override
  public LmServiceImplementation get() {
    return newInstance(logProvider.get());
  }

  public static LmServiceImplementation_Factory create(Provider<VisionLogProvider> logProvider) {
    return new LmServiceImplementation_Factory(logProvider);
  }

  public static LmServiceImplementation newInstance(VisionLogProvider logProvider) {
    return new LmServiceImplementation(logProvider);
  }
}
