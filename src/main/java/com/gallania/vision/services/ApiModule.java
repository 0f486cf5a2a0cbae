/*
 * Dagger module that turns the one shared HttpService into a client object for each remote API
 * interface by passing that interface's class to getApi. Each method is @Singleton, so within the
 * component each client is built on first request and then reused.
 */
package com.gallania.vision.services;

import com.gallania.vision.api.AuthenticationApiClient;
import com.gallania.vision.api.DashcamApiClient;
import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.api.SystemApiClient;
import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.services.Definitions.Platform.HttpService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApiModule {

    /**
     * The HttpService parameter is filled from BindsModule's HttpServiceImplementation binding, so
     * all five clients come from the same HttpService instance.
     */
    @Provides
    @Singleton
    AuthenticationApiClient providesAuthenticationApiClient(HttpService httpService){
        return httpService.getApi(AuthenticationApiClient.class);
    }

    @Provides
    @Singleton
    DriverApiClient providesDriverApiClient(HttpService httpService){
        return httpService.getApi(DriverApiClient.class);
    }

    @Provides
    @Singleton
    TripsApiClient providesTripsApiClient(HttpService httpService){
        return httpService.getApi(TripsApiClient.class);
    }

    @Provides
    @Singleton
    SystemApiClient providesSystemApiClient(HttpService httpService){
        return httpService.getApi(SystemApiClient.class);
    }

    @Provides
    @Singleton
    DashcamApiClient providesDashcamApiClient(HttpService httpService){
        return httpService.getApi(DashcamApiClient.class);
    }
}
