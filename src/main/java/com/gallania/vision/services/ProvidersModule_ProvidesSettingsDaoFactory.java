/*
 * Turns ProvidersModule.providesSettingsDao into a Dagger Factory for ApiAndroidSettingsDao. get()
 * and the static providesSettingsDao share one code path, which calls the module and throws
 * NullPointerException if it returns null.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiAndroidSettingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidersModule_ProvidesSettingsDaoFactory implements Factory<ApiAndroidSettingsDao> {
  private final ProvidersModule module;

  public ProvidersModule_ProvidesSettingsDaoFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override
  public ApiAndroidSettingsDao get() {
    return providesSettingsDao(module);
  }

  /**
   * Creates a factory bound to the given module; equivalent to calling the constructor.
   */
  public static ProvidersModule_ProvidesSettingsDaoFactory create(ProvidersModule module) {
    return new ProvidersModule_ProvidesSettingsDaoFactory(module);
  }

  public static ApiAndroidSettingsDao providesSettingsDao(ProvidersModule instance) {
    return Preconditions.checkNotNull(instance.providesSettingsDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
