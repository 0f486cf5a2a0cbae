package com.gallania.vision.services;

import com.gallania.vision.services.db.TripDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the TripDao binding; each get() calls the module again, so repeated calls are not
 * cached here.
 */
public final class DatabaseModule_ProvidesTripDaoFactory implements Factory<TripDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesTripDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public TripDao get() {
    return providesTripDao(module);
  }

  public static DatabaseModule_ProvidesTripDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesTripDaoFactory(module);
  }

  public static TripDao providesTripDao(DatabaseModule instance) {
    // Throws NullPointerException if the module yields null, since the binding is non-nullable.
    return Preconditions.checkNotNull(instance.providesTripDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
