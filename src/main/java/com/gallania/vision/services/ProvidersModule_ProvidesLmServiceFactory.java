package com.gallania.vision.services;

import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the LmService binding of ProvidersModule; the module picks the real or the mock
 * service on each get(), and the component's singleton scope keeps the first choice.
 */
public final class ProvidersModule_ProvidesLmServiceFactory implements Factory<LmService> {
  private final ProvidersModule module;

  private final Provider<VisionLogProvider> logProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  public ProvidersModule_ProvidesLmServiceFactory(ProvidersModule module,
      Provider<VisionLogProvider> logProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.module = module;
    this.logProvider = logProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  @Override
  public LmService get() {
    // Both providers are resolved on each call before the module is asked, so a failure in either
    // surfaces here.
    return providesLmService(module, logProvider.get(), sharedPreferencesServiceProvider.get());
  }

  public static ProvidersModule_ProvidesLmServiceFactory create(ProvidersModule module,
      Provider<VisionLogProvider> logProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new ProvidersModule_ProvidesLmServiceFactory(module, logProvider, sharedPreferencesServiceProvider);
  }

  /**
   * Static so callers that already hold the arguments can use the module method without a factory;
   * the same non-null rule applies.
   */
  public static LmService providesLmService(ProvidersModule instance,
      VisionLogProvider logProvider, SharedPreferencesService sharedPreferencesService) {
    // A null from the module throws NullPointerException here with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.providesLmService(logProvider, sharedPreferencesService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
