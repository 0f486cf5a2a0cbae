/*
 * First location permission step: requests foreground location, then navigateToNext moves on to
 * the background permission screen on versions after Pie, or opens the dashboard directly on Pie
 * and earlier. The step text shows 2 of 3 or 2 of 2 by the same version test.
 */
package com.gallania.vision.viewmodels.login;

import android.content.Intent;
import android.os.Build;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.ui.activities.DashboardActivity;
import com.gallania.vision.ui.fragments.login.ForegroundLocationPermissionFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.viewmodels.BaseViewModel;

public class ForegroundLocationPermissionViewModel extends BaseViewModel {
    private PermissionService permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();

    public ForegroundLocationPermissionViewModel() {
        super(ForegroundLocationPermissionViewModel.class);
    }

    public void requestForegroundPermissions() {
        permissionService.requestForegroundPermission(getFragment());
    }

    public void navigateToNext() {
        // Above Pie, that is Android 10 (API 29) and later, background location is a separate
        // permission, so it gets its own screen.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            navController.navigate(ForegroundLocationPermissionFragmentDirections.actionForegroundLocationPermissionFragmentToBackgroundLocationPermissionFragment());
        } else {
            startDashboardActivity();
        }
    }

    public String getStepText() {
        return String.format(getActivity().getResources().getString(R.string.login_permission_steps), "2",
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? "3" : "2");
    }

    /**
     * Same launch as the background permission step: sets the start-sync and auto-switch flags in
     * Link, starts DashboardActivity from the application context, and finishes this activity.
     * FLAG_ACTIVITY_NEW_TASK is required because the application context is not an activity.
     */
    private void startDashboardActivity() {
        logger.information("Starting dashboard activity");
        VisionApp app = VisionApp.getAppInstance();
        Intent intent = new Intent(app.getApplicationContext(), DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Link.setValue("LinkStartSyncKey", true);
        Link.setValue("LinkNetworkAutoSwitchCheckKey", true);
        app.getApplicationContext().startActivity(intent);
        getActivity().finish();
    }
}
