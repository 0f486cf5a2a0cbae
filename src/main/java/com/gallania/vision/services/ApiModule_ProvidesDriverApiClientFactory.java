/*
 * Dagger factory for DriverApiClient. It holds the ApiModule and an HttpService provider, and each
 * get() runs the static helper on them to call providesDriverApiClient.
 */
package com.gallania.vision.services;

import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.services.Definitions.Platform.HttpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesDriverApiClientFactory
    implements Factory<DriverApiClient> {
  private final ApiModule module;

  private final Provider<HttpService> httpServiceProvider;

  public ApiModule_ProvidesDriverApiClientFactory(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    this.module = module;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public DriverApiClient get() {
    // A fresh call to the module method happens on every get(). Reuse of one client depends on the
    // @Singleton scoping applied around this factory.
    return providesDriverApiClient(module, httpServiceProvider.get());
  }

  public static ApiModule_ProvidesDriverApiClientFactory create(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    return new ApiModule_ProvidesDriverApiClientFactory(module, httpServiceProvider);
  }

  public static DriverApiClient providesDriverApiClient(
      ApiModule instance, HttpService httpService) {
    // A null result from getApi is turned into a NullPointerException carrying this message
    // instead of a null injection.
    return Preconditions.checkNotNull(
        instance.providesDriverApiClient(httpService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
