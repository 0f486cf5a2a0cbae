package com.gallania.vision.services;

import com.gallania.vision.services.db.ReviewRequestsCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ReviewRequestsCacheDao binding; the misspelt "Reqeusts" must match the module
 * method name exactly, or this call no longer resolves.
 */
public final class DatabaseModule_ProvidesReviewReqeustsCacheDaoFactory implements Factory<ReviewRequestsCacheDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesReviewReqeustsCacheDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ReviewRequestsCacheDao get() {
    return providesReviewReqeustsCacheDao(module);
  }

  public static DatabaseModule_ProvidesReviewReqeustsCacheDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesReviewReqeustsCacheDaoFactory(module);
  }

  public static ReviewRequestsCacheDao providesReviewReqeustsCacheDao(DatabaseModule instance) {
    // A null from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(instance.providesReviewReqeustsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
