/*
 * Exposes ProvidersModule.providesTripDao as a Dagger Factory. get() forwards to the static
 * helper, whose checkNotNull makes a null TripDao fail with NullPointerException.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.TripDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvidesTripDaoFactory implements Factory<TripDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesTripDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public TripDao get() {
    return providesTripDao(module);
  }

  public static ProvidersModule_ProvidesTripDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesTripDaoFactory(module);
  }

  /**
   * Static and taking the module explicitly, so code with a module but no factory can reach the
   * same checked call.
   */
  public static TripDao providesTripDao(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesTripDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
