package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiTripEventsCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ApiTripEventsCacheDao binding of ProvidersModule; get() calls the module on every
 * call, and singleton behaviour depends on the component.
 */
public final class ProvidersModule_ProvidesTripEventsCacheDaoFactory implements Factory<ApiTripEventsCacheDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesTripEventsCacheDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ApiTripEventsCacheDao get() {
    return providesTripEventsCacheDao(module);
  }

  /**
   * Creating the factory never calls the module; the first call happens in get().
   */
  public static ProvidersModule_ProvidesTripEventsCacheDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesTripEventsCacheDaoFactory(module);
  }

  /**
   * Static so it can be used with a module instance directly, with the same null check as get().
   */
  public static ApiTripEventsCacheDao providesTripEventsCacheDao(ProvidersModule instance) {
    // A null from the module is turned into a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNull(instance.providesTripEventsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
