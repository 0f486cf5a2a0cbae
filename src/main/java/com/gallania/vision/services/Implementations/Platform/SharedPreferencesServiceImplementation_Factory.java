/*
 * Dagger factory that builds SharedPreferencesServiceImplementation, resolving the
 * VisionLogProvider from its Provider on each get() and passing it to the constructor.
 */
package com.gallania.vision.services.Implementations.Platform;

import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesServiceImplementation_Factory
    implements Factory<SharedPreferencesServiceImplementation> {
  private final Provider<VisionLogProvider> logProvider;

  public SharedPreferencesServiceImplementation_Factory(Provider<VisionLogProvider> logProvider) {
    this.logProvider = logProvider;
  }

  @Override
  public SharedPreferencesServiceImplementation get() {
    // No caching here: every get() constructs a new service, which re-reads the stored network
    // flag for its LiveData.
    return newInstance(logProvider.get());
  }

  public static SharedPreferencesServiceImplementation_Factory create(
      Provider<VisionLogProvider> logProvider) {
    return new SharedPreferencesServiceImplementation_Factory(logProvider);
  }

  public static SharedPreferencesServiceImplementation newInstance(VisionLogProvider logProvider) {
    return new SharedPreferencesServiceImplementation(logProvider);
  }
}
