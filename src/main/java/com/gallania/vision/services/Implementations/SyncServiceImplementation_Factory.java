/*
 * Assembles SyncServiceImplementation objects for dependency injection from sixteen javax.inject
 * Providers, one per constructor argument. The static create method wraps the providers in a
 * factory. Each call to get asks every provider for a value and hands the results to newInstance,
 * which calls the constructor. Nothing is cached here, so each get builds a new
 * SyncServiceImplementation, and any sharing of dependencies comes from the providers themselves.
 * The argument lists of get, create and newInstance must stay in the constructor's order.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.api.SystemApiClient;
import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.FaqService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.ScoreCardService;
import com.gallania.vision.services.Definitions.TripFailureService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.Definitions.TripsCacheService;
import com.gallania.vision.services.db.SyncJournalDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger's Factory so the container can call get whenever a SyncServiceImplementation
 * is needed. The class holds only providers, never built objects.
 */
public final class SyncServiceImplementation_Factory implements Factory<SyncServiceImplementation> {
  /**
   * Each field keeps a provider rather than a ready value, so dependencies are resolved when get
   * runs, not when the factory is built. All fields are final and are set once by the constructor.
   */
  private final Provider<VisionLogProvider> logProvider;

  private final Provider<SyncJournalDao> syncJournalDaoProvider;

  private final Provider<DriverService> driverServiceProvider;

  private final Provider<TripsApiClient> tripsApiClientProvider;

  private final Provider<TripService> tripServiceProvider;

  private final Provider<TripFailureService> tripFailureServiceProvider;

  private final Provider<TripsCacheService> tripsCacheServiceProvider;

  private final Provider<AssetService> assetServiceProvider;

  private final Provider<FaqService> faqServiceProvider;

  private final Provider<LmService> lmServiceProvider;

  private final Provider<ScoreCardService> scoreCardServiceProvider;

  private final Provider<DriverApiClient> driverApiClientProvider;

  private final Provider<SystemApiClient> systemApiClientProvider;

  private final Provider<ApplicationService> applicationServiceProvider;

  private final Provider<TokenHolderService> tokenHolderServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  /**
   * Only stores the providers, taken in the same order as the service constructor's parameters. No
   * provider is called here, so building the factory does not build any dependency.
   */
  public SyncServiceImplementation_Factory(Provider<VisionLogProvider> logProvider,
      Provider<SyncJournalDao> syncJournalDaoProvider,
      Provider<DriverService> driverServiceProvider,
      Provider<TripsApiClient> tripsApiClientProvider, Provider<TripService> tripServiceProvider,
      Provider<TripFailureService> tripFailureServiceProvider,
      Provider<TripsCacheService> tripsCacheServiceProvider,
      Provider<AssetService> assetServiceProvider, Provider<FaqService> faqServiceProvider,
      Provider<LmService> lmServiceProvider, Provider<ScoreCardService> scoreCardServiceProvider,
      Provider<DriverApiClient> driverApiClientProvider,
      Provider<SystemApiClient> systemApiClientProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<TokenHolderService> tokenHolderServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.logProvider = logProvider;
    this.syncJournalDaoProvider = syncJournalDaoProvider;
    this.driverServiceProvider = driverServiceProvider;
    this.tripsApiClientProvider = tripsApiClientProvider;
    this.tripServiceProvider = tripServiceProvider;
    this.tripFailureServiceProvider = tripFailureServiceProvider;
    this.tripsCacheServiceProvider = tripsCacheServiceProvider;
    this.assetServiceProvider = assetServiceProvider;
    this.faqServiceProvider = faqServiceProvider;
    this.lmServiceProvider = lmServiceProvider;
    this.scoreCardServiceProvider = scoreCardServiceProvider;
    this.driverApiClientProvider = driverApiClientProvider;
    this.systemApiClientProvider = systemApiClientProvider;
    this.applicationServiceProvider = applicationServiceProvider;
    this.tokenHolderServiceProvider = tokenHolderServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  @Override
  public SyncServiceImplementation get() {
    // Calls get on the sixteen providers from left to right, so dependencies resolve in
    // constructor order. A provider that throws stops the build before the service constructor
    // runs. tripFailureServiceProvider supplies a TripFailureService, and
    // TripFailureServiceImplementation in turn reaches SyncService only through a Lazy, which
    // keeps this pair from requiring each other at construction time.
    return newInstance(logProvider.get(), syncJournalDaoProvider.get(), driverServiceProvider.get(), tripsApiClientProvider.get(), tripServiceProvider.get(), tripFailureServiceProvider.get(), tripsCacheServiceProvider.get(), assetServiceProvider.get(), faqServiceProvider.get(), lmServiceProvider.get(), scoreCardServiceProvider.get(), driverApiClientProvider.get(), systemApiClientProvider.get(), applicationServiceProvider.get(), tokenHolderServiceProvider.get(), sharedPreferencesServiceProvider.get());
  }

  /**
   * Static way to obtain a factory from the same providers. It is equivalent to calling the
   * constructor and keeps the same argument order.
   */
  public static SyncServiceImplementation_Factory create(
      Provider<VisionLogProvider> logProvider, Provider<SyncJournalDao> syncJournalDaoProvider,
      Provider<DriverService> driverServiceProvider,
      Provider<TripsApiClient> tripsApiClientProvider, Provider<TripService> tripServiceProvider,
      Provider<TripFailureService> tripFailureServiceProvider,
      Provider<TripsCacheService> tripsCacheServiceProvider,
      Provider<AssetService> assetServiceProvider, Provider<FaqService> faqServiceProvider,
      Provider<LmService> lmServiceProvider, Provider<ScoreCardService> scoreCardServiceProvider,
      Provider<DriverApiClient> driverApiClientProvider,
      Provider<SystemApiClient> systemApiClientProvider,
      Provider<ApplicationService> applicationServiceProvider,
      Provider<TokenHolderService> tokenHolderServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new SyncServiceImplementation_Factory(logProvider, syncJournalDaoProvider, driverServiceProvider, tripsApiClientProvider, tripServiceProvider, tripFailureServiceProvider, tripsCacheServiceProvider, assetServiceProvider, faqServiceProvider, lmServiceProvider, scoreCardServiceProvider, driverApiClientProvider, systemApiClientProvider, applicationServiceProvider, tokenHolderServiceProvider, sharedPreferencesServiceProvider);
  }

  /**
   * Builds the service from ready values, with no providers, for callers that already hold every
   * dependency. get delegates here, so the actual constructor call lives in one place.
   */
  public static SyncServiceImplementation newInstance(VisionLogProvider logProvider,
      SyncJournalDao syncJournalDao, DriverService driverService, TripsApiClient tripsApiClient,
      TripService tripService, TripFailureService tripFailureService,
      TripsCacheService tripsCacheService, AssetService assetService, FaqService faqService,
      LmService lmService, ScoreCardService scoreCardService, DriverApiClient driverApiClient,
      SystemApiClient systemApiClient, ApplicationService applicationService,
      TokenHolderService tokenHolderService,
      SharedPreferencesService sharedPreferencesService) {
    return new SyncServiceImplementation(logProvider, syncJournalDao, driverService, tripsApiClient, tripService, tripFailureService, tripsCacheService, assetService, faqService, lmService, scoreCardService, driverApiClient, systemApiClient, applicationService, tokenHolderService, sharedPreferencesService);
  }
}
