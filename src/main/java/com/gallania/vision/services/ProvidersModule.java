/*
 * Supplies the app's Dagger bindings: a VisionDatabase, its DAOs, application settings, a location
 * client and an LmService. The database is obtained once when the module object is built and kept
 * in a field. Every DAO method reads from that same field, so all DAOs come from one database
 * instance. Each method is marked @Singleton, so a component with that scope calls it at most once
 * and reuses the result.
 */
package com.gallania.vision.services;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmServiceImplementation;
import com.gallania.vision.services.Implementations.LmDriverMonitor.LmServiceMockImplementation;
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
import com.gallania.vision.utils.Utils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ProvidersModule {

    /**
     * This is evaluated when the module is constructed, not when a DAO is first requested.
     * VisionApp.getAppInstance() is therefore read at that moment, and creating the module earlier
     * hands getDatabase that earlier value.
     */
    VisionDatabase visionDatabase = VisionDatabase.getDatabase(VisionApp.getAppInstance());

    @Provides
    @Singleton
    VisionDatabase providesVisionDatabase() {
        return visionDatabase;
    }

    @Provides
    @Singleton
    DriverDao providesUserDao() {
        // The method name says user, but the bound type is DriverDao, and Dagger matches injection
        // sites by that type.
        return visionDatabase.userDao();
    }

    @Provides
    @Singleton
    TripDao providesTripDao() {
        return visionDatabase.tripDao();
    }

    @Provides
    @Singleton
    ApiAssetsDao providesAssetDao() {
        return visionDatabase.assetDao();
    }

    @Provides
    @Singleton
    ApiAndroidSettingsDao providesSettingsDao() {
        return visionDatabase.settingsDao();
    }

    @Provides
    @Singleton
    ApiTripFailuresDao providesTripFailureDao() {
        return visionDatabase.tripFailureDao();
    }

    @Provides
    @Singleton
    ApplicationSettingsModel providesApplicationSettings(ApplicationService applicationService) {
        // Needs an ApplicationService binding from elsewhere in the graph. With @Singleton, the
        // model fetched on the first request is the one every later injection receives.
        return applicationService.getApplicationSettings();
    }

    @Provides
    @Singleton
    ApiTripsCacheDao providesTripsCacheDao() {
        return visionDatabase.tripsCacheDao();
    }

    @Provides
    @Singleton
    SyncJournalDao providesSyncJournalDao() {
        return visionDatabase.syncJournalDao();
    }

    @Provides
    @Singleton
    ApiScoreCardCacheDao providesApiScoreCardCacheDao() {
        return visionDatabase.scoreCardCacheDao();
    }

    @Provides
    @Singleton
    ApiTripSnapshotsCacheDao providesTripSnapshotsCacheDao() {
        return visionDatabase.tripSnapshotsCacheDao();
    }

    @Provides
    @Singleton
    ApiFaqDao providesApiFaqDao() {
        return visionDatabase.faqDao();
    }

    @Provides
    @Singleton
    ApiTripEventsCacheDao providesTripEventsCacheDao() {
        return visionDatabase.tripEventsCacheDao();
    }

    @Provides
    @Singleton
    ReviewRequestsCacheDao providesReviewRequestsCacheDao() {
        return visionDatabase.reviewRequestsCacheDao();
    }

    @Provides
    @Singleton
    FusedLocationProviderClient providesFusedLocationProviderClient(){
        // Built from the application instance and, as a singleton, shared by every injection site.
        return LocationServices.getFusedLocationProviderClient(VisionApp.getAppInstance());
    }

    @Provides
    @Singleton
    LmService providesLmService(VisionLogProvider logProvider, SharedPreferencesService sharedPreferencesService) {
        // Log tagged with this module's class, used here only to record which implementation was
        // started.
        VisionLog log = logProvider.getLogFor(ProvidersModule.class);
        boolean isEmulator = Utils.isEmulator();
        boolean isTestMode = sharedPreferencesService.getEnvironment().isTestMode();
        if(isEmulator || isTestMode){
            log.information("Starting LM Mock service.");
            return new LmServiceMockImplementation(logProvider);
        }else{
            log.information("Starting LM Real service.");
            return new LmServiceImplementation(logProvider);
        }
    }
}
