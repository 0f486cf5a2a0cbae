/*
 * Supplies FusedLocationProviderClient to Dagger by forwarding get() to
 * ProvidersModule.providesFusedLocationProviderClient through a static helper. The helper wraps
 * the call in Preconditions.checkNotNull. If the location client call returns null, the graph
 * fails with NullPointerException at injection time rather than later at first use.
 */
package com.gallania.vision.services;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvidesFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  /**
   * The sole field; it is set once and never reassigned.
   */
  private final ProvidersModule module;

  public ProvidersModule_ProvidesFusedLocationProviderClientFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public FusedLocationProviderClient get() {
    return providesFusedLocationProviderClient(module);
  }

  public static ProvidersModule_ProvidesFusedLocationProviderClientFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesFusedLocationProviderClientFactory(module);
  }

  public static FusedLocationProviderClient providesFusedLocationProviderClient(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesFusedLocationProviderClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
