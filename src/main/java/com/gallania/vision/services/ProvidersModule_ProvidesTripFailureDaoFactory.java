/*
 * Wraps ProvidersModule.providesTripFailureDao as a Dagger Factory for ApiTripFailuresDao. get()
 * runs the module method through a static helper whose null check throws NullPointerException with
 * the shown message instead of returning null.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiTripFailuresDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvidesTripFailureDaoFactory implements Factory<ApiTripFailuresDao> {
  /**
   * The module instance supplied at construction and used on every get().
   */
  private final ProvidersModule module;

  public ProvidersModule_ProvidesTripFailureDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ApiTripFailuresDao get() {
    return providesTripFailureDao(module);
  }

  public static ProvidersModule_ProvidesTripFailureDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesTripFailureDaoFactory(module);
  }

  public static ApiTripFailuresDao providesTripFailureDao(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesTripFailureDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
