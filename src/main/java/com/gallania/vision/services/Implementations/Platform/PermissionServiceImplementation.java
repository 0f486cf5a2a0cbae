/*
 * Checks and requests the app's runtime permissions in groups, and fits each group to the device's
 * Android version. The groups are activity recognition, photo/video media, foreground location,
 * background location, and a fixed set of network, boot and foreground-service permissions. Each
 * has... check calls ContextCompat.checkSelfPermission against the application instance, and
 * hasAllPermissions joins all five. The request methods ask through a Fragment and share one
 * request code. The single-group request methods keep an "already asked" flag per group in
 * SharedPreferencesService. When that flag is set and the system offers no rationale, they open
 * the app's settings page instead of asking again.
 */
package com.gallania.vision.services.Implementations.Platform;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PermissionServiceImplementation implements PermissionService {

    /**
     * Every request in this class uses this same code, so a result callback cannot tell from the
     * code alone which group was asked for.
     */
    private static final int REQUEST_CODE = 0;
    private boolean isPermissionPopupOpen;
    /**
     * Both dependencies are pulled from the application's component when the object is
     * constructed, so VisionApp must already be initialised by then.
     */
    private VisionLog logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(PermissionServiceImplementation.class);
    private SharedPreferencesService sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();

    @Inject
    public PermissionServiceImplementation() {
    }

    @Override
    public boolean hasPhysicalActivityPermission() {
        logger.information("Checking for Physical Activity permission");
        //OS is less than Android 10. So we don't need to check permissions
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            return true;

        int physicalActivityPermission = ContextCompat.checkSelfPermission(VisionApp.getAppInstance(), Manifest.permission.ACTIVITY_RECOGNITION);
        return physicalActivityPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean hasPhotosMediaPermission() {
        // Stops at the first denied permission. On Android 12 and below both storage permissions
        // must be granted; on Android 13+ only the video one.
        for (String permission : getMediaPermissionsList()) {
            if (ContextCompat.checkSelfPermission(VisionApp.getAppInstance(), permission) == PackageManager.PERMISSION_DENIED) {
                logger.information("Permission '" + permission + "' granted: " + false);
                return false;
            }
            logger.information("Permission '" + permission + "' granted: " + true);
        }
        return true;
    }

    @Override
    public boolean hasForegroundLocationPermission() {
        logger.information("Checking for Location permissions");
        // Both fine and coarse location must be granted; if either one is denied the check fails.
        List<String> targetPermissions = new ArrayList<>();
        targetPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        targetPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        for (String permission : targetPermissions) {
            if (ContextCompat.checkSelfPermission(VisionApp.getAppInstance(), permission) == PackageManager.PERMISSION_DENIED) {
                logger.information("This permission is denied: " + permission);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasBackgroundLocationPermission() {
        // ACCESS_BACKGROUND_LOCATION exists only from Android 10 (Q). Below that there is no
        // separate background grant, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return true;

        return ContextCompat.checkSelfPermission(VisionApp.getAppInstance(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean hasOtherPermissions() {
        // The list is rebuilt on each call, so it always matches the running OS version.
        for (String permission : buildOtherPermissionsList()) {
            if (ContextCompat.checkSelfPermission(VisionApp.getAppInstance(), permission) == PackageManager.PERMISSION_DENIED) {
                logger.information("The following permission has been denied: " + permission);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasAllPermissions() {
        // Short-circuits left to right, so once one group fails the later groups are neither
        // checked nor logged.
        return hasPhysicalActivityPermission() && hasPhotosMediaPermission() && hasForegroundLocationPermission()
                && hasBackgroundLocationPermission() && hasOtherPermissions();
    }

    @Override
    public void requestCombinedPermissions(Fragment targetFragment) {
        // Media permissions come from getMediaPermissionsList, so Android 13+ asks for
        // READ_MEDIA_VIDEO instead of storage.
        ArrayList<String> targetPermissions = new ArrayList<>();
        targetPermissions.addAll(getMediaPermissionsList());

        // Activity recognition is requested only above Android 9, which matches the version check
        // in hasPhysicalActivityPermission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            targetPermissions.add(Manifest.permission.ACTIVITY_RECOGNITION);
        }

        String[] targetPermissionsArray = targetPermissions.toArray(new String[targetPermissions.size()]);
        targetFragment.requestPermissions(targetPermissionsArray, REQUEST_CODE);

        // Both flags are set whether or not the user grants anything. A later single request for
        // either group will therefore open app settings if the system then reports no rationale.
        sharedPreferencesService.setPhysicalActivityAccessChecked(true);
        sharedPreferencesService.setStorageAccessChecked(true);
    }

    @Override
    public void requestPhysicalActivityPermission(Fragment targetFragment) {
        logger.information("Asking for Physical activity detection permission");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            boolean hasAlreadyRequestedPhysicalActivityPermission = sharedPreferencesService.getPhysicalActivityAccessChecked();
            String[] permissions = new String[]{Manifest.permission.ACTIVITY_RECOGNITION};

            // A false rationale after an earlier request is treated as a lasting denial, since
            // asking again would show no dialog, so settings opens instead. On the very first
            // request the flag is still false, so the dialog is shown.
            boolean showRationale = targetFragment.shouldShowRequestPermissionRationale(permissions[0]);
            if (!showRationale && hasAlreadyRequestedPhysicalActivityPermission) {
                openAppSettings(targetFragment);
            } else {
                targetFragment.requestPermissions(permissions, REQUEST_CODE);
            }
            sharedPreferencesService.setPhysicalActivityAccessChecked(true);
        }
    }

    @Override
    public void requestPhotosMediaPermission(Fragment targetFragment) {
        logger.information("Asking for Storage permission");
        boolean hasAlreadyRequestedStoragePermission = sharedPreferencesService.getStorageAccessChecked();

        boolean showStorageRationale;
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO};
            // On Android 13+ the media permission is always requested directly
            showStorageRationale = true;
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // The dialog is shown again only if both storage permissions want a rationale. If
            // either returns false and the flag is set, app settings opens.
            showStorageRationale = targetFragment.shouldShowRequestPermissionRationale(permissions[0]) && targetFragment.shouldShowRequestPermissionRationale(permissions[1]);
        }

        if (!showStorageRationale && hasAlreadyRequestedStoragePermission) {
            openAppSettings(targetFragment);
        } else {
            targetFragment.requestPermissions(permissions, REQUEST_CODE);
        }
        sharedPreferencesService.setStorageAccessChecked(true);
    }

    @Override
    public void requestForegroundPermission(Fragment targetFragment) {
        logger.information("Asking for Background permission");
        boolean hasAlreadyRequestedForegroundLocation = sharedPreferencesService.getForegroundLocationAccessChecked();

        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // As with storage, both location permissions must report a rationale, or a previously
        // asked user is sent to settings.
        boolean showLocationRationale = targetFragment.shouldShowRequestPermissionRationale(permissions[0]) && targetFragment.shouldShowRequestPermissionRationale(permissions[1]);

        if (!showLocationRationale && hasAlreadyRequestedForegroundLocation) {
            openAppSettings(targetFragment);
        } else {
            targetFragment.requestPermissions(permissions, REQUEST_CODE);
        }

        sharedPreferencesService.setForegroundLocationAccessChecked(true);

        // Before Android 10 foreground location also covers background use, so the background
        // group is marked as asked too.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            sharedPreferencesService.setBackgroundLocationAccessChecked(true);
        }
    }

    @Override
    public void requestBackgroundPermission(Fragment targetFragment) {
        logger.information("Asking for Background permission");
        // Does nothing below Android 10, where hasBackgroundLocationPermission already reports
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean hasAlreadyRequestedBackgroundLocation = sharedPreferencesService.getBackgroundLocationAccessChecked();
            String[] permissions = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};

            boolean showLocationRationale = targetFragment.shouldShowRequestPermissionRationale(permissions[0]);
            if (!showLocationRationale && hasAlreadyRequestedBackgroundLocation) {
                openAppSettings(targetFragment);
            } else {
                targetFragment.requestPermissions(permissions, REQUEST_CODE);
            }
            sharedPreferencesService.setBackgroundLocationAccessChecked(true);
        }
    }

    @Override
    public void requestOtherPermissions(Fragment targetFragment) {
        logger.information("Asking for permissions");
        String[] targetPermissions = buildOtherPermissionsList();
        // No rationale check or settings fallback here: the request is always sent.
        targetFragment.requestPermissions(targetPermissions, REQUEST_CODE);
    }

    private String[] buildOtherPermissionsList() {
        List<String> targetPermissions = new ArrayList<>();
        targetPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        targetPermissions.add(Manifest.permission.CHANGE_NETWORK_STATE);
        targetPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        targetPermissions.add(Manifest.permission.RECEIVE_BOOT_COMPLETED);

        // FOREGROUND_SERVICE is added only from Android 9 (P), the version that introduced it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            targetPermissions.add(Manifest.permission.FOREGROUND_SERVICE);
        }

        return targetPermissions.toArray(new String[targetPermissions.size()]);
    }

    private void openAppSettings(Fragment targetFragment) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:<name>" URI so the settings screen opens on this app's own details.
        // getActivity() must be non-null, so the fragment has to be attached.
        Uri uri = Uri.fromParts("package", targetFragment.getActivity().getPackageName(), null);
        intent.setData(uri);
        targetFragment.getActivity().startActivity(intent);
    }

    /**
     * Returns a new list on each call. On Android 13+ (TIRAMISU) READ_MEDIA_VIDEO takes the place
     * of the two external-storage permissions, and both the media check and the combined request
     * rely on this list.
     */
    private List<String> getMediaPermissionsList() {
        List<String> permissionsList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsList.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return permissionsList;
    }
}
