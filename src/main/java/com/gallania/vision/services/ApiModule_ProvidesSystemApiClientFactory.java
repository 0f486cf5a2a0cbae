/*
 * Dagger factory for SystemApiClient. get() resolves HttpService through its provider and forwards
 * it with the stored ApiModule to the static helper, which calls providesSystemApiClient.
 */
package com.gallania.vision.services;

import com.gallania.vision.api.SystemApiClient;
import com.gallania.vision.services.Definitions.Platform.HttpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesSystemApiClientFactory implements Factory<SystemApiClient> {
  private final ApiModule module;

  private final Provider<HttpService> httpServiceProvider;

  public ApiModule_ProvidesSystemApiClientFactory(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    this.module = module;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public SystemApiClient get() {
    // The provider is consulted on each call, not once in the constructor, so the HttpService is
    // only created when a client is first needed.
    return providesSystemApiClient(module, httpServiceProvider.get());
  }

  public static ApiModule_ProvidesSystemApiClientFactory create(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    return new ApiModule_ProvidesSystemApiClientFactory(module, httpServiceProvider);
  }

  public static SystemApiClient providesSystemApiClient(
      ApiModule instance, HttpService httpService) {
    // The module's result is passed through unchanged unless it is null, in which case a
    // NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(
        instance.providesSystemApiClient(httpService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
