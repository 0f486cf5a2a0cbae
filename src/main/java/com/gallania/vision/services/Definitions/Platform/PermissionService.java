/*
 * Contract that pairs a boolean check with a request call for each permission group: foreground
 * and background location, physical activity, photos and media, and others. Each request takes the
 * Fragment to launch from, and there is also a combined request and an overall check.
 */
package com.gallania.vision.services.Definitions.Platform;

import androidx.fragment.app.Fragment;

public interface PermissionService {
    boolean hasAllPermissions();

    boolean hasForegroundLocationPermission();

    boolean hasBackgroundLocationPermission();

    boolean hasPhysicalActivityPermission();

    boolean hasPhotosMediaPermission();

    boolean hasOtherPermissions();

    void requestForegroundPermission(Fragment fragment);

    void requestBackgroundPermission(Fragment fragment);

    void requestPhysicalActivityPermission(Fragment fragment);

    void requestPhotosMediaPermission(Fragment fragment);

    void requestOtherPermissions(Fragment fragment);

    void requestCombinedPermissions(Fragment fragment);
}
