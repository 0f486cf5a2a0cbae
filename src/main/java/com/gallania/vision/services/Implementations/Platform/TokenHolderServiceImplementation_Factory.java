/*
 * Supplies TokenHolderServiceImplementation instances through the Dagger Factory interface by
 * holding one Provider for each constructor dependency. get asks every provider for a value at
 * call time and passes the values to newInstance, so each call constructs a new service. create is
 * the static entry point for building the factory.
 */
package com.gallania.vision.services.Implementations.Platform;

import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenHolderServiceImplementation_Factory implements Factory<TokenHolderServiceImplementation> {
  /**
   * Providers are resolved lazily: nothing is fetched from them until get runs.
   */
  private final Provider<VisionLogProvider> logProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<UiService> uiServiceProvider;

  private final Provider<ApplicationService> applicationServiceProvider;

  public TokenHolderServiceImplementation_Factory(
      Provider<VisionLogProvider> logProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<UiService> uiServiceProvider,
      Provider<ApplicationService> applicationServiceProvider) {
    this.logProvider = logProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.uiServiceProvider = uiServiceProvider;
    this.applicationServiceProvider = applicationServiceProvider;
  }

  @Override
  public TokenHolderServiceImplementation get() {
    // The argument order must match the service constructor: log provider, preferences, UI
    // service, application service.
    return newInstance(logProvider.get(), sharedPreferencesServiceProvider.get(), uiServiceProvider.get(), applicationServiceProvider.get());
  }

  public static TokenHolderServiceImplementation_Factory create(
      Provider<VisionLogProvider> logProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<UiService> uiServiceProvider,
      Provider<ApplicationService> applicationServiceProvider) {
    return new TokenHolderServiceImplementation_Factory(logProvider, sharedPreferencesServiceProvider, uiServiceProvider, applicationServiceProvider);
  }

  /**
   * Builds the service from ready values without the providers; the service constructor reads the
   * stored tokens at this point.
   */
  public static TokenHolderServiceImplementation newInstance(VisionLogProvider logProvider,
      SharedPreferencesService sharedPreferencesService, UiService uiService,
      ApplicationService applicationService) {
    return new TokenHolderServiceImplementation(logProvider, sharedPreferencesService, uiService, applicationService);
  }
}
