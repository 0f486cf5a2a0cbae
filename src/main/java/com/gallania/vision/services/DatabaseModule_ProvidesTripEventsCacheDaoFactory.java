package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiTripEventsCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ApiTripEventsCacheDao binding of DatabaseModule; get() calls the module on every
 * call, and singleton behaviour depends on the component.
 */
public final class DatabaseModule_ProvidesTripEventsCacheDaoFactory implements Factory<ApiTripEventsCacheDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesTripEventsCacheDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ApiTripEventsCacheDao get() {
    return providesTripEventsCacheDao(module);
  }

  public static DatabaseModule_ProvidesTripEventsCacheDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesTripEventsCacheDaoFactory(module);
  }

  public static ApiTripEventsCacheDao providesTripEventsCacheDao(DatabaseModule instance) {
    // A null from the module is turned into a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNull(instance.providesTripEventsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
