/*
 * Assembles TripFailureServiceImplementation objects for dependency injection from seven
 * providers. Each get resolves the DAO, log, settings, driver, LmService and location providers at
 * once. It wraps the SyncService provider with DoubleCheck.lazy, so SyncService is requested only
 * when the service first calls get on it. That deferral lets this service be built while
 * SyncServiceImplementation, which takes a TripFailureService, is still being assembled.
 * newInstance holds the constructor call, and create is the static way to obtain the factory.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.LocationService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.db.ApiTripFailuresDao;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripFailureServiceImplementation_Factory implements Factory<TripFailureServiceImplementation> {
  private final Provider<ApiTripFailuresDao> daoProvider;

  private final Provider<VisionLogProvider> logProvider;

  private final Provider<ApplicationSettingsModel> applicationSettingsModelProvider;

  private final Provider<DriverService> driverServiceProvider;

  /**
   * Stored as a plain Provider; it is turned into a Lazy only inside get.
   */
  private final Provider<SyncService> syncServiceProvider;

  private final Provider<LmService> lmServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  /**
   * Only stores the providers. No dependency is resolved until get is called.
   */
  public TripFailureServiceImplementation_Factory(Provider<ApiTripFailuresDao> daoProvider,
      Provider<VisionLogProvider> logProvider,
      Provider<ApplicationSettingsModel> applicationSettingsModelProvider,
      Provider<DriverService> driverServiceProvider, Provider<SyncService> syncServiceProvider,
      Provider<LmService> lmServiceProvider, Provider<LocationService> locationServiceProvider) {
    this.daoProvider = daoProvider;
    this.logProvider = logProvider;
    this.applicationSettingsModelProvider = applicationSettingsModelProvider;
    this.driverServiceProvider = driverServiceProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.lmServiceProvider = lmServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public TripFailureServiceImplementation get() {
    // DoubleCheck.lazy returns a Lazy that calls the provider once, on its first get, and then
    // returns that same SyncService. A new Lazy is made for each service built, so two services do
    // not share one Lazy.
    return newInstance(daoProvider.get(), logProvider.get(), applicationSettingsModelProvider.get(), driverServiceProvider.get(), DoubleCheck.lazy(syncServiceProvider), lmServiceProvider.get(), locationServiceProvider.get());
  }

  public static TripFailureServiceImplementation_Factory create(
      Provider<ApiTripFailuresDao> daoProvider, Provider<VisionLogProvider> logProvider,
      Provider<ApplicationSettingsModel> applicationSettingsModelProvider,
      Provider<DriverService> driverServiceProvider, Provider<SyncService> syncServiceProvider,
      Provider<LmService> lmServiceProvider, Provider<LocationService> locationServiceProvider) {
    return new TripFailureServiceImplementation_Factory(daoProvider, logProvider, applicationSettingsModelProvider, driverServiceProvider, syncServiceProvider, lmServiceProvider, locationServiceProvider);
  }

  /**
   * Takes the Lazy itself rather than a SyncService, matching the constructor, so a caller holding
   * a ready SyncService must wrap it first.
   */
  public static TripFailureServiceImplementation newInstance(ApiTripFailuresDao apiTripFailuresDao,
      VisionLogProvider logProvider, ApplicationSettingsModel applicationSettingsModel,
      DriverService driverService, Lazy<SyncService> syncService, LmService lmService,
      LocationService locationService) {
    return new TripFailureServiceImplementation(apiTripFailuresDao, logProvider, applicationSettingsModel, driverService, syncService, lmService, locationService);
  }
}
