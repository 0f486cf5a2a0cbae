/*
 * Dagger factory that builds AssetServiceImplementation from providers for its three constructor
 * dependencies. create wraps the providers, get pulls a value from each one and passes them to
 * newInstance, and newInstance calls the @Inject constructor directly.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.api.DashcamApiClient;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.db.ApiAssetsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetServiceImplementation_Factory implements Factory<AssetServiceImplementation> {
  private final Provider<ApiAssetsDao> apiAssetsDaoProvider;

  private final Provider<DashcamApiClient> dashcamApiClientProvider;

  private final Provider<VisionLogProvider> logProvider;

  public AssetServiceImplementation_Factory(Provider<ApiAssetsDao> apiAssetsDaoProvider,
      Provider<DashcamApiClient> dashcamApiClientProvider,
      Provider<VisionLogProvider> logProvider) {
    this.apiAssetsDaoProvider = apiAssetsDaoProvider;
    this.dashcamApiClientProvider = dashcamApiClientProvider;
    this.logProvider = logProvider;
  }

  @Override
  public AssetServiceImplementation get() {
    // Each call reads all three providers again and builds a new service, so whether instances are
    // shared is decided by the providers and the component, not here.
    return newInstance(apiAssetsDaoProvider.get(), dashcamApiClientProvider.get(), logProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the providers and builds nothing until get is
   * called.
   */
  public static AssetServiceImplementation_Factory create(
      Provider<ApiAssetsDao> apiAssetsDaoProvider,
      Provider<DashcamApiClient> dashcamApiClientProvider,
      Provider<VisionLogProvider> logProvider) {
    return new AssetServiceImplementation_Factory(apiAssetsDaoProvider, dashcamApiClientProvider, logProvider);
  }

  /**
   * Builds the service from values already resolved, without going through any provider.
   */
  public static AssetServiceImplementation newInstance(ApiAssetsDao apiAssetsDao,
      DashcamApiClient dashcamApiClient, VisionLogProvider logProvider) {
    return new AssetServiceImplementation(apiAssetsDao, dashcamApiClient, logProvider);
  }
}
