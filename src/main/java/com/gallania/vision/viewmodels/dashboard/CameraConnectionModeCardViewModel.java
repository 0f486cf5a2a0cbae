/*
 * A home-screen card whose action sets the driver's dashcamConnection to 1 through the driver
 * service, writing only when the value differs.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.os.AsyncTask;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class CameraConnectionModeCardViewModel extends BaseCardViewModel<HomeViewModel> {
    private DriverService driverService;

    public CameraConnectionModeCardViewModel(HomeViewModel hostViewModel) {
        super(R.layout.component_card_home_camera_connection_mode, hostViewModel);

        driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
    }

    public void changeConnectionMode() {
        // The read and update run off the main thread, and no result or error comes back to the
        // card.
        AsyncTask.execute(() -> {
            DriverModel driver = driverService.get();

            if(driver.dashcamConnection != 1) {
                driverService.update(driver.withDashcamConnection(1));
            }
        });
    }

    @Override
    public boolean compare(BaseCardViewModel other) {
        return false;
    }

    @Override
    public boolean isTheSame(BaseCardViewModel other) {
        return false;
    }
}
