/*
 * Drives a dashcam detail screen that shows a live camera preview, the camera's connection state
 * and its provisioning details. onAfterInit reads the selected asset from Link, checks hotspot
 * setup in the background, walks the user through location and media permission popups, and calls
 * connect when the camera is marked active. connect fetches a companion token off the UI thread
 * and passes it to initiatePreviewFlow, which either connects to a smart camera through LmService
 * or finds the camera's Wi-Fi network in the last scan and connects for preview. Every status
 * change goes through updateCameraStatus, which sets the icon, text, colour and panel flags and
 * then notifies observers, while a timeout timer marks the attempt failed if no connected status
 * arrives. Fullscreen mode swaps layout params and system UI, and leaving it restores the margins
 * captured in onInit.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.DashcamApiClient;
import com.gallania.vision.api.model.ApiAssetDashcamDetailsModel;
import com.gallania.vision.models.ApiCompanionTokenModel;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.LmInitializeModel;
import com.gallania.vision.models.WifiModel;
import com.gallania.vision.models.message.SyncMessage;
import com.gallania.vision.services.Definitions.ApplicationService;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.services.Definitions.Platform.PermissionService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.services.Definitions.WifiService;
import com.gallania.vision.ui.fragments.dashboard.CameraDetailsFragmentDirections;
import com.gallania.vision.utils.BasicCallback;
import com.gallania.vision.utils.DateUtils;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Timer;
import com.gallania.vision.viewmodels.BaseViewModel;

import java.util.UUID;

import dalladex.lib.DeviceDetails;

/**
 * Status codes used throughout: 0 connected, 1 disconnected, 2 connecting, 3 connection failed, 4
 * Wi-Fi unavailable. Public fields are read by the view after notifyChange.
 */
public class CameraDetailViewModel extends BaseViewModel {

    public int cameraStatusTextColor;
    public String cameraStatusText;
    public int cameraStatusIcon;
    /**
     * For any status from 0 to 4, exactly one of these five panel flags is true; any other status
     * leaves them as they were.
     */
    public boolean showConnectedPanel;
    public boolean showConnectingPanel;
    public boolean showDisconnectedPanel;
    public boolean showConnectionFailPanel;
    public boolean showWifiConnectionFailPanel;

    public String cameraSSID;
    public String cameraProvisioned;
    public String provisioningDateTime;
    public String cameraFleet;

    /**
     * Read again on each layout change and each status update, so the pivot follows the surface's
     * current width.
     */
    public boolean flippedPreview;
    /**
     * isShowingFullscreen is the layout actually applied, while switchedToFullscreen is the user's
     * choice; while the choice is on, the layout is fullscreen only when the status is connected.
     */
    public boolean isShowingFullscreen;
    private boolean switchedToFullscreen;

    private SurfaceView surfaceView;
    /**
     * Captured from the layout in onInit so that leaving fullscreen can restore the original
     * height and margins.
     */
    private int contentHeight;
    private int contentTopMargin;
    private int contentLeftMargin;
    private int contentRightMargin;
    private int contentBottomMargin;
    private View detailsPart;
    private View contentPart;
    private int timeOutSeconds;
    private boolean isDualLensCamera;
    private boolean isZDCamera;
    private int cameraStatus;
    /**
     * Timeout for the current connection attempt. It is stopped when status 0 arrives or on
     * disconnect, and callers stop the old one before each new attempt replaces it.
     */
    private Timer timer;

    private final LmService lmService;
    private final WifiService wifiService;
    private final SyncService syncService;
    private final DriverService driverService;
    private final ApplicationService applicationService;
    private final AssetService assetService;
    private final SharedPreferencesService sharedPreferenceService;
    private final DashcamApiClient dashcamApiClient;
    private final UiService uiService;
    private final ApplicationSettingsModel settings;
    private final PermissionService permissionService;
    public boolean refreshEnabled;
    public boolean flipIconVisible;
    public LiveData<SyncMessage> syncMessage;

