package com.gallania.vision.services;

import com.gallania.vision.services.db.ReviewRequestsCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ReviewRequestsCacheDao binding; the name must match the module
 * method name exactly, or this call no longer resolves.
 */
public final class ProvidersModule_ProvidesReviewRequestsCacheDaoFactory implements Factory<ReviewRequestsCacheDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesReviewRequestsCacheDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ReviewRequestsCacheDao get() {
    // Nothing is kept between calls; every get() asks the module again.
    return providesReviewRequestsCacheDao(module);
  }

  /**
   * Equivalent to the constructor; the module is not checked here, so a null module only fails on
   * the first get() with a NullPointerException.
   */
  public static ProvidersModule_ProvidesReviewRequestsCacheDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesReviewRequestsCacheDaoFactory(module);
  }

  public static ReviewRequestsCacheDao providesReviewRequestsCacheDao(ProvidersModule instance) {
    // A null from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(instance.providesReviewRequestsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
