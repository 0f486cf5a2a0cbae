/*
 * Adapts the fused location client's last-known-location task to a single callback. The callback
 * receives the Location on success and null on failure, so callers handle a missing fix and an
 * error the same way.
 */
package com.gallania.vision.services.Implementations.Platform;

import android.location.Location;

import com.gallania.vision.services.Definitions.Platform.LocationService;
import com.gallania.vision.utils.BasicCallback;
import com.google.android.gms.location.FusedLocationProviderClient;

import javax.inject.Inject;

public class LocationServiceImplementation implements LocationService {
    private FusedLocationProviderClient fusedLocationProviderClient;

    @Inject
    public LocationServiceImplementation(FusedLocationProviderClient fusedLocationProviderClient) {
        this.fusedLocationProviderClient = fusedLocationProviderClient;
    }

    @Override
    public void getLocation(BasicCallback<Location> callback) {
        // getLastLocation can also succeed with a null location when none is cached, and that null
        // reaches the callback unchanged.
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(location -> callback.onResponse(location))
                .addOnFailureListener(ex -> callback.onResponse(null));
    }
}
