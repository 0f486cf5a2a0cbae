/*
 * Makes ProvidersModule.providesUserDao available to Dagger as a Factory for DriverDao, with get()
 * delegating to a static helper of the same method name. The helper calls the module and, through
 * Preconditions.checkNotNull, throws NullPointerException instead of returning a null DAO.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.DriverDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that exposes ProvidersModule.providesUserDao, which returns a DriverDao, so the method
 * name and the bound type differ.
 */
public final class ProvidersModule_ProvidesUserDaoFactory implements Factory<DriverDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesUserDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public DriverDao get() {
    return providesUserDao(module);
  }

  public static ProvidersModule_ProvidesUserDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesUserDaoFactory(module);
  }

  public static DriverDao providesUserDao(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesUserDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
