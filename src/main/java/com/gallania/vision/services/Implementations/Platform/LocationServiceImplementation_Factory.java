/*
 * Dagger factory for LocationServiceImplementation. create stores a provider of the fused location
 * client, and each get() resolves that provider and wraps the returned client in a new service.
 */
package com.gallania.vision.services.Implementations.Platform;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationServiceImplementation_Factory implements Factory<LocationServiceImplementation> {
  /**
   * Held as a provider so the client is not resolved until get() is called.
   */
  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  public LocationServiceImplementation_Factory(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
  }

  @Override
  public LocationServiceImplementation get() {
    return newInstance(fusedLocationProviderClientProvider.get());
  }

  public static LocationServiceImplementation_Factory create(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
    return new LocationServiceImplementation_Factory(fusedLocationProviderClientProvider);
  }

  /**
   * Static path for callers that already hold a FusedLocationProviderClient, skipping the
   * provider.
   */
  public static LocationServiceImplementation newInstance(
      FusedLocationProviderClient fusedLocationProviderClient) {
    return new LocationServiceImplementation(fusedLocationProviderClient);
  }
}
