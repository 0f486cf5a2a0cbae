/*
 * Wires the app's services, DAOs and API clients into one object graph and hands them out through
 * the ApplicationComponent getters. A Builder supplies a ProvidersModule and an ApiModule,
 * creating default instances for any not given. The constructor runs initialize once, which builds
 * a chain of providers in which later factories take earlier providers as inputs. Almost every
 * binding is wrapped with DoubleCheck.provider, so it creates its object on the first get and
 * returns that same instance afterwards. DriverService and SyncService refer to each other, so two
 * DelegateFactory placeholders are created first and filled in near the end of initialize.
 */
package com.gallania.vision.services;

import com.gallania.vision.api.AuthenticationApiClient;
import com.gallania.vision.api.DashcamApiClient;
import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.api.SystemApiClient;
import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.FaqService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.AudioService;
import com.gallania.vision.services.Definitions.Platform.HttpService;
import com.gallania.vision.services.Definitions.Platform.LocationService;
import com.gallania.vision.services.Definitions.Platform.NotificationService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.ScoreCardService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.Definitions.TripFailureService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.Definitions.TripsCacheService;
import com.gallania.vision.services.Definitions.WifiService;
import com.gallania.vision.services.Implementations.ApplicationServiceImplementation;
import com.gallania.vision.services.Implementations.ApplicationServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.AssetServiceImplementation;
import com.gallania.vision.services.Implementations.AssetServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.AuthenticationServiceImplementation;
import com.gallania.vision.services.Implementations.AuthenticationServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.DriveServiceImplementation;
import com.gallania.vision.services.Implementations.DriveServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.DriverServiceImplementation;
import com.gallania.vision.services.Implementations.DriverServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.FaqServiceImplementation;
import com.gallania.vision.services.Implementations.FaqServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmEventMediator;
import com.gallania.vision.services.Implementations.Platform.AudioServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.AudioServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.Platform.HttpServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.HttpServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.Platform.LocationServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.LocationServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.Platform.NotificationServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.Platform.PermissionServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.Platform.ServiceManagerImplementation;
import com.gallania.vision.services.Implementations.Platform.ServiceManagerImplementation_Factory;
import com.gallania.vision.services.Implementations.Platform.SharedPreferencesServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.SharedPreferencesServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.Platform.TokenHolderServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.TokenHolderServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.Platform.UiServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.Platform.VisionLogProviderImplementation;
import com.gallania.vision.services.Implementations.Platform.VisionLogProviderImplementation_Factory;
import com.gallania.vision.services.Implementations.ScoreCardServiceImplementation;
import com.gallania.vision.services.Implementations.ScoreCardServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.SyncServiceImplementation;
import com.gallania.vision.services.Implementations.SyncServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.TripFailureServiceImplementation;
import com.gallania.vision.services.Implementations.TripFailureServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.TripServiceImplementation;
import com.gallania.vision.services.Implementations.TripServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.TripsCacheServiceImplementation;
import com.gallania.vision.services.Implementations.TripsCacheServiceImplementation_Factory;
import com.gallania.vision.services.Implementations.WifiServiceImplementation;
import com.gallania.vision.services.Implementations.WifiServiceImplementation_Factory;
import com.gallania.vision.services.db.ApiAndroidSettingsDao;
import com.gallania.vision.services.db.ApiAssetsDao;
import com.gallania.vision.services.db.ApiFaqDao;
import com.gallania.vision.services.db.ApiScoreCardCacheDao;
import com.gallania.vision.services.db.ApiTripEventsCacheDao;
import com.gallania.vision.services.db.ApiTripFailuresDao;
import com.gallania.vision.services.db.ApiTripSnapshotsCacheDao;
import com.gallania.vision.services.db.ApiTripsCacheDao;
import com.gallania.vision.services.db.DriverDao;
import com.gallania.vision.services.db.ReviewRequestsCacheDao;
import com.gallania.vision.services.db.SyncJournalDao;
import com.gallania.vision.services.db.TripDao;
import com.gallania.vision.services.db.VisionDatabase;
import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent by holding one Provider per binding. Every getter below calls
 * get on one of these fields, except getLMEventMediator, which builds a new object each time.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Fields typed with an implementation class mostly hold the bare factory, which builds a new
     * object on every get; the shared instance lives in the matching bind… or provides… field.
     * tripServiceImplementationProvider, tripsCacheServiceImplementationProvider and
     * visionLogProviderImplementationProvider are the exceptions: they are cached directly, and
     * the getters and other factories use them as they are.
     */
    private Provider<ApplicationServiceImplementation> applicationServiceImplementationProvider;
    private Provider<AssetServiceImplementation> assetServiceImplementationProvider;
    private Provider<AudioServiceImplementation> audioServiceImplementationProvider;
    private Provider<AuthenticationServiceImplementation> authenticationServiceImplementationProvider;
    /**
     * Fields named bind… hold the cached provider for an interface type, wrapping the bare
     * implementation factory stored in the matching …Implementation field.
     */
    private Provider<ApplicationService> bindApplicationServiceProvider;
    private Provider<AssetService> bindAssetServiceProvider;
    private Provider<AudioService> bindAudioServiceProvider;
    /**
     * Despite its name, this field supplies DriveService, the object returned by getDriveService;
     * the DriverService binding is held in bindUserServiceProvider.
     */
    private Provider<DriveService> bindDriverServiceProvider;
    private Provider<NotificationService> bindNotificationServiceProvider;
    private Provider<PermissionService> bindPermissionServiceProvider;
    private Provider<ServiceManager> bindServiceManagerProvider;
    private Provider<SharedPreferencesService> bindSharedPreferencesServiceProvider;
    /**
     * Assigned a DelegateFactory placeholder in initialize, so that TripService and
     * TripFailureService can hold it before the SyncService provider exists; it is backed by a
     * real provider only after setDelegate runs.
     */
    private Provider<SyncService> bindSyncServiceProvider;
    private Provider<TripFailureService> bindTripFailureServiceProvider;
    /**
     * Supplies DriverService, not DriveService; like bindSyncServiceProvider, it starts as a
     * DelegateFactory placeholder and gets its delegate at the end of initialize.
     */
    private Provider<DriverService> bindUserServiceProvider;
    private Provider<WifiService> bindWifiServiceProvider;
    private Provider<AuthenticationService> bindsAuthenticationServiceProvider;
    private Provider<UiService> bindsUiServiceProvider;
    private Provider<DriveServiceImplementation> driveServiceImplementationProvider;
    private Provider<DriverServiceImplementation> driverServiceImplementationProvider;
    private Provider<FaqServiceImplementation> faqServiceImplementationProvider;
    private Provider<HttpServiceImplementation> httpServiceImplementationProvider;
    private Provider<LocationServiceImplementation> locationServiceImplementationProvider;
    /**
     * Most provides… fields come from ProvidersModule or ApiModule factories. providesFaqService,
     * providesHttpService, providesLocationService, providesScoreCardService and
     * providesTokenHolderService instead wrap implementation factories. Every provides… field is
     * cached with DoubleCheck.
     */
    private Provider<ApiFaqDao> providesApiFaqDaoProvider;
    private Provider<ApiScoreCardCacheDao> providesApiScoreCardCacheDaoProvider;
    private Provider<ApplicationSettingsModel> providesApplicationSettingsProvider;
    private Provider<ApiAssetsDao> providesAssetDaoProvider;
    private Provider<AuthenticationApiClient> providesAuthenticationApiClientProvider;
    private Provider<DashcamApiClient> providesDashcamApiClientProvider;
    private Provider<DriverApiClient> providesDriverApiClientProvider;
    private Provider<FaqService> providesFaqServiceProvider;
    private Provider<FusedLocationProviderClient> providesFusedLocationProviderClientProvider;
    private Provider<HttpService> providesHttpServiceProvider;
    private Provider<LmService> providesLmServiceProvider;
    private Provider<LocationService> providesLocationServiceProvider;
    private Provider<ReviewRequestsCacheDao> providesReviewRequestsCacheDaoProvider;
    private Provider<ScoreCardService> providesScoreCardServiceProvider;
    private Provider<ApiAndroidSettingsDao> providesSettingsDaoProvider;
    private Provider<SyncJournalDao> providesSyncJournalDaoProvider;
    private Provider<SystemApiClient> providesSystemApiClientProvider;
    private Provider<TokenHolderService> providesTokenHolderServiceProvider;
    private Provider<TripDao> providesTripDaoProvider;
    private Provider<ApiTripEventsCacheDao> providesTripEventsCacheDaoProvider;
    private Provider<ApiTripFailuresDao> providesTripFailureDaoProvider;
    private Provider<ApiTripSnapshotsCacheDao> providesTripSnapshotsCacheDaoProvider;
    private Provider<TripsApiClient> providesTripsApiClientProvider;
    private Provider<ApiTripsCacheDao> providesTripsCacheDaoProvider;
    private Provider<DriverDao> providesUserDaoProvider;
    private Provider<VisionDatabase> providesVisionDatabaseProvider;
    private Provider<ScoreCardServiceImplementation> scoreCardServiceImplementationProvider;
    private Provider<ServiceManagerImplementation> serviceManagerImplementationProvider;
    private Provider<SharedPreferencesServiceImplementation> sharedPreferencesServiceImplementationProvider;
    private Provider<SyncServiceImplementation> syncServiceImplementationProvider;
    private Provider<TokenHolderServiceImplementation> tokenHolderServiceImplementationProvider;
    private Provider<TripFailureServiceImplementation> tripFailureServiceImplementationProvider;
    private Provider<TripServiceImplementation> tripServiceImplementationProvider;
    private Provider<TripsCacheServiceImplementation> tripsCacheServiceImplementationProvider;
    private Provider<VisionLogProviderImplementation> visionLogProviderImplementationProvider;
    private Provider<WifiServiceImplementation> wifiServiceImplementationProvider;

    /**
     * Collects the two modules the component is built from; calling a setter again replaces the
     * module given before.
     */
    public static final class Builder {
        private ApiModule apiModule;
        private ProvidersModule providersModule;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so a module cannot be
         * cleared once set; leaving the setter uncalled is the way to get the default module.
         */
        public Builder providersModule(ProvidersModule providersModule) {
            this.providersModule = Preconditions.checkNotNull(providersModule);
            return this;
        }

        /**
         * Same null rule as providersModule; the ApiModule given here is what every API client
         * factory in initialize is created from.
         */
        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        /**
         * Fills in any module not supplied with a new default instance, so builder().build() and
         * create() give identical wiring.
         */
        public ApplicationComponent build() {
            if (this.providersModule == null) {
                this.providersModule = new ProvidersModule();
            }
            if (this.apiModule == null) {
                this.apiModule = new ApiModule();
            }
            return new DaggerApplicationComponent(this.providersModule, this.apiModule);
        }
    }

    /**
     * Entry point for callers that want to pass their own modules before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for a component built with a default ProvidersModule and a default ApiModule.
     */
    public static ApplicationComponent create() {
        return new Builder().build();
    }

    /**
     * Private, so instances come only from the Builder. Construction only links providers
     * together; each DoubleCheck provider creates its object on its first get.
     */
    private DaggerApplicationComponent(ProvidersModule providersModule, ApiModule apiModule) {
        initialize(providersModule, apiModule);
    }

    /**
     * Assigns every provider field in dependency order. A factory keeps the Provider references
     * handed to it at creation, so a field must be assigned before any later statement passes it
     * on, or that factory would hold null. Any reordering has to keep this rule.
     */
    private void initialize(ProvidersModule providersModule, ApiModule apiModule) {
        // The database is built through ProvidersModule on the first getVisionDatabase call and
        // reused afterwards.
        this.providesVisionDatabaseProvider = DoubleCheck.provider(ProvidersModule_ProvidesVisionDatabaseFactory.create(providersModule));
        // The log provider is handed to nearly every factory below. It is cached on its
        // implementation type, and later factories receive it cast to a raw Provider.
        Provider<VisionLogProviderImplementation> provider = DoubleCheck.provider(VisionLogProviderImplementation_Factory.create());
        this.visionLogProviderImplementationProvider = provider;
        // The UI service factory takes no inputs; its cached provider is passed to
        // ApplicationService and TokenHolderService.
        this.bindsUiServiceProvider = DoubleCheck.provider((Provider) UiServiceImplementation_Factory.create());
        // The bare factory stays in sharedPreferencesServiceImplementationProvider. Only the
        // DoubleCheck wrapper is passed on, so every consumer shares one preferences service.
        SharedPreferencesServiceImplementation_Factory create = SharedPreferencesServiceImplementation_Factory.create((Provider) provider);
        this.sharedPreferencesServiceImplementationProvider = create;
        this.bindSharedPreferencesServiceProvider = DoubleCheck.provider((Provider) create);
        // The settings DAO is kept in a local so it can go straight into the ApplicationService
        // factory on the next statements.
        Provider<ApiAndroidSettingsDao> provider2 = DoubleCheck.provider(ProvidersModule_ProvidesSettingsDaoFactory.create(providersModule));
        this.providesSettingsDaoProvider = provider2;
        // ApplicationService depends on logging, UI, shared preferences and the settings DAO, and
        // all four are already assigned above, as the capture rule requires.
        ApplicationServiceImplementation_Factory create2 = ApplicationServiceImplementation_Factory.create((Provider) this.visionLogProviderImplementationProvider, this.bindsUiServiceProvider, this.bindSharedPreferencesServiceProvider, provider2);
        this.applicationServiceImplementationProvider = create2;
        this.bindApplicationServiceProvider = DoubleCheck.provider((Provider) create2);
        this.bindNotificationServiceProvider = DoubleCheck.provider((Provider) NotificationServiceImplementation_Factory.create());
        this.bindPermissionServiceProvider = DoubleCheck.provider((Provider) PermissionServiceImplementation_Factory.create());
        Provider<DriverDao> provider3 = DoubleCheck.provider(ProvidersModule_ProvidesUserDaoFactory.create(providersModule));
        this.providesUserDaoProvider = provider3;
        // The settings model comes from ProvidersModule using the cached ApplicationService
        // provider, and is itself cached. Every consumer and getApplicationSettingsModel therefore
        // receive the same object.
        this.providesApplicationSettingsProvider = DoubleCheck.provider(ProvidersModule_ProvidesApplicationSettingsFactory.create(providersModule, this.bindApplicationServiceProvider));
        // LmService comes from ProvidersModule with the log and shared-preferences providers; this
        // one cached instance is handed to the trip, drive, driver, sync and trip-failure
        // services.
        this.providesLmServiceProvider = DoubleCheck.provider(ProvidersModule_ProvidesLmServiceFactory.create(providersModule, (Provider) this.visionLogProviderImplementationProvider, this.bindSharedPreferencesServiceProvider));
        // ServiceManager needs the settings model, so it can only be wired after
        // providesApplicationSettingsProvider is assigned.
        ServiceManagerImplementation_Factory create3 = ServiceManagerImplementation_Factory.create((Provider) this.visionLogProviderImplementationProvider, this.providesApplicationSettingsProvider, this.bindSharedPreferencesServiceProvider);
        this.serviceManagerImplementationProvider = create3;
        this.bindServiceManagerProvider = DoubleCheck.provider((Provider) create3);
        this.providesSyncJournalDaoProvider = DoubleCheck.provider(ProvidersModule_ProvidesSyncJournalDaoFactory.create(providersModule));
        // Driver and sync services depend on each other; their delegates are set further down
        DelegateFactory delegateFactory = new DelegateFactory();
        // Until setDelegate runs, this placeholder cannot produce a DriverService. Factories
        // created below may still hold it, because creating a factory does not call get.
        this.bindUserServiceProvider = delegateFactory;
        // The token holder draws on preferences, UI and the application service; the same cached
        // instance is later given to HttpService, SyncService and AuthenticationService.
        TokenHolderServiceImplementation_Factory create4 = TokenHolderServiceImplementation_Factory.create((Provider) this.visionLogProviderImplementationProvider, this.bindSharedPreferencesServiceProvider, this.bindsUiServiceProvider, this.bindApplicationServiceProvider);
        this.tokenHolderServiceImplementationProvider = create4;
        this.providesTokenHolderServiceProvider = DoubleCheck.provider((Provider) create4);
        // HttpService takes the token holder provider; the trips, dashcam, driver, system and
        // authentication API clients are all built from this single cached HttpService.
        HttpServiceImplementation_Factory httpFactory = HttpServiceImplementation_Factory.create((Provider) this.visionLogProviderImplementationProvider, this.bindSharedPreferencesServiceProvider, this.providesTokenHolderServiceProvider, this.bindApplicationServiceProvider);
        this.httpServiceImplementationProvider = httpFactory;
        this.providesHttpServiceProvider = DoubleCheck.provider((Provider) httpFactory);
        // The trips API client is created here because TripService, TripsCacheService and
        // SyncService all consume it further down.
        this.providesTripsApiClientProvider = DoubleCheck.provider(ApiModule_ProvidesTripsApiClientFactory.create(apiModule, this.providesHttpServiceProvider));
        this.providesTripDaoProvider = DoubleCheck.provider(ProvidersModule_ProvidesTripDaoFactory.create(providersModule));
        // Second placeholder, for SyncService; it must exist before TripService and
        // TripFailureService are wired a few statements later.
        this.bindSyncServiceProvider = new DelegateFactory();
        // The fused location client from ProvidersModule is the only input to LocationService.
        Provider<FusedLocationProviderClient> provider5 = DoubleCheck.provider(ProvidersModule_ProvidesFusedLocationProviderClientFactory.create(providersModule));
        this.providesFusedLocationProviderClientProvider = provider5;
        LocationServiceImplementation_Factory create5 = LocationServiceImplementation_Factory.create(provider5);
        this.locationServiceImplementationProvider = create5;
        this.providesLocationServiceProvider = DoubleCheck.provider((Provider) create5);
        this.providesTripsCacheDaoProvider = DoubleCheck.provider(ProvidersModule_ProvidesTripsCacheDaoFactory.create(providersModule));
        this.providesTripEventsCacheDaoProvider = DoubleCheck.provider(ProvidersModule_ProvidesTripEventsCacheDaoFactory.create(providersModule));
        this.providesReviewRequestsCacheDaoProvider = DoubleCheck.provider(ProvidersModule_ProvidesReviewRequestsCacheDaoFactory.create(providersModule));
        // The asset DAO and dashcam API client must be assigned before the AssetService factory on
        // the next statements reads them.
        this.providesAssetDaoProvider = DoubleCheck.provider(ProvidersModule_ProvidesAssetDaoFactory.create(providersModule));
        this.providesDashcamApiClientProvider = DoubleCheck.provider(ApiModule_ProvidesDashcamApiClientFactory.create(apiModule, this.providesHttpServiceProvider));
        AssetServiceImplementation_Factory create6 = AssetServiceImplementation_Factory.create(this.providesAssetDaoProvider, this.providesDashcamApiClientProvider, (Provider) this.visionLogProviderImplementationProvider);
        this.assetServiceImplementationProvider = create6;
        this.bindAssetServiceProvider = DoubleCheck.provider((Provider) create6);
        // TripService is cached on its implementation type rather than behind an interface field.
        // It receives both placeholders, which is allowed because they are only read through get
        // after initialize has finished.
        this.tripServiceImplementationProvider = DoubleCheck.provider(TripServiceImplementation_Factory.create(this.providesTripDaoProvider, (Provider) this.visionLogProviderImplementationProvider, this.providesApplicationSettingsProvider, this.bindSyncServiceProvider, this.bindUserServiceProvider, this.providesLmServiceProvider, this.providesTripsApiClientProvider, this.providesLocationServiceProvider, this.providesTripsCacheDaoProvider, this.providesTripEventsCacheDaoProvider, this.providesReviewRequestsCacheDaoProvider, this.bindAssetServiceProvider));
        this.providesTripFailureDaoProvider = DoubleCheck.provider(ProvidersModule_ProvidesTripFailureDaoFactory.create(providersModule));
        // TripFailureService also takes both placeholders, for DriverService and SyncService,
        // before either has a delegate.
        TripFailureServiceImplementation_Factory create7 = TripFailureServiceImplementation_Factory.create(this.providesTripFailureDaoProvider, (Provider) this.visionLogProviderImplementationProvider, this.providesApplicationSettingsProvider, this.bindUserServiceProvider, this.bindSyncServiceProvider, this.providesLmServiceProvider, this.providesLocationServiceProvider);
        this.tripFailureServiceImplementationProvider = create7;
        this.bindTripFailureServiceProvider = DoubleCheck.provider((Provider) create7);
        // The snapshots DAO is used only by TripsCacheService, so it is kept in a local and passed
        // directly.
        Provider<ApiTripSnapshotsCacheDao> provider6 = DoubleCheck.provider(ProvidersModule_ProvidesTripSnapshotsCacheDaoFactory.create(providersModule));
        this.providesTripSnapshotsCacheDaoProvider = provider6;
        // TripsCacheService is cached on its implementation type, like TripService; the same
        // instance is given to SyncService and returned by getTripsCacheService.
        this.tripsCacheServiceImplementationProvider = DoubleCheck.provider(TripsCacheServiceImplementation_Factory.create(this.providesTripsCacheDaoProvider, provider6, this.providesTripEventsCacheDaoProvider, (Provider) this.visionLogProviderImplementationProvider, this.providesTripsApiClientProvider, this.bindAssetServiceProvider));
        this.providesApiFaqDaoProvider = DoubleCheck.provider(ProvidersModule_ProvidesApiFaqDaoFactory.create(providersModule));
        // faqServiceImplementationProvider is bare; the cached FaqService is
        // providesFaqServiceProvider on the next statement.
        this.faqServiceImplementationProvider = FaqServiceImplementation_Factory.create(this.providesApiFaqDaoProvider);
        this.providesFaqServiceProvider = DoubleCheck.provider((Provider) this.faqServiceImplementationProvider);
        this.providesApiScoreCardCacheDaoProvider = DoubleCheck.provider(ProvidersModule_ProvidesApiScoreCardCacheDaoFactory.create(providersModule));
        this.providesDriverApiClientProvider = DoubleCheck.provider(ApiModule_ProvidesDriverApiClientFactory.create(apiModule, this.providesHttpServiceProvider));
        // Same pattern as FAQ: the bare scorecard factory is stored, and only its cached wrapper
        // is shared.
        this.scoreCardServiceImplementationProvider = ScoreCardServiceImplementation_Factory.create(this.providesApiScoreCardCacheDaoProvider, (Provider) this.visionLogProviderImplementationProvider, this.providesDriverApiClientProvider);
        this.providesScoreCardServiceProvider = DoubleCheck.provider((Provider) this.scoreCardServiceImplementationProvider);
        this.providesSystemApiClientProvider = DoubleCheck.provider(ApiModule_ProvidesSystemApiClientFactory.create(apiModule, this.providesHttpServiceProvider));
        // SyncService takes sixteen providers, including the DriverService placeholder and the
        // cached TripService and TripsCacheService implementations. The argument order must match
        // the factory's create signature exactly.
        SyncServiceImplementation_Factory create8 = SyncServiceImplementation_Factory.create((Provider) this.visionLogProviderImplementationProvider, this.providesSyncJournalDaoProvider, this.bindUserServiceProvider, this.providesTripsApiClientProvider, (Provider) this.tripServiceImplementationProvider, this.bindTripFailureServiceProvider, (Provider) this.tripsCacheServiceImplementationProvider, this.bindAssetServiceProvider, this.providesFaqServiceProvider, this.providesLmServiceProvider, this.providesScoreCardServiceProvider, this.providesDriverApiClientProvider, this.providesSystemApiClientProvider, this.bindApplicationServiceProvider, this.providesTokenHolderServiceProvider, this.bindSharedPreferencesServiceProvider);
        this.syncServiceImplementationProvider = create8;
        // Fills the sync placeholder with a cached provider, so every holder of
        // bindSyncServiceProvider, including TripService, TripFailureService and, below,
        // DriverService, shares one SyncService.
        DelegateFactory.setDelegate(this.bindSyncServiceProvider, DoubleCheck.provider((Provider) create8));
        // DriverService takes bindSyncServiceProvider, which now has its delegate, and SyncService
        // already holds the DriverService placeholder; together these close the cycle between the
        // two.
        DriverServiceImplementation_Factory create9 = DriverServiceImplementation_Factory.create(this.providesUserDaoProvider, this.providesApplicationSettingsProvider, this.bindSharedPreferencesServiceProvider, this.bindPermissionServiceProvider, this.providesLmServiceProvider, this.bindServiceManagerProvider, this.bindSyncServiceProvider, this.providesDriverApiClientProvider, (Provider) this.visionLogProviderImplementationProvider);
        this.driverServiceImplementationProvider = create9;
        // Fills the DriverService placeholder. After this statement both placeholders are backed,
        // so getDriverService follows placeholder, then DoubleCheck, then the
        // DriverServiceImplementation factory.
        DelegateFactory.setDelegate(this.bindUserServiceProvider, DoubleCheck.provider((Provider) create9));
        // AudioService needs only the log provider; its cached provider goes to DriveService and
        // getLMEventMediator.
        AudioServiceImplementation_Factory audioFactory = AudioServiceImplementation_Factory.create((Provider) this.visionLogProviderImplementationProvider);
        this.audioServiceImplementationProvider = audioFactory;
        this.bindAudioServiceProvider = DoubleCheck.provider((Provider) audioFactory);
        // WifiService needs the service manager, settings, asset and permission providers, all
        // assigned earlier.
        WifiServiceImplementation_Factory create10 = WifiServiceImplementation_Factory.create((Provider) this.visionLogProviderImplementationProvider, this.bindServiceManagerProvider, this.providesApplicationSettingsProvider, this.bindAssetServiceProvider, this.bindPermissionServiceProvider);
        this.wifiServiceImplementationProvider = create10;
        // The cached WifiService is kept in a local so it can be passed directly into the
        // DriveService factory.
        Provider<WifiService> provider8 = DoubleCheck.provider((Provider) create10);
        this.bindWifiServiceProvider = provider8;
        // DriveService draws on twelve providers, including audio, Wi-Fi, the DriverService
        // placeholder, trip failure, TripService, location and notifications, so it is wired after
        // all of them.
        DriveServiceImplementation_Factory create11 = DriveServiceImplementation_Factory.create((Provider) this.visionLogProviderImplementationProvider, this.bindAudioServiceProvider, provider8, this.bindUserServiceProvider, this.providesLmServiceProvider, this.bindTripFailureServiceProvider, this.providesApplicationSettingsProvider, (Provider) this.tripServiceImplementationProvider, this.bindServiceManagerProvider, this.bindSharedPreferencesServiceProvider, this.providesLocationServiceProvider, this.bindNotificationServiceProvider);
        this.driveServiceImplementationProvider = create11;
        this.bindDriverServiceProvider = DoubleCheck.provider((Provider) create11);
        // The authentication API client shares the same cached HttpService as the other API
        // clients.
        Provider<AuthenticationApiClient> provider9 = DoubleCheck.provider(ApiModule_ProvidesAuthenticationApiClientFactory.create(apiModule, this.providesHttpServiceProvider));
        this.providesAuthenticationApiClientProvider = provider9;
        // AuthenticationService reaches DriverService, TripService, trip failures, the service
        // manager and the token holder, so it is assigned last.
        AuthenticationServiceImplementation_Factory create12 = AuthenticationServiceImplementation_Factory.create(provider9, this.bindSharedPreferencesServiceProvider, this.bindUserServiceProvider, (Provider) this.tripServiceImplementationProvider, this.bindServiceManagerProvider, this.bindTripFailureServiceProvider, this.providesTokenHolderServiceProvider, (Provider) this.visionLogProviderImplementationProvider);
        this.authenticationServiceImplementationProvider = create12;
        this.bindsAuthenticationServiceProvider = DoubleCheck.provider((Provider) create12);
    }

    /**
     * The first call builds the database through ProvidersModule; later calls return the same
     * instance.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public VisionDatabase getVisionDatabase() {
        return this.providesVisionDatabaseProvider.get();
    }

    /**
     * Returns the cached ApplicationService that the settings model, token holder and HTTP service
     * were wired with.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public ApplicationService getApplicationService() {
        return this.bindApplicationServiceProvider.get();
    }

    /**
     * Returns the implementation, typed as VisionLogProvider, from the same cached provider every
     * service received.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public VisionLogProvider getLogProvider() {
        return this.visionLogProviderImplementationProvider.get();
    }

    /**
     * NotificationService is cached, so this returns the same object DriveService holds.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public NotificationService getNotificationService() {
        return this.bindNotificationServiceProvider.get();
    }

    @Override // com.gallania.vision.services.ApplicationComponent
    public PermissionService getPermissionService() {
        return this.bindPermissionServiceProvider.get();
    }

    /**
     * Goes through the placeholder. initialize completes inside the constructor, before any
     * component is returned, so the delegate is always set by the time this runs.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public DriverService getDriverService() {
        return this.bindUserServiceProvider.get();
    }

    /**
     * Same placeholder route as getDriverService, ending in the single cached SyncService.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public SyncService getSyncService() {
        return this.bindSyncServiceProvider.get();
    }

    /**
     * Returns the one LmService shared by the trip, drive, driver, sync and trip-failure services.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public LmService getLmService() {
        return this.providesLmServiceProvider.get();
    }

    /**
     * Reads the implementation-typed cached provider, so the caller gets the same TripService
     * instance given to the drive, sync and authentication services.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public TripService getTripService() {
        return this.tripServiceImplementationProvider.get();
    }

    /**
     * Returns the AssetService shared with TripService, TripsCacheService, WifiService and
     * SyncService.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public AssetService getAssetService() {
        return this.bindAssetServiceProvider.get();
    }

    @Override // com.gallania.vision.services.ApplicationComponent
    public UiService getUiService() {
        return this.bindsUiServiceProvider.get();
    }

    /**
     * Uses bindDriverServiceProvider, which holds DriveService despite its name.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public DriveService getDriveService() {
        return this.bindDriverServiceProvider.get();
    }

    /**
     * The same cached WifiService that was passed into DriveService.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public WifiService getWifiService() {
        return this.bindWifiServiceProvider.get();
    }

    @Override // com.gallania.vision.services.ApplicationComponent
    public AudioService getAudioService() {
        return this.bindAudioServiceProvider.get();
    }

    /**
     * Returns the cached settings model; it was obtained once from ProvidersModule through the
     * ApplicationService provider.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public ApplicationSettingsModel getApplicationSettingsModel() {
        return this.providesApplicationSettingsProvider.get();
    }

    /**
     * The ServiceManager shared with the driver, Wi-Fi, drive and authentication services.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public ServiceManager getServiceManager() {
        return this.bindServiceManagerProvider.get();
    }

    /**
     * Builds a new LmEventMediator on every call. The four services it receives are the cached
     * shared instances, so two mediators work with the same DriveService, AudioService, log
     * provider and SyncService.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public LmEventMediator getLMEventMediator() {
        return new LmEventMediator(this.bindDriverServiceProvider.get(), this.bindAudioServiceProvider.get(), this.visionLogProviderImplementationProvider.get(), this.bindSyncServiceProvider.get());
    }

    /**
     * Returns the wrapped preferences service, not the bare factory in
     * sharedPreferencesServiceImplementationProvider, so callers share one instance.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public SharedPreferencesService getSharedPreferencesService() {
        return this.bindSharedPreferencesServiceProvider.get();
    }

    /**
     * The same token holder instance that HttpService and AuthenticationService were wired with.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public TokenHolderService getTokenHolderService() {
        return this.providesTokenHolderServiceProvider.get();
    }

    /**
     * AuthenticationService is cached, so repeated calls return the one instance wired at the end
     * of initialize.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public AuthenticationService getAuthenticationService() {
        return this.bindsAuthenticationServiceProvider.get();
    }

    /**
     * Reads the implementation-typed cached provider, giving the same instance SyncService uses.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public TripsCacheService getTripsCacheService() {
        return this.tripsCacheServiceImplementationProvider.get();
    }

    /**
     * Returns the cached journal DAO, the one also passed to SyncService.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public SyncJournalDao getSyncJournalDao() {
        return this.providesSyncJournalDaoProvider.get();
    }

    /**
     * Returns the cached wrapper rather than the bare faqServiceImplementationProvider, so the
     * FaqService is shared with SyncService.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public FaqService getFaqService() {
        return this.providesFaqServiceProvider.get();
    }

    /**
     * As with FAQ, returns the cached wrapper, the same ScoreCardService instance handed to
     * SyncService.
     */
    @Override // com.gallania.vision.services.ApplicationComponent
    public ScoreCardService getScoreCardService() {
        return this.providesScoreCardServiceProvider.get();
    }
}
