/*
 * Contract that delivers a Location through a callback instead of returning it.
 */
package com.gallania.vision.services.Definitions.Platform;

import android.location.Location;

import com.gallania.vision.utils.BasicCallback;

public interface LocationService {
    void getLocation(BasicCallback<Location> callback);
}
