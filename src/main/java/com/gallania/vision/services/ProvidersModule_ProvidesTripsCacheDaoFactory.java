/*
 * Supplies ApiTripsCacheDao to Dagger by delegating get() to ProvidersModule.providesTripsCacheDao
 * through a static helper. The helper throws NullPointerException if the module returns null.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiTripsCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvidesTripsCacheDaoFactory implements Factory<ApiTripsCacheDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesTripsCacheDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ApiTripsCacheDao get() {
    return providesTripsCacheDao(module);
  }

  /**
   * Static creation entry point; it builds a factory over the given module exactly as the
   * constructor does.
   */
  public static ProvidersModule_ProvidesTripsCacheDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesTripsCacheDaoFactory(module);
  }

  public static ApiTripsCacheDao providesTripsCacheDao(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesTripsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
