/*
 * Dagger factory that builds LmServiceMockImplementation from a log provider: create stores the
 * provider, and each get() resolves it and passes the result to newInstance. Callers that already
 * hold a VisionLogProvider can call newInstance directly.
 */
package com.gallania.vision.services.Implementations.LmDriverMonitor;

import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LmServiceMockImplementation_Factory implements Factory<LmServiceMockImplementation> {
  private final Provider<VisionLogProvider> logProvider;

  public LmServiceMockImplementation_Factory(Provider<VisionLogProvider> logProvider) {
    this.logProvider = logProvider;
  }

  @Override
  public LmServiceMockImplementation get() {
    // Nothing is cached here, so every call returns a separate mock service with its own logger
    // lookup.
    return newInstance(logProvider.get());
  }

  public static LmServiceMockImplementation_Factory create(
      Provider<VisionLogProvider> logProvider) {
    return new LmServiceMockImplementation_Factory(logProvider);
  }

  public static LmServiceMockImplementation newInstance(VisionLogProvider logProvider) {
    return new LmServiceMockImplementation(logProvider);
  }
}
