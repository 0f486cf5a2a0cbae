/*
 * Builds DriveServiceImplementation instances for Dagger. The factory keeps one
 * javax.inject.Provider per constructor argument, and each get() asks every provider for a value
 * and passes the values, in constructor order, to newInstance. create wraps a set of providers
 * into a factory. newInstance is the single construction path, used by get and callable directly
 * by code that already holds the dependencies. Each get builds a new DriveServiceImplementation;
 * whether the dependencies are shared between instances depends only on what the providers return.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.AudioService;
import com.gallania.vision.services.Definitions.Platform.LocationService;
import com.gallania.vision.services.Definitions.Platform.NotificationService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.TripFailureService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.Definitions.WifiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriveServiceImplementation_Factory implements Factory<DriveServiceImplementation> {
  /**
   * Providers are stored unresolved, so dependencies are fetched when get() runs, not when the
   * factory is built.
   */
  private final Provider<VisionLogProvider> logProvider;

  private final Provider<AudioService> audioServiceProvider;

  private final Provider<WifiService> wifiServiceProvider;

  private final Provider<DriverService> driverServiceProvider;

  private final Provider<LmService> lmServiceProvider;

  private final Provider<TripFailureService> tripFailureServiceProvider;

  private final Provider<ApplicationSettingsModel> applicationSettingsProvider;

  private final Provider<TripService> tripServiceProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * The parameter order matches the service constructor, and get, create and newInstance all
   * repeat that order. Adding a dependency means updating all four in the same position.
   */
  public DriveServiceImplementation_Factory(
      Provider<VisionLogProvider> logProvider,
      Provider<AudioService> audioServiceProvider,
      Provider<WifiService> wifiServiceProvider,
      Provider<DriverService> driverServiceProvider,
      Provider<LmService> lmServiceProvider,
      Provider<TripFailureService> tripFailureServiceProvider,
      Provider<ApplicationSettingsModel> applicationSettingsProvider,
      Provider<TripService> tripServiceProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.logProvider = logProvider;
    this.audioServiceProvider = audioServiceProvider;
    this.wifiServiceProvider = wifiServiceProvider;
    this.driverServiceProvider = driverServiceProvider;
    this.lmServiceProvider = lmServiceProvider;
    this.tripFailureServiceProvider = tripFailureServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.tripServiceProvider = tripServiceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public DriveServiceImplementation get() {
    // Each call resolves all twelve providers and constructs a new service. Because that
    // constructor runs resetStatus(false), each instance starts with an empty DriverMessage and no
    // trip model.
    return newInstance(logProvider.get(), audioServiceProvider.get(), wifiServiceProvider.get(), driverServiceProvider.get(), lmServiceProvider.get(), tripFailureServiceProvider.get(), applicationSettingsProvider.get(), tripServiceProvider.get(), serviceManagerProvider.get(), sharedPreferencesServiceProvider.get(), locationServiceProvider.get(), notificationServiceProvider.get());
  }

  /**
   * Static entry point that is the same as calling the constructor with these providers.
   */
  public static DriveServiceImplementation_Factory create(Provider<VisionLogProvider> logProvider,
      Provider<AudioService> audioServiceProvider, Provider<WifiService> wifiServiceProvider,
      Provider<DriverService> driverServiceProvider, Provider<LmService> lmServiceProvider,
      Provider<TripFailureService> tripFailureServiceProvider,
      Provider<ApplicationSettingsModel> applicationSettingsProvider,
      Provider<TripService> tripServiceProvider, Provider<ServiceManager> serviceManagerProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new DriveServiceImplementation_Factory(logProvider, audioServiceProvider, wifiServiceProvider, driverServiceProvider, lmServiceProvider, tripFailureServiceProvider, applicationSettingsProvider, tripServiceProvider, serviceManagerProvider, sharedPreferencesServiceProvider, locationServiceProvider, notificationServiceProvider);
  }

  /**
   * Constructs the service directly from resolved dependencies, passing them through in the same
   * order.
   */
  public static DriveServiceImplementation newInstance(VisionLogProvider logProvider,
      AudioService audioService, WifiService wifiService, DriverService driverService,
      LmService lmService, TripFailureService tripFailureService,
      ApplicationSettingsModel applicationSettings, TripService tripService,
      ServiceManager serviceManager, SharedPreferencesService sharedPreferencesService,
      LocationService locationService, NotificationService notificationService) {
    return new DriveServiceImplementation(logProvider, audioService, wifiService, driverService, lmService, tripFailureService, applicationSettings, tripService, serviceManager, sharedPreferencesService, locationService, notificationService);
  }
}
