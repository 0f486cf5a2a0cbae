/*
 * Builds TripsCacheServiceImplementation objects from six stored providers. The constructor and
 * create() only keep the providers. get() resolves all six on every call and hands the values to
 * newInstance(), which calls the service constructor with them in the same order, so each get()
 * returns a new instance.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.api.TripsApiClient;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.db.ApiTripEventsCacheDao;
import com.gallania.vision.services.db.ApiTripSnapshotsCacheDao;
import com.gallania.vision.services.db.ApiTripsCacheDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"deprecation","ResultOfMethodCallIgnored"})
public final class TripsCacheServiceImplementation_Factory implements Factory<TripsCacheServiceImplementation> {
  // The fields follow the constructor's parameter order, which both get() and create() rely on.
  private final Provider<ApiTripsCacheDao> tripDaoProvider;

  private final Provider<ApiTripSnapshotsCacheDao> snapshotsDaoProvider;

  private final Provider<ApiTripEventsCacheDao> eventsDaoProvider;

  private final Provider<VisionLogProvider> logProvider;

  private final Provider<TripsApiClient> tripsApiClientProvider;

  private final Provider<AssetService> assetServiceProvider;

  public TripsCacheServiceImplementation_Factory(Provider<ApiTripsCacheDao> tripDaoProvider,
      Provider<ApiTripSnapshotsCacheDao> snapshotsDaoProvider,
      Provider<ApiTripEventsCacheDao> eventsDaoProvider,
      Provider<VisionLogProvider> logProvider,
      Provider<TripsApiClient> tripsApiClientProvider,
      Provider<AssetService> assetServiceProvider) {
    this.tripDaoProvider = tripDaoProvider;
    this.snapshotsDaoProvider = snapshotsDaoProvider;
    this.eventsDaoProvider = eventsDaoProvider;
    this.logProvider = logProvider;
    this.tripsApiClientProvider = tripsApiClientProvider;
    this.assetServiceProvider = assetServiceProvider;
  }

  // Every provider is resolved eagerly here; there is no Lazy wrapping, so each dependency must be
  // available when get() runs.
  @Override
  public TripsCacheServiceImplementation get() {
    return newInstance(tripDaoProvider.get(), snapshotsDaoProvider.get(), eventsDaoProvider.get(), logProvider.get(), tripsApiClientProvider.get(), assetServiceProvider.get());
  }

  // This only wraps the providers; none of them is called until get().
  public static TripsCacheServiceImplementation_Factory create(
      Provider<ApiTripsCacheDao> tripDaoProvider,
      Provider<ApiTripSnapshotsCacheDao> snapshotsDaoProvider,
      Provider<ApiTripEventsCacheDao> eventsDaoProvider, Provider<VisionLogProvider> logProvider,
      Provider<TripsApiClient> tripsApiClientProvider,
      Provider<AssetService> assetServiceProvider) {
    return new TripsCacheServiceImplementation_Factory(tripDaoProvider, snapshotsDaoProvider, eventsDaoProvider, logProvider, tripsApiClientProvider, assetServiceProvider);
  }

  // This can also be called directly with concrete dependencies, bypassing the providers.
  public static TripsCacheServiceImplementation newInstance(ApiTripsCacheDao tripDao,
      ApiTripSnapshotsCacheDao snapshotsDao, ApiTripEventsCacheDao eventsDao,
      VisionLogProvider logProvider, TripsApiClient tripsApiClient, AssetService assetService) {
    return new TripsCacheServiceImplementation(tripDao, snapshotsDao, eventsDao, logProvider, tripsApiClient, assetService);
  }
}
