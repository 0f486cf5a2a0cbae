/*
 * Dagger factory that assembles HttpServiceImplementation from four providers: the log provider,
 * shared preferences, token holder and application service. Each get() resolves all four and
 * constructs a new service. Because of that, every call builds a fresh Retrofit client and calls
 * init on the token holder again.
 */
package com.gallania.vision.services.Implementations.Platform;

import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpServiceImplementation_Factory implements Factory<HttpServiceImplementation> {
  /**
   * Each dependency is held as a provider rather than a resolved value, so nothing is fetched
   * until get() runs.
   */
  private final Provider<VisionLogProvider> logProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<TokenHolderService> tokenHolderServiceProvider;

  private final Provider<ApplicationService> applicationServiceProvider;

  public HttpServiceImplementation_Factory(Provider<VisionLogProvider> logProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<TokenHolderService> tokenHolderServiceProvider,
      Provider<ApplicationService> applicationServiceProvider) {
    this.logProvider = logProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.tokenHolderServiceProvider = tokenHolderServiceProvider;
    this.applicationServiceProvider = applicationServiceProvider;
  }

  @Override
  public HttpServiceImplementation get() {
    // All four dependencies are resolved on every call. The constructor immediately uses the
    // application settings and the token holder, so these providers must return objects that are
    // ready for use.
    return newInstance(logProvider.get(), sharedPreferencesServiceProvider.get(), tokenHolderServiceProvider.get(), applicationServiceProvider.get());
  }

  public static HttpServiceImplementation_Factory create(Provider<VisionLogProvider> logProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<TokenHolderService> tokenHolderServiceProvider,
      Provider<ApplicationService> applicationServiceProvider) {
    return new HttpServiceImplementation_Factory(logProvider, sharedPreferencesServiceProvider, tokenHolderServiceProvider, applicationServiceProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies. It skips the providers but
   * still runs the full constructor setup, including building the client.
   */
  public static HttpServiceImplementation newInstance(VisionLogProvider logProvider,
      SharedPreferencesService sharedPreferencesService, TokenHolderService tokenHolderService,
      ApplicationService applicationService) {
    return new HttpServiceImplementation(logProvider, sharedPreferencesService, tokenHolderService, applicationService);
  }
}
