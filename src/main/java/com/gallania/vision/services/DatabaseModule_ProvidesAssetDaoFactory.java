/*
 * Adapts DatabaseModule.providesAssetDao to Dagger's Factory interface. get() delegates to the
 * static helper, which calls the module and throws a NullPointerException instead of ever
 * returning null.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiAssetsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesAssetDaoFactory implements Factory<ApiAssetsDao> {
  /**
   * The module whose provider method is called on every get(); this class holds no other state.
   */
  private final DatabaseModule module;

  public DatabaseModule_ProvidesAssetDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ApiAssetsDao get() {
    return providesAssetDao(module);
  }

  public static DatabaseModule_ProvidesAssetDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesAssetDaoFactory(module);
  }

  public static ApiAssetsDao providesAssetDao(DatabaseModule instance) {
    return Preconditions.checkNotNull(instance.providesAssetDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
