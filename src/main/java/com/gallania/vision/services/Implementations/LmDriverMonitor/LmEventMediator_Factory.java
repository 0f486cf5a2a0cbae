/*
 * Dagger factory that builds a new LmEventMediator on each get(), taking one instance from each of
 * the four dependency providers at that moment. The static create wraps providers into a factory,
 * and newInstance builds the mediator directly from ready instances. get() is newInstance applied
 * to the providers' current values, so nothing is cached here.
 */
package com.gallania.vision.services.Implementations.LmDriverMonitor;

import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.Platform.AudioService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.SyncService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LmEventMediator_Factory implements Factory<LmEventMediator> {
  /**
   * The providers are held rather than their values, so dependencies are resolved at each get()
   * call.
   */
  private final Provider<DriveService> driveServiceProvider;

  private final Provider<AudioService> audioServiceProvider;

  private final Provider<VisionLogProvider> logProvider;

  private final Provider<SyncService> syncServiceProvider;

  public LmEventMediator_Factory(
      Provider<DriveService> driveServiceProvider,
      Provider<AudioService> audioServiceProvider,
      Provider<VisionLogProvider> logProvider,
      Provider<SyncService> syncServiceProvider) {
    this.driveServiceProvider = driveServiceProvider;
    this.audioServiceProvider = audioServiceProvider;
    this.logProvider = logProvider;
    this.syncServiceProvider = syncServiceProvider;
  }

  @Override
  public LmEventMediator get() {
    // The argument order must match newInstance and the mediator constructor: drive, audio, log
    // provider, sync.
    return newInstance(driveServiceProvider.get(), audioServiceProvider.get(), logProvider.get(), syncServiceProvider.get());
  }

  public static LmEventMediator_Factory create(
      Provider<DriveService> driveServiceProvider,
      Provider<AudioService> audioServiceProvider,
      Provider<VisionLogProvider> logProvider,
      Provider<SyncService> syncServiceProvider) {
    return new LmEventMediator_Factory(driveServiceProvider, audioServiceProvider, logProvider, syncServiceProvider);
  }

  public static LmEventMediator newInstance(DriveService driveService, AudioService audioService, VisionLogProvider visionLogProvider, SyncService syncService) {
    return new LmEventMediator(driveService, audioService,visionLogProvider,syncService);
  }
}
