/*
 * Builds DriverServiceImplementation from one provider per constructor dependency. create stores
 * the providers, and each get() asks every provider for a value and passes them to newInstance.
 * newInstance calls the constructor directly. The sync service is the one dependency not resolved
 * at once. Its provider is wrapped in DoubleCheck.lazy, so the service is fetched on the first
 * Lazy.get() and that instance is reused afterward.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.db.DriverDao;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriverServiceImplementation_Factory implements Factory<DriverServiceImplementation> {
  /**
   * Providers are held rather than values, so each get() resolves the dependencies at that moment.
   */
  private final Provider<DriverDao> driverDaoProvider;

  private final Provider<ApplicationSettingsModel> applicationSettingsProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  private final Provider<LmService> lmServiceProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  /**
   * Kept as a plain Provider. It only becomes a Lazy inside get().
   */
  private final Provider<SyncService> syncServiceProvider;

  private final Provider<DriverApiClient> driverApiClientProvider;

  /**
   * Supplies the log provider the service uses to create its own logger.
   */
  private final Provider<VisionLogProvider> logProvider;

  /**
   * Arguments are in the same order as the service constructor, except that SyncService arrives as
   * a Provider instead of a Lazy.
   */
  public DriverServiceImplementation_Factory(Provider<DriverDao> driverDaoProvider,
      Provider<ApplicationSettingsModel> applicationSettingsProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<PermissionService> permissionServiceProvider,
      Provider<LmService> lmServiceProvider, Provider<ServiceManager> serviceManagerProvider,
      Provider<SyncService> syncServiceProvider,
      Provider<DriverApiClient> driverApiClientProvider,
      Provider<VisionLogProvider> logProvider) {
    this.driverDaoProvider = driverDaoProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.lmServiceProvider = lmServiceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.driverApiClientProvider = driverApiClientProvider;
    this.logProvider = logProvider;
  }

  @Override
  public DriverServiceImplementation get() {
    // Every call builds a new service object with its own state, including currentDriver and
    // didInit.
    return newInstance(driverDaoProvider.get(), applicationSettingsProvider.get(), sharedPreferencesServiceProvider.get(), permissionServiceProvider.get(), lmServiceProvider.get(), serviceManagerProvider.get(), DoubleCheck.lazy(syncServiceProvider), driverApiClientProvider.get(), logProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same providers.
   */
  public static DriverServiceImplementation_Factory create(Provider<DriverDao> driverDaoProvider,
      Provider<ApplicationSettingsModel> applicationSettingsProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<PermissionService> permissionServiceProvider,
      Provider<LmService> lmServiceProvider, Provider<ServiceManager> serviceManagerProvider,
      Provider<SyncService> syncServiceProvider,
      Provider<DriverApiClient> driverApiClientProvider,
      Provider<VisionLogProvider> logProvider) {
    return new DriverServiceImplementation_Factory(driverDaoProvider, applicationSettingsProvider, sharedPreferencesServiceProvider, permissionServiceProvider, lmServiceProvider, serviceManagerProvider, syncServiceProvider, driverApiClientProvider, logProvider);
  }

  /**
   * Takes ready values instead of providers, including an already wrapped Lazy sync service, and
   * calls the constructor with them.
   */
  public static DriverServiceImplementation newInstance(DriverDao dao,
      ApplicationSettingsModel applicationSettings,
      SharedPreferencesService sharedPreferencesService,
      PermissionService permissionService, LmService lmService, ServiceManager serviceManager,
      Lazy<SyncService> syncService, DriverApiClient driverApiClient,
      VisionLogProvider logProvider) {
    return new DriverServiceImplementation(dao, applicationSettings, sharedPreferencesService, permissionService, lmService, serviceManager, syncService, driverApiClient, logProvider);
  }
}
