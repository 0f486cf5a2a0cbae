/*
 * Maps each service interface from the Definitions packages to its implementation class, so any
 * request for the interface is satisfied by the implementation Dagger builds. @Binds methods are
 * abstract and have no body. Dagger reads only the return and parameter types, so the parameter
 * type alone picks the implementation, and method names such as bind..., binds... or provides...
 * make no difference. Every binding here is @Singleton, giving one implementation object per
 * component that is shared by all consumers of that interface.
 */
package com.gallania.vision.services;

import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.FaqService;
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
import com.gallania.vision.services.Implementations.AssetServiceImplementation;
import com.gallania.vision.services.Implementations.AuthenticationServiceImplementation;
import com.gallania.vision.services.Implementations.DriveServiceImplementation;
import com.gallania.vision.services.Implementations.DriverServiceImplementation;
import com.gallania.vision.services.Implementations.FaqServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.AudioServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.HttpServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.LocationServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.NotificationServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.PermissionServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.ServiceManagerImplementation;
import com.gallania.vision.services.Implementations.Platform.SharedPreferencesServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.TokenHolderServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.UiServiceImplementation;
import com.gallania.vision.services.Implementations.Platform.VisionLogProviderImplementation;
import com.gallania.vision.services.Implementations.ScoreCardServiceImplementation;
import com.gallania.vision.services.Implementations.SyncServiceImplementation;
import com.gallania.vision.services.Implementations.TripFailureServiceImplementation;
import com.gallania.vision.services.Implementations.TripServiceImplementation;
import com.gallania.vision.services.Implementations.TripsCacheServiceImplementation;
import com.gallania.vision.services.Implementations.WifiServiceImplementation;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

@Module
public abstract class BindsModule {
    /**
     * The scope sits on the binding, so ApplicationServiceImplementation is created once even when
     * injected into many services. A second binding for ApplicationService in any module of this
     * component would be a duplicate-binding compile error.
     */
    @Binds
    @Singleton
    abstract ApplicationService bindApplicationService(ApplicationServiceImplementation applicationService);

    /**
     * Singleton scope means every consumer reads and writes through one
     * SharedPreferencesServiceImplementation object.
     */
    @Binds
    @Singleton
    abstract SharedPreferencesService bindSharedPreferencesService(SharedPreferencesServiceImplementation sharedPreferencesService);

    @Binds
    @Singleton
    abstract ServiceManager bindServiceManager(ServiceManagerImplementation serviceManager);

    /**
     * SyncService resolves to one SyncServiceImplementation shared across the component.
     */
    @Binds
    @Singleton
    abstract SyncService bindSyncService(SyncServiceImplementation syncService);

    /**
     * Loggers obtained anywhere through VisionLogProvider come from this single
     * VisionLogProviderImplementation.
     */
    @Binds
    @Singleton
    abstract VisionLogProvider bindVisionLogProvider(VisionLogProviderImplementation visionLogProvider);

    @Binds
    @Singleton
    abstract FaqService providesFaqService(FaqServiceImplementation faqService);

    /**
     * Despite the name bindUserService, this maps DriverService to DriverServiceImplementation.
     */
    @Binds
    @Singleton
    abstract DriverService bindUserService(DriverServiceImplementation driverService);

    @Binds
    @Singleton
    abstract AssetService bindAssetService(AssetServiceImplementation assetService);

    /**
     * TripsCacheService is bound to one TripsCacheServiceImplementation, so all consumers see the
     * same cache object.
     */
    @Binds
    @Singleton
    abstract TripsCacheService providesTripsCacheService(TripsCacheServiceImplementation tripsCacheService);

    @Binds
    @Singleton
    abstract WifiService bindWifiService(WifiServiceImplementation wifiService);

    /**
     * The name bindDriverService is attached to DriveService, not DriverService. DriverService is
     * bound by bindUserService above.
     */
    @Binds
    @Singleton
    abstract DriveService bindDriverService(DriveServiceImplementation driveService);

    @Binds
    @Singleton
    abstract ScoreCardService providesScoreCardService(ScoreCardServiceImplementation scoreCardService);

    /**
     * One TokenHolderServiceImplementation serves the whole component, so any token state it keeps
     * is visible to every consumer.
     */
    @Binds
    @Singleton
    abstract TokenHolderService providesTokenHolderService(TokenHolderServiceImplementation tokenHolderService);

    /**
     * This HttpService is the parameter received by every ApiModule provider method, so all API
     * clients are produced by this single HttpServiceImplementation.
     */
    @Binds
    @Singleton
    abstract HttpService providesHttpService(HttpServiceImplementation httpService);

    @Binds
    @Singleton
    abstract NotificationService bindNotificationService(NotificationServiceImplementation notificationService);

    /**
     * AuthenticationService is bound separately from the AuthenticationApiClient that ApiModule
     * builds. The two are distinct bindings.
     */
    @Binds
    @Singleton
    abstract AuthenticationService bindsAuthenticationService(AuthenticationServiceImplementation authenticationService);

    @Binds
    @Singleton
    abstract TripService bindTripsService(TripServiceImplementation tripService);

    @Binds
    @Singleton
    abstract AudioService bindAudioService(AudioServiceImplementation audioService);

    /**
     * LocationService is not exposed by ApplicationComponent. It is reachable only by injection
     * into other objects.
     */
    @Binds
    @Singleton
    abstract LocationService providesLocationService(LocationServiceImplementation locationServiceImplementation);

    @Binds
    @Singleton
    abstract PermissionService bindPermissionService(PermissionServiceImplementation permissionService);

    /**
     * UiService resolves to one UiServiceImplementation, which ApplicationComponent.getUiService
     * returns.
     */
    @Binds
    @Singleton
    abstract UiService bindsUiService(UiServiceImplementation uiService);

    /**
     * TripFailureService is bound here but has no getter on ApplicationComponent, so it is used
     * only as an injected dependency.
     */
    @Binds
    @Singleton
    abstract TripFailureService bindTripFailureService(TripFailureServiceImplementation tripFailureService);
}
