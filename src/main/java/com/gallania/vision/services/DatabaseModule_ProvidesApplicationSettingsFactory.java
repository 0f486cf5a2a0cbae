/*
 * Dagger factory for ApplicationSettingsModel. get() resolves an ApplicationService from its
 * provider and passes it, with the stored DatabaseModule, to the static helper. The helper calls
 * providesApplicationSettings and rejects a null model.
 */
package com.gallania.vision.services;

import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.ApplicationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesApplicationSettingsFactory
    implements Factory<ApplicationSettingsModel> {
  private final DatabaseModule module;

  private final Provider<ApplicationService> applicationServiceProvider;

  public DatabaseModule_ProvidesApplicationSettingsFactory(
      DatabaseModule module, Provider<ApplicationService> applicationServiceProvider) {
    this.module = module;
    this.applicationServiceProvider = applicationServiceProvider;
  }

  @Override
  public ApplicationSettingsModel get() {
    // The service is fetched when get() runs rather than in the constructor, so building this
    // factory does not force ApplicationService to be created.
    return providesApplicationSettings(module, applicationServiceProvider.get());
  }

  public static DatabaseModule_ProvidesApplicationSettingsFactory create(
      DatabaseModule module, Provider<ApplicationService> applicationServiceProvider) {
    return new DatabaseModule_ProvidesApplicationSettingsFactory(
        module, applicationServiceProvider);
  }

  public static ApplicationSettingsModel providesApplicationSettings(
      DatabaseModule instance, ApplicationService applicationService) {
    // If ApplicationService returns null settings, this throws NullPointerException with the fixed
    // message instead of injecting null.
    return Preconditions.checkNotNull(
        instance.providesApplicationSettings(applicationService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
