/*
 * Dagger factory for AudioServiceImplementation. create wraps a VisionLogProvider provider, and
 * each get() resolves that provider and hands the result to newInstance, which calls the
 * constructor directly.
 */
package com.gallania.vision.services.Implementations.Platform;

import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioServiceImplementation_Factory implements Factory<AudioServiceImplementation> {
  private final Provider<VisionLogProvider> logProvider;

  public AudioServiceImplementation_Factory(Provider<VisionLogProvider> logProvider) {
    this.logProvider = logProvider;
  }

  @Override
  public AudioServiceImplementation get() {
    // No instance is kept, so two calls give two independent audio services.
    return newInstance(logProvider.get());
  }

  public static AudioServiceImplementation_Factory create(Provider<VisionLogProvider> logProvider) {
    return new AudioServiceImplementation_Factory(logProvider);
  }

  public static AudioServiceImplementation newInstance(VisionLogProvider logProvider) {
    return new AudioServiceImplementation(logProvider);
  }
}
