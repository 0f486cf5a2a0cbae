/*
 * Dagger factory for the AuthenticationApiClient binding. get() takes an HttpService from its
 * provider and passes it, with the stored ApiModule, to the static helper, which calls the module
 * method. The static helper can also be called directly.
 */
package com.gallania.vision.services;

import com.gallania.vision.api.AuthenticationApiClient;
import com.gallania.vision.services.Definitions.Platform.HttpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesAuthenticationApiClientFactory
    implements Factory<AuthenticationApiClient> {
  private final ApiModule module;

  private final Provider<HttpService> httpServiceProvider;

  public ApiModule_ProvidesAuthenticationApiClientFactory(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    this.module = module;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public AuthenticationApiClient get() {
    // This factory caches nothing. Each get() asks the provider again and calls the module method
    // again.
    return providesAuthenticationApiClient(module, httpServiceProvider.get());
  }

  public static ApiModule_ProvidesAuthenticationApiClientFactory create(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    return new ApiModule_ProvidesAuthenticationApiClientFactory(module, httpServiceProvider);
  }

  public static AuthenticationApiClient providesAuthenticationApiClient(
      ApiModule instance, HttpService httpService) {
    // A null client from getApi fails here with a NullPointerException that carries this message,
    // rather than being injected.
    return Preconditions.checkNotNull(
        instance.providesAuthenticationApiClient(httpService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
