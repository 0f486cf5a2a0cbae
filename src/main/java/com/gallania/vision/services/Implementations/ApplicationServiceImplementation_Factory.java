/*
 * Dagger factory that builds ApplicationServiceImplementation from four providers. get() asks each
 * provider for a value at call time and passes the values to newInstance. Nothing is cached here,
 * so every get() call constructs a new service object. create only wraps the providers.
 * newInstance builds directly from ready instances, in the constructor's order: log provider, UI
 * service, preferences, settings DAO.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.db.ApiAndroidSettingsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationServiceImplementation_Factory implements Factory<ApplicationServiceImplementation> {
  private final Provider<VisionLogProvider> logProvider;

  private final Provider<UiService> uiServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<ApiAndroidSettingsDao> apiAndroidSettingsDaoProvider;

  public ApplicationServiceImplementation_Factory(Provider<VisionLogProvider> logProvider,
      Provider<UiService> uiServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<ApiAndroidSettingsDao> apiAndroidSettingsDaoProvider) {
    this.logProvider = logProvider;
    this.uiServiceProvider = uiServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.apiAndroidSettingsDaoProvider = apiAndroidSettingsDaoProvider;
  }

  /**
   * Values are fetched on every call, so a provider that yields new objects gives each service its
   * own dependencies.
   */
  @Override
  public ApplicationServiceImplementation get() {
    return newInstance(logProvider.get(), uiServiceProvider.get(), sharedPreferencesServiceProvider.get(), apiAndroidSettingsDaoProvider.get());
  }

  /**
   * Only stores the providers; none of them is queried until get() runs.
   */
  public static ApplicationServiceImplementation_Factory create(
      Provider<VisionLogProvider> logProvider, Provider<UiService> uiServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<ApiAndroidSettingsDao> apiAndroidSettingsDaoProvider) {
    return new ApplicationServiceImplementation_Factory(logProvider, uiServiceProvider, sharedPreferencesServiceProvider, apiAndroidSettingsDaoProvider);
  }

  /**
   * Skips the providers entirely; the caller supplies the four dependencies in the constructor's
   * parameter order.
   */
  public static ApplicationServiceImplementation newInstance(VisionLogProvider logProvider,
      UiService uiService, SharedPreferencesService sharedPreferencesService,
      ApiAndroidSettingsDao apiAndroidSettingsDao) {
    return new ApplicationServiceImplementation(logProvider, uiService, sharedPreferencesService, apiAndroidSettingsDao);
  }
}
