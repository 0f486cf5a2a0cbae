/*
 * Last step of the login permission flow: asks for background location through the permission
 * service, supplies the step counter text, and opens the dashboard.
 */
package com.gallania.vision.viewmodels.login;

import android.content.Intent;
import android.os.Build;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.ui.activities.DashboardActivity;
import com.gallania.vision.utils.Link;
import com.gallania.vision.viewmodels.BaseViewModel;

public class BackgroundLocationPermissionViewModel extends BaseViewModel {
    private PermissionService permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();

    public BackgroundLocationPermissionViewModel() {
        super(BackgroundLocationPermissionViewModel.class);
    }

    public void requestBackgroundLocation() {
        permissionService.requestBackgroundPermission(getFragment());
    }

    /**
     * Shows step 3 out of a total of 3 on versions after Pie; the total is 2 otherwise, because
     * the foreground step only leads here above Pie.
     */
    public String getStepText() {
        return String.format(getActivity().getResources().getString(R.string.login_permission_steps), "3",
                Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? "3" : "2");
    }

    /**
     * Sets the two Link flags before starting DashboardActivity in a new task from the application
     * context, then finishes this activity so Back does not return to the permission screen.
     */
    public void startDashboardActivity() {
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
