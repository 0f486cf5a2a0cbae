/*
 * Exposes ProvidersModule.providesApiFaqDao as a Dagger Factory. get() forwards to the static
 * helper, which calls the module and turns a null result into a NullPointerException carrying the
 * shown message.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiFaqDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvidesApiFaqDaoFactory implements Factory<ApiFaqDao> {
  /**
   * The only state; the module itself reads its shared database field.
   */
  private final ProvidersModule module;

  public ProvidersModule_ProvidesApiFaqDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ApiFaqDao get() {
    return providesApiFaqDao(module);
  }

  public static ProvidersModule_ProvidesApiFaqDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesApiFaqDaoFactory(module);
  }

  public static ApiFaqDao providesApiFaqDao(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesApiFaqDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
