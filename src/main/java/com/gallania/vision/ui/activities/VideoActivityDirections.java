/*
 * Exposes four of the dashboard graph's global navigation actions under this class's name. Each
 * method returns the NavDirections that NavDashboardDirections builds for the same action. The
 * private constructor keeps the class from being instantiated.
 */
package com.gallania.vision.ui.activities;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.gallania.vision.NavDashboardDirections;

public class VideoActivityDirections {
    private VideoActivityDirections() {
    }

    @NonNull
    public static NavDirections navNfcDriverNotification() {
        return NavDashboardDirections.navNfcDriverNotification();
    }

    @NonNull
    public static NavDirections actionGlobalNavPopupPermissionForegroundLocation() {
        return NavDashboardDirections.actionGlobalNavPopupPermissionForegroundLocation();
    }

    @NonNull
    public static NavDirections actionGlobalNavPopupPermissionBackgroundLocation() {
        return NavDashboardDirections.actionGlobalNavPopupPermissionBackgroundLocation();
    }

    @NonNull
    public static NavDirections actionGlobalNavPopupPermissionStorage() {
        return NavDashboardDirections.actionGlobalNavPopupPermissionStorage();
    }
}
