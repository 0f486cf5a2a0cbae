/*
 * Builds ScoreCardServiceImplementation from providers of its DAO, log provider and API client.
 * Each get() resolves all three at that moment and passes them to newInstance, which calls the
 * constructor, so every call yields a new service.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.db.ApiScoreCardCacheDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScoreCardServiceImplementation_Factory implements Factory<ScoreCardServiceImplementation> {
  private final Provider<ApiScoreCardCacheDao> daoProvider;

  private final Provider<VisionLogProvider> logProvider;

  private final Provider<DriverApiClient> driverApiClientProvider;

  /**
   * Parameters are in the order DAO, log provider, API client, the same order the constructor
   * takes.
   */
  public ScoreCardServiceImplementation_Factory(Provider<ApiScoreCardCacheDao> daoProvider,
      Provider<VisionLogProvider> logProvider, Provider<DriverApiClient> driverApiClientProvider) {
    this.daoProvider = daoProvider;
    this.logProvider = logProvider;
    this.driverApiClientProvider = driverApiClientProvider;
  }

  @Override
  public ScoreCardServiceImplementation get() {
    return newInstance(daoProvider.get(), logProvider.get(), driverApiClientProvider.get());
  }

  /**
   * Static wrapper around the constructor. Nothing is resolved until get().
   */
  public static ScoreCardServiceImplementation_Factory create(
      Provider<ApiScoreCardCacheDao> daoProvider, Provider<VisionLogProvider> logProvider,
      Provider<DriverApiClient> driverApiClientProvider) {
    return new ScoreCardServiceImplementation_Factory(daoProvider, logProvider, driverApiClientProvider);
  }

  /**
   * Builds the service from ready values instead of providers.
   */
  public static ScoreCardServiceImplementation newInstance(ApiScoreCardCacheDao dao,
      VisionLogProvider logProvider, DriverApiClient driverApiClient) {
    return new ScoreCardServiceImplementation(dao, logProvider, driverApiClient);
  }
}
