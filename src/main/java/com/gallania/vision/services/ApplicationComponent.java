/*
 * Dagger root component built from BindsModule, ProvidersModule and ApiModule. Dagger generates
 * its implementation, and each no-argument method returns a ready object from that graph. Because
 * the component is @Singleton, a getter for a singleton-scoped binding returns the same object on
 * every call. Any object here may be built lazily the first time it, or something depending on it,
 * is requested.
 */
package com.gallania.vision.services;

import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.FaqService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.AudioService;
import com.gallania.vision.services.Definitions.Platform.NotificationService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.ScoreCardService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.Definitions.TripService;
import com.gallania.vision.services.Definitions.TripsCacheService;
import com.gallania.vision.services.Definitions.WifiService;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmEventMediator;
import com.gallania.vision.services.db.SyncJournalDao;
import com.gallania.vision.services.db.VisionDatabase;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = { BindsModule.class, ProvidersModule.class, ApiModule.class})
@Singleton
public interface ApplicationComponent {
    // ServiceManager, UiService and the other Definitions interfaces below are bound in
    // BindsModule to their ...Implementation classes, so callers receive those implementations
    // typed as the interface.
    ServiceManager getServiceManager();
    UiService getUiService();

    ScoreCardService getScoreCardService();

    ApplicationService getApplicationService();
    SharedPreferencesService getSharedPreferencesService();
    TokenHolderService getTokenHolderService();
    FaqService getFaqService();
    SyncService getSyncService();
    VisionLogProvider getLogProvider();
    DriverService getDriverService();
    AssetService getAssetService();
    NotificationService getNotificationService();
    PermissionService getPermissionService();
    AudioService getAudioService();
    WifiService getWifiService();
    DriveService getDriveService();
    // VisionDatabase, ApplicationSettingsModel, LmService, SyncJournalDao and LmEventMediator have
    // no binding in BindsModule or ApiModule. They are resolved from ProvidersModule, a module it
    // includes, or an injectable constructor. Otherwise the component fails to compile.
    VisionDatabase getVisionDatabase();
    AuthenticationService getAuthenticationService();
    ApplicationSettingsModel getApplicationSettingsModel();
    TripService getTripService();
    TripsCacheService getTripsCacheService();
    // HttpService, LocationService and TripFailureService are bound in BindsModule but have no
    // getter here. They reach the app only as dependencies injected into other objects.
    LmService getLmService();
    SyncJournalDao getSyncJournalDao();
    // LmEventMediator is requested as a concrete class from the Implementations package rather
    // than through a Definitions interface.
    LmEventMediator getLMEventMediator();
}
