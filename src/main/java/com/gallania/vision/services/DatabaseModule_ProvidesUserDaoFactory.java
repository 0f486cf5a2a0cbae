package com.gallania.vision.services;

import com.gallania.vision.services.db.DriverDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that exposes DatabaseModule.providesUserDao, which returns a DriverDao, so the method
 * name and the bound type differ.
 */
public final class DatabaseModule_ProvidesUserDaoFactory implements Factory<DriverDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesUserDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public DriverDao get() {
    return providesUserDao(module);
  }

  public static DatabaseModule_ProvidesUserDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesUserDaoFactory(module);
  }

  public static DriverDao providesUserDao(DatabaseModule instance) {
    // Throws NullPointerException on a null result, since the binding is non-nullable.
    return Preconditions.checkNotNull(instance.providesUserDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