    /**
     * Each popup is shown at most once per screen visit. isRequestingPermission blocks a second
     * popup while one is still open.
     */
    private boolean askedForForegroundPermission;
    private boolean askedForBackgroundPermission;
    private boolean askedForStoragePermission;
    private boolean isRequestingPermission;
    private NavController.OnDestinationChangedListener destinationChangedListener;
    private NavDestination currentNavDestination;
    /**
     * Keeps the destination listener from running its body again while it is already running.
     */
    private boolean listenerLock;

    private DriverModel driverModel;
    private BasicCallback callback;
    public boolean dataLoaded;
    public String assetName;
    private ApiAssetDashcamDetailsModel asset;
    private UUID dashcamId;
    /**
     * The driver is fetched only on the first connect and then reused from driverModel.
     */
    private boolean isDriverInfoLoaded;
    public String sdkVersion;
    public boolean connectEnabled;
    private int subscriptionTier;
    /**
     * Written on a background thread in checkHotspotEnabled and passed to connectToSmartcam.
     */
    public boolean isHotspotEnabled = false;

    /**
     * Services come from the app component, except the API client, which comes from
     * getSystemService.
     */
    public CameraDetailViewModel() {
        super(CameraDetailViewModel.class);
        lmService = VisionApp.getAppInstance().getAppComponent().getLmService();
        wifiService = VisionApp.getAppInstance().getAppComponent().getWifiService();
        syncService = VisionApp.getAppInstance().getAppComponent().getSyncService();
        settings = VisionApp.getAppInstance().getAppComponent().getApplicationSettingsModel();
        permissionService = VisionApp.getAppInstance().getAppComponent().getPermissionService();
        driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
        applicationService = VisionApp.getAppInstance().getAppComponent().getApplicationService();
        assetService= VisionApp.getAppInstance().getAppComponent().getAssetService();

        sharedPreferenceService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
        dashcamApiClient = VisionApp.getAppInstance().getSystemService(DashcamApiClient.class);
        uiService = VisionApp.getAppInstance().getAppComponent().getUiService();
    }

    @Override
    public void onInit() {
        syncMessage = syncService.onSyncMessage();
        // This red starting colour is replaced straight away, because updateCameraStatus(1) below
        // sets the colour to black.
        cameraStatusTextColor = view.getContext().getColor(R.color.vision_red);
        timeOutSeconds = settings.connectionLostTimeoutSeconds;
        surfaceView = view.findViewById(R.id.camera_preview_surface);

        detailsPart = view.findViewById(R.id.camera_preview_details);
        contentPart = view.findViewById(R.id.camera_preview_content);
        // The cast requires contentPart to sit inside a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams contentProps = (LinearLayout.LayoutParams) contentPart.getLayoutParams();
        contentHeight = contentProps.height;
        contentLeftMargin = contentProps.leftMargin;
        contentTopMargin = contentProps.topMargin;
        contentRightMargin = contentProps.rightMargin;
        contentBottomMargin = contentProps.bottomMargin;
        sdkVersion = lmService.getSdkVersion();

        setEnableCustomBackPressed(true);
        // Starts in the disconnected state so the text, icon and panels have values before any
        // connection is made.
        updateCameraStatus(1);
        wifiService.cancelWifiScan();
        askedForForegroundPermission = false;
        askedForBackgroundPermission = false;
        isRequestingPermission = false;
        listenerLock = false;
        dataLoaded = false;
        assetName = VisionApp.getAppInstance().getString(R.string.assets_cameradetails_camera_details);
        isDriverInfoLoaded = false;
        refreshEnabled = true;
        flipIconVisible = true;
        // Stays false until the background hotspot check finishes; if the camera is not found, it
        // stays false.
        connectEnabled = false;
        subscriptionTier = sharedPreferenceService.getSubscriptionTier();
    }

