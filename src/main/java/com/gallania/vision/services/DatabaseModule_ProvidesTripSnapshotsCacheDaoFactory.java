package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiTripSnapshotsCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ApiTripSnapshotsCacheDao binding of DatabaseModule; each get() calls the module
 * again, with no memoization in this class.
 */
public final class DatabaseModule_ProvidesTripSnapshotsCacheDaoFactory implements Factory<ApiTripSnapshotsCacheDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesTripSnapshotsCacheDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ApiTripSnapshotsCacheDao get() {
    return providesTripSnapshotsCacheDao(module);
  }

  public static DatabaseModule_ProvidesTripSnapshotsCacheDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesTripSnapshotsCacheDaoFactory(module);
  }

  public static ApiTripSnapshotsCacheDao providesTripSnapshotsCacheDao(DatabaseModule instance) {
    // Fails with NullPointerException when the module returns null, so callers never receive a
    // null DAO.
    return Preconditions.checkNotNull(instance.providesTripSnapshotsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
