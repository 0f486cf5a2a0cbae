/*
 * Dagger factory for ApiFaqDao. get() runs the static helper, which calls
 * DatabaseModule.providesApiFaqDao on the stored module and throws NullPointerException with the
 * fixed message if the DAO is null.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiFaqDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesApiFaqDaoFactory implements Factory<ApiFaqDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesApiFaqDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ApiFaqDao get() {
    return providesApiFaqDao(module);
  }

  /**
   * Neither create nor the constructor checks module. A null module surfaces only when get()
   * dereferences it.
   */
  public static DatabaseModule_ProvidesApiFaqDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesApiFaqDaoFactory(module);
  }

  public static ApiFaqDao providesApiFaqDao(DatabaseModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApiFaqDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
