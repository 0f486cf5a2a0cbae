/*
 * Creates the ApplicationSettingsModel binding. get() first resolves an ApplicationService from
 * its provider, then hands it to ProvidersModule.providesApplicationSettings through the static
 * helper, which rejects a null result. The service is looked up on each get(), so this class adds
 * no caching; any scoping is applied by the component around this factory.
 */
package com.gallania.vision.services;

import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.ApplicationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidersModule_ProvidesApplicationSettingsFactory implements Factory<ApplicationSettingsModel> {
  private final ProvidersModule module;

  /**
   * Held as a Provider rather than an instance, so the service is obtained lazily, only when get()
   * is called.
   */
  private final Provider<ApplicationService> applicationServiceProvider;

  public ProvidersModule_ProvidesApplicationSettingsFactory(ProvidersModule module,
      Provider<ApplicationService> applicationServiceProvider) {
    this.module = module;
    this.applicationServiceProvider = applicationServiceProvider;
  }

  @Override
  public ApplicationSettingsModel get() {
    return providesApplicationSettings(module, applicationServiceProvider.get());
  }

  public static ProvidersModule_ProvidesApplicationSettingsFactory create(ProvidersModule module,
      Provider<ApplicationService> applicationServiceProvider) {
    return new ProvidersModule_ProvidesApplicationSettingsFactory(module, applicationServiceProvider);
  }

  public static ApplicationSettingsModel providesApplicationSettings(ProvidersModule instance,
      ApplicationService applicationService) {
    return Preconditions.checkNotNull(instance.providesApplicationSettings(applicationService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
