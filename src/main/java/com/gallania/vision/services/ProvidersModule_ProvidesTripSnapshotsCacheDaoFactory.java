/*
 * Bridges ProvidersModule.providesTripSnapshotsCacheDao into Dagger as a Factory for
 * ApiTripSnapshotsCacheDao. The instance get() forwards its stored module to the static
 * providesTripSnapshotsCacheDao, which makes the single module call behind
 * Preconditions.checkNotNull. A null result therefore fails as a NullPointerException at the point
 * of injection.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiTripSnapshotsCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ApiTripSnapshotsCacheDao binding of ProvidersModule; each get() calls the module
 * again, with no memoization in this class.
 */
public final class ProvidersModule_ProvidesTripSnapshotsCacheDaoFactory implements Factory<ApiTripSnapshotsCacheDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesTripSnapshotsCacheDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ApiTripSnapshotsCacheDao get() {
    return providesTripSnapshotsCacheDao(module);
  }

  public static ProvidersModule_ProvidesTripSnapshotsCacheDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesTripSnapshotsCacheDaoFactory(module);
  }

  /**
   * Usable without a factory instance, given any ProvidersModule.
   */
  public static ApiTripSnapshotsCacheDao providesTripSnapshotsCacheDao(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesTripSnapshotsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
