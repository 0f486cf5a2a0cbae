/*
 * Creates AuthenticationServiceImplementation instances for Dagger through its Factory interface.
 * The constructor, or the static create method, stores one javax.inject Provider per constructor
 * dependency. Each get() call reads every provider and passes the results to newInstance, which
 * calls the injected constructor. Whether those dependencies are shared or new per call depends on
 * how each Provider is bound.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.api.AuthenticationApiClient;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.TripFailureService;
import com.gallania.vision.services.Definitions.TripService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationServiceImplementation_Factory implements Factory<AuthenticationServiceImplementation> {
  /**
   * One provider per constructor parameter, in the same order as the constructor. They are read
   * only inside get(), never in the constructor.
   */
  private final Provider<AuthenticationApiClient> authenticationApiClientProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<DriverService> driverServiceProvider;

  private final Provider<TripService> tripServiceProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<TripFailureService> tripFailureServiceProvider;

  private final Provider<TokenHolderService> tokenHolderServiceProvider;

  private final Provider<VisionLogProvider> logProvider;

  /**
   * Only stores the providers. No dependency is resolved until get() is called.
   */
  public AuthenticationServiceImplementation_Factory(
      Provider<AuthenticationApiClient> authenticationApiClientProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<DriverService> driverServiceProvider, Provider<TripService> tripServiceProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<TripFailureService> tripFailureServiceProvider,
      Provider<TokenHolderService> tokenHolderServiceProvider,
      Provider<VisionLogProvider> logProvider) {
    this.authenticationApiClientProvider = authenticationApiClientProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.driverServiceProvider = driverServiceProvider;
    this.tripServiceProvider = tripServiceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.tripFailureServiceProvider = tripFailureServiceProvider;
    this.tokenHolderServiceProvider = tokenHolderServiceProvider;
    this.logProvider = logProvider;
  }

  @Override
  public AuthenticationServiceImplementation get() {
    // Every call builds a new service object from the providers' current values. The arguments
    // follow the constructor order: API client, preferences, driver, trip, service manager, trip
    // failure, token holder, then log provider.
    return newInstance(authenticationApiClientProvider.get(), sharedPreferencesServiceProvider.get(), driverServiceProvider.get(), tripServiceProvider.get(), serviceManagerProvider.get(), tripFailureServiceProvider.get(), tokenHolderServiceProvider.get(), logProvider.get());
  }

  /**
   * A static alternative to the constructor that takes the same eight providers and returns a new
   * factory.
   */
  public static AuthenticationServiceImplementation_Factory create(
      Provider<AuthenticationApiClient> authenticationApiClientProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<DriverService> driverServiceProvider, Provider<TripService> tripServiceProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<TripFailureService> tripFailureServiceProvider,
      Provider<TokenHolderService> tokenHolderServiceProvider,
      Provider<VisionLogProvider> logProvider) {
    return new AuthenticationServiceImplementation_Factory(authenticationApiClientProvider, sharedPreferencesServiceProvider, driverServiceProvider, tripServiceProvider, serviceManagerProvider, tripFailureServiceProvider, tokenHolderServiceProvider, logProvider);
  }

  /**
   * Builds the service directly from already-resolved dependencies, without any Provider. get()
   * uses it, and it can also be called on its own.
   */
  public static AuthenticationServiceImplementation newInstance(
      AuthenticationApiClient authenticationApiClient,
      SharedPreferencesService sharedPreferencesService, DriverService driverService,
      TripService tripService, ServiceManager serviceManager,
      TripFailureService tripFailureService, TokenHolderService tokenHolderService,
      VisionLogProvider logProvider) {
    return new AuthenticationServiceImplementation(authenticationApiClient, sharedPreferencesService, driverService, tripService, serviceManager, tripFailureService, tokenHolderService, logProvider);
  }
}