    @Override
    public void onAfterInit() {
        permissionService.hasPhotosMediaPermission();

        // The asset is handed over through Link under this key. Without it the screen has nothing
        // to show, so it navigates back.
        asset = (ApiAssetDashcamDetailsModel) Link.getValue("LinkAssetModelKey");
        if (asset == null) {
            logger.information("Asset is null, returning back.");
            navController.navigateUp();
            return;
        }
        cameraSSID = asset.serialNumber;
        assetName = asset.name;
        isDualLensCamera = isDualLensCamera(asset.provider);
        dashcamId = asset.dashcamId;
        logger.information("name: " + assetName + " | ssid: " + cameraSSID + " | isDualLens: " + isDualLensCamera);
        // Provider 0 takes the Wi-Fi preview path, and providers 1 and 3 count as dual lens.
        // Provider 2 is neither, so flipCamera does nothing for it.
        isZDCamera = asset.provider == 0; // check if this is a ZDCamera

        checkHotspotEnabled();

        setFlipIconVisibility();
        // The mirror pivot depends on the surface width, which changes on layout after rotation or
        // fullscreen, so it is applied again on each layout change.
        if (isDualLensCamera) {
            surfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    flipSmartCamera(flippedPreview);
                }
            });
        }
        // Remembered so that the destination listener reacts only when navigation comes back to
        // this screen, such as after a permission popup closes.
        currentNavDestination = navController.getCurrentDestination();
        // Clears any earlier popup answer so the listener cannot act on a stale response.
        Link.setValue("LinkNavigationResponseKey", null);
        setupDestinationListener();
        if (!hasPermissions())
            requestPermissions();
        else {
            // only try to connect when permissions are granted and the camera is marked as active
            Boolean cameraActive = (Boolean) Link.getValue("LinkIsCameraActiveKey");
            // The null check guards against auto-unboxing a missing value.
            if (cameraActive != null && cameraActive) {
                logger.information("Camera is active, initiate connection");
                connect();
            }
        }
    }

    /**
     * Looks the camera up by serial number on a background thread. If it is found, the hotspot
     * flag is stored, and connectEnabled is switched on from the UI thread so the bound view
     * updates there.
     */
    private void checkHotspotEnabled() {
        uiService.showShortMessageAsync("Checking Hotspot configuration");
        AsyncTask.execute(() -> {
            ApiAssetDashcamDetailsModel camera = assetService.getAssetBySerialNumber(cameraSSID);
            if (camera == null) {
                logger.information("Could not find camera with serial: " + cameraSSID);
                return;
            }
            isHotspotEnabled = assetService.isHotspotEnabled(camera.dashcamId);
            VisionApp.getAppInstance().getCurrentActivity().runOnUiThread(() -> {
                connectEnabled = true;
                notifyChange();
            });
        });
    }

    /**
     * The flip icon is hidden when the provider is 2 or the subscription tier is 1. For example,
     * provider 1 with tier 3 shows it, and provider 1 with tier 1 hides it.
     */
    private void setFlipIconVisibility() {
        this.flipIconVisible = !((this.asset.provider == 2) ||
                                (this.subscriptionTier == 1));
    }

    @Override
    public void onDestroy() {
        // Disconnects the camera, then removes the listener so the NavController stops calling
        // into this destroyed view model.
        logger.information("On Destroy called, disconnecting camera!");
        disconnect();
        if (destinationChangedListener != null)
            navController.removeOnDestinationChangedListener(destinationChangedListener);
    }

    @Override
    public void onBackPressed() {
        // While the user's fullscreen choice is on, back leaves fullscreen first; a second back
        // closes the screen.
        if (switchedToFullscreen)
            switchFullscreen();
        else
            close();
    }

    /**
     * Dual lens cameras are mirrored on the device by moving the pivot. ZD cameras flip their
     * orientation in LmService and restart the preview by reconnecting. Other providers are left
     * unchanged.
     */
    public void flipCamera() {
        logger.information("Flipping camera");
        if (isDualLensCamera) {
            flipSmartCamera();
        } else if(isZDCamera) {
            flipZDCamera();
        }
    }

    private void flipZDCamera(){
        logger.information("Flipping camera orientation");
        lmService.flipCameraOrientation();
        this.lmService.stopCameraPreview();
        this.connect();
    }

    private void flipSmartCamera() {
        // The assignment inside the call toggles the field first and then passes the new value.
        flipSmartCamera(flippedPreview = !flippedPreview);
        notifyChange();
    }

    /**
     * Combined with the 2x horizontal scale set in initiatePreviewFlow, pivot 0 keeps the left
     * edge fixed and shows the left half of the image, while a pivot at the width shows the right
     * half. For example, with a width of 1080 and pivot 1080, image x 540 to 1080 fills the view.
     */
    private void flipSmartCamera(boolean isFlipped) {
        surfaceView.setPivotX(isFlipped ? surfaceView.getWidth() : 0);
    }

    public void switchFullscreen() {
        logger.information("Switching full screen");
        // Toggles the user's choice. setFullscreen returns at once if the layout is already in
        // that state.
        setFullscreen(switchedToFullscreen =! switchedToFullscreen);
        notifyChange();
    }

    private void setFullscreen(boolean value) {
        if (value == isShowingFullscreen)
            return;
        // Recorded before the activity check, and setSystemUIVisibility reads this value.
        isShowingFullscreen = value;
        Activity activity = getActivity();
        if (activity == null)
            return;
        LinearLayout.LayoutParams contentProps = (LinearLayout.LayoutParams) contentPart.getLayoutParams();
        // Fullscreen hides the action bar and system bars, makes the bars translucent, locks to
        // landscape, hides the details section and makes the content fill its parent with no
        // margins.
        if (value) {
            setSystemUIVisibility(false);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            detailsPart.setVisibility(View.GONE);
            contentProps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentProps.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentProps.leftMargin = 0;
            contentProps.topMargin = 0;
            contentProps.rightMargin = 0;
            contentProps.bottomMargin = 0;
        } else {
            // Restoring brings back portrait, the details section and the height and margins
            // captured in onInit; the width is MATCH_PARENT in both branches.
            setSystemUIVisibility(true);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            detailsPart.setVisibility(View.VISIBLE);
            contentProps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentProps.height = contentHeight;
            contentProps.leftMargin = contentLeftMargin;
            contentProps.topMargin = contentTopMargin;
            contentProps.rightMargin = contentRightMargin;
            contentProps.bottomMargin = contentBottomMargin;
        }
        // The params object was changed in place, so it is set again to make the view lay itself
        // out with the new values.
        contentPart.setLayoutParams(contentProps);
    }

    private void setSystemUIVisibility(boolean visible) {
        View activityDecorView = null;
        ActionBar activityActionBar = null;
        // The cast requires the activity to be an AppCompatActivity; a null activity leaves both
        // references null and each step is skipped.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        if (appCompatActivity != null) {
            activityDecorView = appCompatActivity.getWindow().getDecorView();
            activityActionBar = appCompatActivity.getSupportActionBar();
        }
        if (visible) {
            if (activityActionBar != null)
                activityActionBar.show();
            // When called from setFullscreen(false), isShowingFullscreen is already false, so the
            // second constant is applied.
            if (activityDecorView != null)
                activityDecorView.setSystemUiVisibility(isShowingFullscreen ? 0x0000 : 0x2010);
        } else {
            if (activityActionBar != null)
                activityActionBar.hide();
            // The sticky immersive flags keep the bars hidden, and they return only briefly when
            // the user swipes.
            if (activityDecorView != null)
                activityDecorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    public void close() {
        navController.navigateUp();
    }

    /**
     * Checks Wi-Fi on the calling thread first and sets status 4 if it cannot be used. It then
     * shows status 2 and fetches the token in the background; a missing token gives status 3.
     */
    public void connect() {
        logger.information("Initiating connection for preview procedure");
        if (!wifiService.checkWifiStatus()) {
            logger.information("Wifi is not available and could not be enabled");
            updateCameraStatus(4);
            return;
        }
        updateCameraStatus(2);
        uiService.showShortMessageAsync("Checking connection token");
        AsyncTask.execute(() -> {
            // query connect token
            ApiCompanionTokenModel token1 =  assetService.getConnectToken(dashcamId);
            if (token1 == null) {
                logger.information("Error getting token");
                updateCameraStatus(3);
                return;
            }
            if (!isDriverInfoLoaded) {
                DriverModel driver = driverService.getCurrent();
                logger.information("Driver info loaded");
                isDriverInfoLoaded = true;
                driverModel = driver;
                initiatePreviewFlow(driver, token1);
            } else {
                initiatePreviewFlow(driverModel, token1);
            }
        });
    }
    /**
     * Disables refresh and disconnects, which sets status 1 and clears the device details flag,
     * then shows status 2. After a 3 second timer it turns refresh back on and reconnects.
     */
    public void refreshCamera() {
        logger.information("Refreshing camera connection for preview");
        refreshEnabled = false;
        disconnect();
        dataLoaded = false;
        notifyChange();
        updateCameraStatus(2);
        // wait few seconds before connect again
        new Timer(3, obj -> {
            logger.information("Connecting again after 3 seconds of pause");
            refreshEnabled = true;
            connect();
        }).startTimer();
    }

    public void showSettings() {
        logger.information("Navigating to settings from camera preview page");
        NavDirections action = CameraDetailsFragmentDirections.actionNavDashboardAssetsCameradetailToNavDashboardSettings();
        navController.navigate(action);
    }

    /**
     * Runs on the background thread started by connect. It builds the LmService init model from
     * the driver's region, upload, unit and sign settings, the app settings' keys and the token.
     * Non-ZD cameras connect through connectToSmartcam. ZD cameras need the scanned network whose
     * camera serial matches cameraSSID.
     */
    private void initiatePreviewFlow(DriverModel driver, ApiCompanionTokenModel token) {
        ApplicationSettingsModel appSetting = applicationService.getApplicationSettings();
        LmInitializeModel lmModel = new LmInitializeModel()
                .withDataCenterRegion(driver.dataCenterRegion)
                .withDataTransferType(driver.uploadMethod)
                .withMetricUnit(driver.metricUnit)
                .withSignType(driver.signType)
                .withDallaDexId(appSetting.dallaDexId)
                .withDallaDexKey(appSetting.dallaDexKey)
                .withCompanionTokenModel(token);
        if (!isZDCamera){
            if (isDualLensCamera){
                // scale the preview for dual lens cameras
                this.surfaceView.post(() -> {
                    this.surfaceView.setScaleX(2);
                    this.surfaceView.setPivotX(0);
                });
            }
            // Status callbacks update the panels and stop the timeout on status 0, and info
            // callbacks fill in the provisioning details. The hotspot flag comes from
            // checkHotspotEnabled.
            this.lmService.connectToSmartcam(surfaceView, cameraSSID, lmModel, obj -> onConnectionStatusReceived((Integer) obj), obj -> onConnectionInfoReceived((DeviceDetails) obj), this.isHotspotEnabled);
            if (timer != null) {
                timer.stopTimer();
            }
            triggerConnectionTimer();
            return;
        }
        updateCameraStatus(2);
        if (timer != null) {
            timer.stopTimer();
        }
        // With an empty scan list, a scan is started with a no-op callback, and the loop below
        // reads the list as it stands.
        if (WifiService.lastScanResult.size() == 0) {
            wifiService.startWiFiScan(result -> {});
        }
        String wifiIdToConnect = null;
        for (WifiModel wifi :
                WifiService.lastScanResult) {
            if (wifi.cameraSerialNumber.equals(cameraSSID)) {
                wifiIdToConnect = wifi.wifiSSID;
                break;
            }
        }
        // If no scanned network matches, the result is status 3 and no timeout is started.
        if (wifiIdToConnect == null){
            updateCameraStatus(3);
            return;
        }
        triggerConnectionTimer();
        // The timer is started before connecting so that the callback can stop it. On status 0 the
        // preview starts on the surface, and every status is forwarded to updateCameraStatus.
        this.lmService.connectForPreview(wifiIdToConnect, lmModel, obj -> {
            if ((int) obj == 0) {
                timer.stopTimer();
                this.lmService.startCameraPreview(surfaceView);
            }
            updateCameraStatus((int) obj);
        }, false);
    }

    //#region "BRIDGE AND SERVICE LOGIC"
    private void setupDestinationListener() {
        // Answers from a permission popup arrive through Link when navigation returns here. False
        // leaves the screen. True asks for the next permission unless all three have been asked;
        // otherwise it starts a Wi-Fi scan.
        destinationChangedListener = (controller, destination, arguments) -> {
            if (destination != currentNavDestination)
                return;
            if (listenerLock) return;
            listenerLock = true;
            Boolean value = (Boolean) Link.getValue("LinkNavigationResponseKey");
            if (value != null) {
                isRequestingPermission = false;
                if (!value) {
                    controller.navigateUp();
                    return;
                } else {
                    // True only when all three popups have been shown during this visit.
                    boolean nonEssentialAsked = askedForForegroundPermission && askedForBackgroundPermission && askedForStoragePermission;
                    if (!hasPermissions() && !nonEssentialAsked)
                        requestPermissions();
                    else
                        wifiService.startWiFiScan(null);
                }
            }
            listenerLock = false;
        };
        navController.addOnDestinationChangedListener(destinationChangedListener);
    }

    /**
     * All three of foreground location, background location and photos or media permission must be
     * granted.
     */
    private boolean hasPermissions() {
        return permissionService.hasForegroundLocationPermission()
                && permissionService.hasBackgroundLocationPermission()
                && permissionService.hasPhotosMediaPermission();
    }

    /**
     * Opens at most one popup per call, in the order foreground location, background location,
     * storage, and skips any permission that is granted or already asked. For example, if
     * foreground is granted and background is missing and not yet asked, the background popup
     * opens.
     */
    private void requestPermissions() {
        if (isRequestingPermission)
            return;
        if (!permissionService.hasForegroundLocationPermission() && !askedForForegroundPermission) {
            isRequestingPermission = true;
            askedForForegroundPermission = true;
            navController.navigate(R.id.action_global_nav_popup_permission_foreground_location);
        } else if (!permissionService.hasBackgroundLocationPermission() && !askedForBackgroundPermission) {
            isRequestingPermission = true;
            askedForBackgroundPermission = true;
            navController.navigate(R.id.action_global_nav_popup_permission_background_location);
        } else if (!permissionService.hasPhotosMediaPermission() && !askedForStoragePermission) {
            isRequestingPermission = true;
            askedForStoragePermission = true;
            navController.navigate(R.id.action_global_nav_popup_permission_storage);
        }
    }

    /**
     * Only status 3 shows red failure text. Statuses 2 and 4, and any unknown value, fall to the
     * default and show the disconnected text in black.
     */
    private void setCameraStatusTextAndColor(int status){
        Context context = this.view.getContext();
        switch (status){
            case 1:
                cameraStatusText = context.getString(R.string.assets_cameradetails_disconnected);
                cameraStatusTextColor = context.getColor(R.color.vision_black);
                break;
            case 0:
                cameraStatusText= context.getString(R.string.assets_cameradetails_connected);
                cameraStatusTextColor = context.getColor(R.color.vision_black);
                break;
            case 3:
                cameraStatusText= context.getString(R.string.assets_cameradetails_connection_failed);
                cameraStatusTextColor = context.getColor(R.color.vision_red);
                break;
            default:
                cameraStatusText= context.getString(R.string.assets_cameradetails_disconnected);
                cameraStatusTextColor = context.getColor(R.color.vision_black);
                break;
        }
    }

    private void setPanelsVisibility(int status){
        // When the user has chosen fullscreen, it is kept only while connected. For example,
        // status 2 during a refresh returns to the normal layout, and status 0 goes back to
        // fullscreen.
        if (this.switchedToFullscreen) {
            this.setFullscreen(status == 0);
        }
        switch (status){
            case 0:
                this.showConnectedPanel = true;
                this.showConnectingPanel = false;
                this.showDisconnectedPanel = false;
                this.showConnectionFailPanel = false;
                this.showWifiConnectionFailPanel = false;
                break;
            case 2:
                this.showConnectedPanel = false;
                this.showConnectingPanel = true;
                this.showDisconnectedPanel = false;
                this.showConnectionFailPanel = false;
                this.showWifiConnectionFailPanel = false;
                break;
            case 3:
                this.showConnectedPanel = false;
                this.showConnectingPanel = false;
                this.showDisconnectedPanel = false;
                this.showConnectionFailPanel = true;
                this.showWifiConnectionFailPanel = false;
                break;
            case 4:
                this.showConnectedPanel = false;
                this.showConnectingPanel = false;
                this.showDisconnectedPanel = false;
                this.showConnectionFailPanel = false;
                this.showWifiConnectionFailPanel = true;
                break;
            case 1:
                this.showConnectedPanel = false;
                this.showConnectingPanel = false;
                this.showDisconnectedPanel = true;
                this.showConnectionFailPanel = false;
                this.showWifiConnectionFailPanel = false;
                break;
            default:
                break;
        }
    }

    /**
     * Status 0 shows the OK icon and status 3 the error icon; every other status shows the
     * no-connection icon.
     */
    private void setCameraStatusIcon(int status){
        this.view.getContext();
        switch (status){
            case 0:
                this.cameraStatusIcon = R.drawable.ic_check_mark_circle_ok;
                break;
            case 3:
                this.cameraStatusIcon = R.drawable.ic_check_mark_circle_error;
                break;
            default:
                this.cameraStatusIcon = R.drawable.ic_no_connection;
                break;

        }
    }
    /**
     * After timeOutSeconds without being stopped, it disconnects the camera and sets status 3. It
     * replaces the field, so callers stop any earlier timer first.
     */
    private void triggerConnectionTimer() {
        timer = new Timer(timeOutSeconds, obj -> {
            this.lmService.disconnectCamera();
            updateCameraStatus(3);
        });
        timer.startTimer();
    }

    /**
     * Single entry point for status changes. The icon, text and panels are all updated before one
     * notifyChange, so the view never sees them half set.
     */
    private void updateCameraStatus(int status){
        this.logger.information("Updating camera status to: " + status);
        this.cameraStatus = status;
        this.setCameraStatusIcon(status);
        this.setCameraStatusTextAndColor(status);
        this.setPanelsVisibility(status);
        this.notifyChange();
    }
    /**
     * Fills the provisioned yes/no text, the provisioning time and the fleet id, then sets
     * dataLoaded so the details show; null details leave the fields unchanged.
     */
    private void onConnectionInfoReceived(DeviceDetails data) {
        logger.information("Device details received");
        if (data == null) {
            logger.information("Device details is null");
            return;
        }
        this.cameraProvisioned = VisionApp.getAppInstance().getApplicationContext().getString(data.isProvisioned() ? R.string.button_yes : R.string.button_no);
        this.provisioningDateTime = DateUtils.formatToPattern(data.getProvisionedAt(), "dd MMMM yy, hh:mm a");
        this.cameraFleet = data.getFleetId();
        this.dataLoaded = true;
        notifyChange();
    }

    /**
     * Status 0 cancels the timeout. The pivot is applied again because the surface may have been
     * laid out during the connection.
     */
    private void onConnectionStatusReceived(int connectionStatus) {
        if (connectionStatus == 0){
            timer.stopTimer();
        }
        updateCameraStatus(connectionStatus);
        this.flipSmartCamera(this.flippedPreview);
    }

    /**
     * Errors from disconnectCamera are logged and swallowed, so the timer is still stopped, status
     * 1 is still set and the scan is still cancelled.
     */
    private void disconnect() {
        logger.information("Disconnecting camera");
        try {
            lmService.disconnectCamera();
        } catch (Exception e) {
            logger.error(e, "Error occurred on disconnection attempt");
        }
        if(timer != null)
            timer.stopTimer();
        updateCameraStatus(1);
        this.wifiService.cancelWifiScan();
    }

    /**
     * Providers 1 and 3 count as dual lens; all others do not.
     */
    private boolean isDualLensCamera(int provider) {
        return provider == 1 || provider == 3;
    }
}
