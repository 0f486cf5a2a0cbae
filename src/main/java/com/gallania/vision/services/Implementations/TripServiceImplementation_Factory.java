/*
 * Builds TripServiceImplementation objects from twelve injected providers. The constructor and the
 * static create() only store those providers. Each call to get() asks eleven of them for a value
 * at once and passes the values to newInstance(), which calls the service constructor in the same
 * parameter order. The twelfth, the SyncService provider, is wrapped in a Lazy and not resolved
 * during construction. get() keeps no reference to what it builds, so every call produces a new
 * TripServiceImplementation.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.LocationService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.db.ApiTripEventsCacheDao;
import com.gallania.vision.services.db.ApiTripsCacheDao;
import com.gallania.vision.services.db.ReviewRequestsCacheDao;
import com.gallania.vision.services.db.TripDao;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"deprecation","ResultOfMethodCallIgnored"})
public final class TripServiceImplementation_Factory implements Factory<TripServiceImplementation> {
  // Each provider below feeds one constructor argument, and get() resolves it again on each call.
  private final Provider<TripDao> daoProvider;

  private final Provider<VisionLogProvider> logProvider;

  private final Provider<ApplicationSettingsModel> applicationSettingsModelProvider;

  // This is the only provider that get() does not call directly; it is handed to DoubleCheck.lazy
  // instead.
  private final Provider<SyncService> syncServiceProvider;

  private final Provider<DriverService> driverServiceProvider;

  private final Provider<LmService> lmServiceProvider;

  private final Provider<TripsApiClient> tripsApiClientProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<ApiTripsCacheDao> tripsCacheDaoProvider;

  private final Provider<ApiTripEventsCacheDao> eventsDaoProvider;

  private final Provider<ReviewRequestsCacheDao> reviewRequestsCacheDaoProvider;

  private final Provider<AssetService> assetServiceProvider;

  // The argument order here matches create() and the field order, which lets create() forward its
  // parameters unchanged.
  public TripServiceImplementation_Factory(Provider<TripDao> daoProvider,
      Provider<VisionLogProvider> logProvider,
      Provider<ApplicationSettingsModel> applicationSettingsModelProvider,
      Provider<SyncService> syncServiceProvider, Provider<DriverService> driverServiceProvider,
      Provider<LmService> lmServiceProvider, Provider<TripsApiClient> tripsApiClientProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ApiTripsCacheDao> tripsCacheDaoProvider,
      Provider<ApiTripEventsCacheDao> eventsDaoProvider,
      Provider<ReviewRequestsCacheDao> reviewRequestsCacheDaoProvider,
      Provider<AssetService> assetServiceProvider) {
    this.daoProvider = daoProvider;
    this.logProvider = logProvider;
    this.applicationSettingsModelProvider = applicationSettingsModelProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.driverServiceProvider = driverServiceProvider;
    this.lmServiceProvider = lmServiceProvider;
    this.tripsApiClientProvider = tripsApiClientProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.tripsCacheDaoProvider = tripsCacheDaoProvider;
    this.eventsDaoProvider = eventsDaoProvider;
    this.reviewRequestsCacheDaoProvider = reviewRequestsCacheDaoProvider;
    this.assetServiceProvider = assetServiceProvider;
  }

  // Eleven providers are resolved eagerly, in argument order. DoubleCheck.lazy wraps the
  // SyncService provider in a Lazy, so SyncService is fetched only on the Lazy's first get(), and
  // that first result is reused afterwards. The service can therefore be built before SyncService
  // exists, or while SyncService is itself being built.
  @Override
  public TripServiceImplementation get() {
    return newInstance(daoProvider.get(), logProvider.get(), applicationSettingsModelProvider.get(), DoubleCheck.lazy(syncServiceProvider), driverServiceProvider.get(), lmServiceProvider.get(), tripsApiClientProvider.get(), locationServiceProvider.get(), tripsCacheDaoProvider.get(), eventsDaoProvider.get(), reviewRequestsCacheDaoProvider.get(), assetServiceProvider.get());
  }

  // This is equivalent to calling the constructor; it performs no resolution, so no provider is
  // called until get() runs.
  public static TripServiceImplementation_Factory create(Provider<TripDao> daoProvider,
      Provider<VisionLogProvider> logProvider,
      Provider<ApplicationSettingsModel> applicationSettingsModelProvider,
      Provider<SyncService> syncServiceProvider, Provider<DriverService> driverServiceProvider,
      Provider<LmService> lmServiceProvider, Provider<TripsApiClient> tripsApiClientProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ApiTripsCacheDao> tripsCacheDaoProvider,
      Provider<ApiTripEventsCacheDao> eventsDaoProvider,
      Provider<ReviewRequestsCacheDao> reviewRequestsCacheDaoProvider,
      Provider<AssetService> assetServiceProvider) {
    return new TripServiceImplementation_Factory(daoProvider, logProvider, applicationSettingsModelProvider, syncServiceProvider, driverServiceProvider, lmServiceProvider, tripsApiClientProvider, locationServiceProvider, tripsCacheDaoProvider, eventsDaoProvider, reviewRequestsCacheDaoProvider, assetServiceProvider);
  }

  // This lets a caller supply ready-made dependencies without providers. The SyncService argument
  // must still be a Lazy, because the service constructor takes it in that form.
  public static TripServiceImplementation newInstance(TripDao dao, VisionLogProvider logProvider,
      ApplicationSettingsModel applicationSettingsModel, Lazy<SyncService> syncService,
      DriverService driverService, LmService lmService, TripsApiClient tripsApiClient,
      LocationService locationService, ApiTripsCacheDao tripsCacheDao,
      ApiTripEventsCacheDao eventsDao, ReviewRequestsCacheDao reviewRequestsCacheDao,
      AssetService assetService) {
    return new TripServiceImplementation(dao, logProvider, applicationSettingsModel, syncService, driverService, lmService, tripsApiClient, locationService, tripsCacheDao, eventsDao, reviewRequestsCacheDao, assetService);
  }
}
