/*
 * Bridges ProvidersModule.providesApiScoreCardCacheDao into Dagger. The instance get() and the
 * static providesApiScoreCardCacheDao both end in one module call guarded by
 * Preconditions.checkNotNull, so a null DAO fails fast with NullPointerException rather than being
 * injected.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiScoreCardCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvidesApiScoreCardCacheDaoFactory implements Factory<ApiScoreCardCacheDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesApiScoreCardCacheDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ApiScoreCardCacheDao get() {
    return providesApiScoreCardCacheDao(module);
  }

  /**
   * Static equivalent of the constructor; the module is stored as given, without a null check.
   */
  public static ProvidersModule_ProvidesApiScoreCardCacheDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesApiScoreCardCacheDaoFactory(module);
  }

  public static ApiScoreCardCacheDao providesApiScoreCardCacheDao(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesApiScoreCardCacheDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
