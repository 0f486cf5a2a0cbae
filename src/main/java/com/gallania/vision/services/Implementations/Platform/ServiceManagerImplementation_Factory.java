/*
 * Dagger factory for ServiceManagerImplementation. It holds providers for the log provider, the
 * application settings and the shared-preferences service. get() calls each provider's get() at
 * that moment and passes the results to newInstance, so a new service is built on every call.
 * Whether those dependencies are shared between instances is decided by the providers, not here.
 */
package com.gallania.vision.services.Implementations.Platform;

import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ServiceManagerImplementation_Factory implements Factory<ServiceManagerImplementation> {
    private final Provider<VisionLogProvider> logProvider;

    private final Provider<ApplicationSettingsModel> applicationSettingsProvider;

    private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

    public ServiceManagerImplementation_Factory(Provider<VisionLogProvider> logProvider,
            Provider<ApplicationSettingsModel> applicationSettingsProvider,
            Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
        this.logProvider = logProvider;
        this.applicationSettingsProvider = applicationSettingsProvider;
        this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    }

    @Override
    public ServiceManagerImplementation get() {
        return newInstance(logProvider.get(), applicationSettingsProvider.get(), sharedPreferencesServiceProvider.get());
    }

    public static ServiceManagerImplementation_Factory create(
            Provider<VisionLogProvider> logProvider,
            Provider<ApplicationSettingsModel> applicationSettingsProvider,
            Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
        // create() returns a new factory on each call, unlike the dependency-free factory, which
        // hands out one shared instance.
        return new ServiceManagerImplementation_Factory(logProvider, applicationSettingsProvider, sharedPreferencesServiceProvider);
    }

    public static ServiceManagerImplementation newInstance(VisionLogProvider logProvider,
            ApplicationSettingsModel applicationSettings,
            SharedPreferencesService sharedPreferencesService) {
        // newInstance() bypasses the providers, so callers can build the service directly from
        // ready objects.
        return new ServiceManagerImplementation(logProvider, applicationSettings, sharedPreferencesService);
    }
}
