/*
 * Dagger factory for TripsApiClient. get() obtains an HttpService from httpServiceProvider and
 * runs the static helper, which calls ApiModule.providesTripsApiClient on the stored module.
 */
package com.gallania.vision.services;

import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.services.Definitions.Platform.HttpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesTripsApiClientFactory implements Factory<TripsApiClient> {
  private final ApiModule module;

  private final Provider<HttpService> httpServiceProvider;

  public ApiModule_ProvidesTripsApiClientFactory(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    this.module = module;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public TripsApiClient get() {
    // Nothing is cached here. Each get() repeats both the provider lookup and the getApi call.
    return providesTripsApiClient(module, httpServiceProvider.get());
  }

  public static ApiModule_ProvidesTripsApiClientFactory create(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    return new ApiModule_ProvidesTripsApiClientFactory(module, httpServiceProvider);
  }

  public static TripsApiClient providesTripsApiClient(
      ApiModule instance, HttpService httpService) {
    // A null client from the module triggers a NullPointerException with this fixed message rather
    // than reaching injection sites.
    return Preconditions.checkNotNull(
        instance.providesTripsApiClient(httpService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
