/*
 * Backs the preferences screen. onInit loads the application settings and the current driver and
 * wraps them in a PreferencesModel, with saveDriverPreferences as its callback. It also observes
 * the zone defence camera count to decide whether that section is shown. Each select method opens
 * a single-choice dialog with the model's current value checked. A tap dismisses the dialog and
 * writes the chosen index back into the model.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.PreferencesModel;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.viewmodels.BaseViewModel;

public class SettingsPreferencesViewModel extends BaseViewModel {

    public PreferencesModel model;
    public DriverModel driverModel;
    private ApplicationSettingsModel settingsModel;
    /**
     * Stays false until the camera-count observer reports a count above zero.
     */
    public boolean showZoneDefenceSettings;

    private ApplicationService applicationService = VisionApp.getAppInstance().getAppComponent().getApplicationService();
    private DriverService driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
    private VisionLog logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(SettingsPreferencesViewModel.class);
    private AssetService assetService = VisionApp.getAppInstance().getAppComponent().getAssetService();

    public SettingsPreferencesViewModel() {
        super(SettingsPreferencesViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();

        logger.information("Init settings preferences page");

        settingsModel = applicationService.getApplicationSettings();
        driverModel = driverService.getCurrent();
        // saveDriverPreferences is passed as a callback, so the model can hand an updated
        // DriverModel back here for storage.
        model = new PreferencesModel(settingsModel, driverModel, this::saveDriverPreferences);

        // Reset before observing so the section stays hidden until the first count arrives.
        showZoneDefenceSettings = false;
        assetService.getZoneDefenceCameraCount().observe(owner, cameraCount -> {
            // A count of 0 hides the section and any positive count shows it. notifyChange rebinds
            // the views after each emission.
            showZoneDefenceSettings = cameraCount > 0;
            notifyChange();
        });
    }

    public void close() {
        logger.information("Close button tapped");
        navController.navigateUp();
    }

    public void selectUnitOfMeasurement() {
        logger.information("Opening unit of measurement dialog");

        Context context = VisionApp.getAppInstance();
        // The builder takes the activity rather than the application context because an
        // AlertDialog needs an activity window. The title string comes from the application
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(context.getString(R.string.unit_title))
                .setSingleChoiceItems(R.array.unit_of_measurement, model.getMetricUnit(), (dialog, which) -> {
                    // which is the zero-based index into the unit_of_measurement array, and that
                    // same index is stored. The array order must therefore match the values the
                    // model expects.
                    logger.information("Unit of measurement selected: " + which);

                    dialog.dismiss();
                    model.setMetricUnit(which);
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void selectCameraConnection() {
        logger.information("Opening camera connection dialog");

        Context context = VisionApp.getAppInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(context.getString(R.string.camera_connection_type_title))
                .setSingleChoiceItems(R.array.camera_connection_types, model.getDashcamConnection(), (dialog, which) -> {
                    // As with units, the index into camera_connection_types is stored directly, so
                    // that array's order defines the stored values.
                    logger.information("Camera connection mode selected: " + which);

                    dialog.dismiss();
                    model.setDashcamConnection(which);
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void selectUploadMethod() {
        logger.information("Opening upload method");

        Context context = VisionApp.getAppInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(context.getString(R.string.upload_type_title))
                .setSingleChoiceItems(R.array.upload_types, parseUploadMethod(model.getUploadMethod()), (dialog, which) -> {
                    logger.information("Upload method selected: " + which);

                    dialog.dismiss();
                    // The raw index is stored, so picking the second entry stores 1. A stored 2 is
                    // displayed as entry 1 and is replaced by 1 if that entry is tapped again.
                    model.setUploadMethod(which);
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Upload method 2 is shown as the same list entry as 1
    private int parseUploadMethod(int uploadMethod) {
        logger.information("Parsing upload method to display");

        // For example, 2 maps to 1. Every other value, including 0 and 1, passes through
        // unchanged.
        return (uploadMethod == 2) ? 1 : uploadMethod;
    }

    public void selectSignType() {
        logger.information("Opening sign type");

        Context context = VisionApp.getAppInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.sign_type_title)
                .setSingleChoiceItems(R.array.sign_type, model.getSignType(), (dialog, which) -> {
                    logger.information("Sign type selected: " + which);

                    dialog.dismiss();
                    // Stores the index into the sign_type array, following the same index-as-value
                    // rule as the other dialogs.
                    model.setSignType(which);
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void saveDriverPreferences(DriverModel driverModel)
    {
        logger.information("Saving driver preferences");

        // Keeps the local copy in step with what is sent to driverService.update, so later
        // bindings read the saved values.
        this.driverModel = driverModel;
        driverService.update(driverModel);
    }
}
