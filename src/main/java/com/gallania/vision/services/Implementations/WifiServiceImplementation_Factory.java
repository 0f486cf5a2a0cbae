/*
 * Builds WifiServiceImplementation objects from five providers. The constructor and create() store
 * the providers, and get() resolves each one on every call. newInstance() then passes the values
 * to the service constructor in matching order, so each get() returns a fresh instance.
 */
package com.gallania.vision.services.Implementations;

import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"deprecation","ResultOfMethodCallIgnored"})
public final class WifiServiceImplementation_Factory implements Factory<WifiServiceImplementation> {
  private final Provider<VisionLogProvider> logProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<ApplicationSettingsModel> applicationSettingsProvider;

  private final Provider<AssetService> assetServiceProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  public WifiServiceImplementation_Factory(Provider<VisionLogProvider> logProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ApplicationSettingsModel> applicationSettingsProvider,
      Provider<AssetService> assetServiceProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.logProvider = logProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.assetServiceProvider = assetServiceProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  // All five dependencies are fetched eagerly, in field order, before construction.
  @Override
  public WifiServiceImplementation get() {
    return newInstance(logProvider.get(), serviceManagerProvider.get(), applicationSettingsProvider.get(), assetServiceProvider.get(), permissionServiceProvider.get());
  }

  // This forwards to the constructor without resolving anything.
  public static WifiServiceImplementation_Factory create(Provider<VisionLogProvider> logProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ApplicationSettingsModel> applicationSettingsProvider,
      Provider<AssetService> assetServiceProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new WifiServiceImplementation_Factory(logProvider, serviceManagerProvider, applicationSettingsProvider, assetServiceProvider, permissionServiceProvider);
  }

  // This accepts already-built dependencies for callers that do not go through providers.
  public static WifiServiceImplementation newInstance(VisionLogProvider logProvider,
      ServiceManager serviceManager, ApplicationSettingsModel applicationSettings,
      AssetService assetService, PermissionService permissionService) {
    return new WifiServiceImplementation(logProvider, serviceManager, applicationSettings, assetService, permissionService);
  }
}
