/*
 * Dagger module that exposes the app's VisionDatabase, the DAOs obtained from it, and the
 * ApplicationSettingsModel read from ApplicationService. The database is fetched in a field
 * initializer, so VisionApp.getAppInstance() and VisionDatabase.getDatabase run when the module
 * object is constructed, before any provider is called. Every DAO provider reads from that one
 * field.
 */
package com.gallania.vision.services;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.ApplicationService;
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

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DatabaseModule {

    /**
     * This field is package-private and non-final. Each DatabaseModule instance makes its own
     * getDatabase call at construction.
     */
    VisionDatabase visionDatabase = VisionDatabase.getDatabase(VisionApp.getAppInstance());

    @Provides
    @Singleton
    VisionDatabase providesVisionDatabase() {
        // Returning the field rather than calling getDatabase again keeps the database and every
        // DAO below tied to the same object.
        return visionDatabase;
    }

    @Provides
    @Singleton
    DriverDao providesUserDao(){
        // The method is named providesUserDao, but it returns a DriverDao obtained through
        // visionDatabase.userDao().
        return visionDatabase.userDao();
    }

    @Provides
    @Singleton
    TripDao providesTripDao(){
        return visionDatabase.tripDao();
    }

    @Provides
    @Singleton
    ApiAssetsDao providesAssetDao(){
        return visionDatabase.assetDao();
    }

    @Provides
    @Singleton
    ApiAndroidSettingsDao providesSettingsDao(){
        return visionDatabase.settingsDao();
    }

    @Provides
    @Singleton
    ApiTripFailuresDao providesTripFailureDao(){
        return visionDatabase.tripFailureDao();
    }

    @Provides
    @Singleton
    SyncJournalDao providesSyncJournalDao(){
        return visionDatabase.syncJournalDao();
    }

    @Provides
    @Singleton
    ApplicationSettingsModel providesApplicationSettings(ApplicationService applicationService) {
         // Under @Singleton, getApplicationSettings is called once. Injected consumers keep the
         // model from that first call even if later calls return a different object.
         return applicationService.getApplicationSettings();
    }

    @Provides
    @Singleton
    ApiTripsCacheDao providesTripsCacheDao() {
        return visionDatabase.tripsCacheDao();
    }

    @Provides
    @Singleton
    ApiTripSnapshotsCacheDao providesTripSnapshotsCacheDao() {return visionDatabase.tripSnapshotsCacheDao();}

    @Provides
    @Singleton
    ApiTripEventsCacheDao providesTripEventsCacheDao() {
        return visionDatabase.tripEventsCacheDao();
    }

    @Provides
    @Singleton
    ApiFaqDao providesApiFaqDao() { return visionDatabase.faqDao(); }

    @Provides
    @Singleton
    ApiScoreCardCacheDao providesScoreCardCacheDao() { return visionDatabase.scoreCardCacheDao(); }

    @Provides
    @Singleton
    ReviewRequestsCacheDao providesReviewReqeustsCacheDao() { return visionDatabase.reviewRequestsCacheDao(); }

}
