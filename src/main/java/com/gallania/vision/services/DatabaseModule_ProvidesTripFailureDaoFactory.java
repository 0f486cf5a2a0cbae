package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiTripFailuresDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ApiTripFailuresDao binding; the static provider method can be called without an
 * instance of the factory.
 */
public final class DatabaseModule_ProvidesTripFailureDaoFactory implements Factory<ApiTripFailuresDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesTripFailureDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ApiTripFailuresDao get() {
    return providesTripFailureDao(module);
  }

  public static DatabaseModule_ProvidesTripFailureDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesTripFailureDaoFactory(module);
  }

  public static ApiTripFailuresDao providesTripFailureDao(DatabaseModule instance) {
    // Rejects a null result with NullPointerException because the binding is not nullable.
    return Preconditions.checkNotNull(instance.providesTripFailureDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
