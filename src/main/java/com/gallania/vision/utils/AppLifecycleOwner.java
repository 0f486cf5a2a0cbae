/*
 * A lifecycle owner whose state is set by hand instead of following an Android component, so work
 * tied to it runs as callers move it.
 */
package com.gallania.vision.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class AppLifecycleOwner implements LifecycleOwner {
    private LifecycleRegistry lifecycleRegistry;

    public AppLifecycleOwner() {
        lifecycleRegistry = new LifecycleRegistry(this);
        // Starting in CREATED keeps LiveData observers registered against it inactive until
        // setState raises it to STARTED or RESUMED.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    public void setState(Lifecycle.State state) {
        lifecycleRegistry.setCurrentState(state);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
