/*
 * Dagger factory for DashcamApiClient. get() pulls an HttpService from httpServiceProvider and
 * hands it to the static helper, which calls ApiModule.providesDashcamApiClient on the stored
 * module instance.
 */
package com.gallania.vision.services;

import com.gallania.vision.api.DashcamApiClient;
import com.gallania.vision.services.Definitions.Platform.HttpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesDashcamApiClientFactory implements Factory<DashcamApiClient> {
  private final ApiModule module;

  private final Provider<HttpService> httpServiceProvider;

  public ApiModule_ProvidesDashcamApiClientFactory(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    this.module = module;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public DashcamApiClient get() {
    // The HttpService is looked up at get() time rather than at construction, so creating the
    // factory does not build the HTTP service.
    return providesDashcamApiClient(module, httpServiceProvider.get());
  }

  public static ApiModule_ProvidesDashcamApiClientFactory create(
      ApiModule module, Provider<HttpService> httpServiceProvider) {
    return new ApiModule_ProvidesDashcamApiClientFactory(module, httpServiceProvider);
  }

  public static DashcamApiClient providesDashcamApiClient(
      ApiModule instance, HttpService httpService) {
    // Dagger's Preconditions throws NullPointerException with the fixed message if the module
    // returns null.
    return Preconditions.checkNotNull(
        instance.providesDashcamApiClient(httpService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
