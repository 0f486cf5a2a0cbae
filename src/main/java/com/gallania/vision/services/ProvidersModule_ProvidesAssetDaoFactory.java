/*
 * Adapts ProvidersModule.providesAssetDao to Dagger's Factory. Its same-named static helper can be
 * used with any module instance, and a null DAO from the module becomes a NullPointerException
 * instead of an injected null.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiAssetsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvidesAssetDaoFactory implements Factory<ApiAssetsDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesAssetDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ApiAssetsDao get() {
    return providesAssetDao(module);
  }

  public static ProvidersModule_ProvidesAssetDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesAssetDaoFactory(module);
  }

  public static ApiAssetsDao providesAssetDao(ProvidersModule instance) {
    // Fails before the value leaves this class.
    return Preconditions.checkNotNull(instance.providesAssetDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
