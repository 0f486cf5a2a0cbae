/*
 * Wraps DatabaseModule.providesScoreCardCacheDao as a Dagger Factory. Each get() runs the module
 * method afresh, so any reuse of one DAO instance has to come from the module or the component,
 * not from this class.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiScoreCardCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesScoreCardCacheDaoFactory implements Factory<ApiScoreCardCacheDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesScoreCardCacheDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ApiScoreCardCacheDao get() {
    return providesScoreCardCacheDao(module);
  }

  public static DatabaseModule_ProvidesScoreCardCacheDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesScoreCardCacheDaoFactory(module);
  }

  /**
   * Static, so code holding only a module can use it. A null from the module raises
   * NullPointerException with the shown message.
   */
  public static ApiScoreCardCacheDao providesScoreCardCacheDao(DatabaseModule instance) {
    return Preconditions.checkNotNull(instance.providesScoreCardCacheDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
