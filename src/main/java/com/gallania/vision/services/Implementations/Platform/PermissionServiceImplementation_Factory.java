/*
 * Dagger factory for PermissionServiceImplementation, which takes no constructor arguments. get()
 * and newInstance() build a new object on every call, while create() returns one shared factory.
 */
package com.gallania.vision.services.Implementations.Platform;

import dagger.internal.Factory;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PermissionServiceImplementation_Factory implements Factory<PermissionServiceImplementation> {
    @Override
    public PermissionServiceImplementation get() {
        return newInstance();
    }

    public static PermissionServiceImplementation_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PermissionServiceImplementation newInstance() {
        return new PermissionServiceImplementation();
    }

    // The holder class delays building the shared factory until create() is first called.
    private static final class InstanceHolder {
        private static final PermissionServiceImplementation_Factory INSTANCE = new PermissionServiceImplementation_Factory();
    }
}
