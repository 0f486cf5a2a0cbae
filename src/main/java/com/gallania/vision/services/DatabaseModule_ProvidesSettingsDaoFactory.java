package com.gallania.vision.services;

import com.gallania.vision.services.db.ApiAndroidSettingsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the ApiAndroidSettingsDao binding; get() calls the module each time, so any single
 * instance depends on the module's scoping.
 */
public final class DatabaseModule_ProvidesSettingsDaoFactory implements Factory<ApiAndroidSettingsDao> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesSettingsDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ApiAndroidSettingsDao get() {
    return providesSettingsDao(module);
  }

  public static DatabaseModule_ProvidesSettingsDaoFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesSettingsDaoFactory(module);
  }

  public static ApiAndroidSettingsDao providesSettingsDao(DatabaseModule instance) {
    // Rejects a null from the module with NullPointerException before it reaches any injection
    // site.
    return Preconditions.checkNotNull(instance.providesSettingsDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
