/*
 * Acts as the dashboard activity's controller. On init it saves the window's default system UI
 * flags and bar colours, then observes drive messages and application settings. On resume it also
 * observes the zone defence camera count. Each drive message can move navigation between the home,
 * driving connection and driving progress screens. It also turns the bars black while a trip is in
 * progress and restores the saved defaults otherwise. A settings update can force navigation to
 * the upgrade screen, and a positive camera count runs the network auto switch check. onInit must
 * run before any drive message is handled, because the window and its defaults are set there.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavDestination;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.message.DriveConstants;
import com.gallania.vision.models.message.DriverMessage;
import com.gallania.vision.services.Definitions.AssetService;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.ui.fragments.dashboard.DrivingProgressFragmentDirections;
import com.gallania.vision.ui.fragments.dashboard.HomeFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

import java.util.Arrays;
import java.util.List;

public class DashboardViewModel extends BaseViewModel {

	/**
	 * Destinations that count as driving screens; a stopped trip navigates away only when the
	 * current page is one of these.
	 */
	private final List<Integer> drivingUI = Arrays.asList(R.id.nav_dashboard_driving_connection, R.id.nav_dashboard_driving_progress);
	/**
	 * Read once in onInit, before any trip styling is applied, so checkTripStatus can restore them
	 * whenever no trip is in progress.
	 */
	private int defaultSystemUiVisibility;
	private int defaultStatusBarColor;
	private int defaultNavigationBarColor;
	private Window window;
	private boolean isMixedFleet;

	private LiveData<ApplicationSettingsModel> applicationSettings;

	private DriveService driveService = VisionApp.getAppInstance().getAppComponent().getDriveService();
	private SyncService syncService = VisionApp.getAppInstance().getAppComponent().getSyncService();
	private ServiceManager serviceManager = VisionApp.getAppInstance().getAppComponent().getServiceManager();
	private SharedPreferencesService sharedPreferences = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
	private DriverService driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
	private AssetService assetService = VisionApp.getAppInstance().getAppComponent().getAssetService();

	public DashboardViewModel() {
		super(DashboardViewModel.class);
	}

	@Override
	public void onInit() {
		super.onInit();

		// The owner must be an AppCompatActivity; the cast throws if this view model is attached
		// to anything else.
		AppCompatActivity activity = ((AppCompatActivity) this.owner);
		window = activity.getWindow();
		defaultSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
		defaultStatusBarColor = window.getStatusBarColor();
		defaultNavigationBarColor = window.getNavigationBarColor();

		driveService.onDriveMessage().observe(this.owner, this::checkTripStatus);

		isMixedFleet = false;// set dummy value, it will get the real value in onResume method.

		applicationSettings = VisionApp.getAppInstance().getAppComponent().getApplicationService().onSettingsChanged();
		// The same check also runs from onResume with the latest cached value, so an upgrade
		// requirement is rechecked each time the screen returns.
		applicationSettings.observe(this.owner, this::checkAppUpgrade);

		checkSyncStatus();
		triggerWifiScan();

	}

	private void checkNetworkAutoSwitchSetting() {
		logger.information("Checking network auto switch setting");
		// Proceeds only when isMixedFleet is true, and only the camera count observer in onResume
		// sets it to true.
		if(!isMixedFleet){
			logger.information("This is a mixed fleet, skipping network-settings check");
			return;
		}
		if (Utils.checkNetworkAutoSwitchEnabled()) {
			// The prompt is needed when a check key is pending in Link or the user has not chosen
			// to ignore the setting. It is shown only if this activity is in front and not already
			// on that destination, so the same screen is not stacked twice.
			if (Link.getValue("LinkNetworkAutoSwitchCheckKey") != null || !sharedPreferences.getIsNetworkAutoSwitchIgnored()) {
				if (VisionApp.getAppInstance().getCurrentActivity() == this.owner) {
					NavDestination currentDestination = navController.getCurrentDestination();
					if (currentDestination == null || R.id.nav_network_auto_switch != currentDestination.getId()) {
						navController.navigate(R.id.nav_network_auto_switch);
					}
				}
			}
			// Records that auto switch was on, so a later pass with it off can tell it was just
			// turned off.
			sharedPreferences.setLastNetworkAutoSwitch(true);
		} else {
			if (sharedPreferences.getLastNetworkAutoSwitch()) {
				// Reads and updates the stored driver off the main thread. The flag is cleared
				// inside the task, so the reset runs once per switch-off.
				AsyncTask.execute(() -> {
					// Auto switch was turned off: reset the dashcam connection to type 1
					DriverModel currentDriver = driverService.get();
					if (currentDriver.dashcamConnection != 1) {
						driverService.update(currentDriver.withDashcamConnection(1));
					}
					sharedPreferences.setLastNetworkAutoSwitch(false);
				});
			}
		}
	}

	private void checkSyncStatus() {
		// A pending sync key clears the current driver's last sync time, when there is a driver,
		// before a sync is started.
		if (Link.getValue("LinkStartSyncKey") != null) {
			logger.information("Received key to trigger sync");
			DriverService driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
			DriverModel currentDriver = driverService.getCurrent();
			if (currentDriver != null) {
				driverService.setLastSyncedAt(null);
			}
			syncService.startAsync(true);
		}
	}

	private void triggerWifiScan() {
		logger.information("Triggering initial wifi scan");
		serviceManager.requestWifiScan();
	}


	private void checkTripStatus(DriverMessage data) {
		// Only StageProgress counts as driving for the window styling; the connection stage keeps
		// the default bars.
		boolean isDriving = data.stage == DriveConstants.StageProgress;

		int currentPage = navController.getCurrentDestination().getId();

		navigateIfNeeded(data, currentPage);

		if (isDriving) {
			// Setting the visibility flags to 0 and painting both bars black frames the driving
			// screen; the else branch restores the values saved in onInit.
			window.getDecorView().setSystemUiVisibility(0);
			window.setStatusBarColor(Color.BLACK);
			window.setNavigationBarColor(Color.BLACK);
		} else {
			window.getDecorView().setSystemUiVisibility(defaultSystemUiVisibility);
			window.setStatusBarColor(defaultStatusBarColor);
			window.setNavigationBarColor(defaultNavigationBarColor);
		}
	}

	/**
	 * Chooses at most one transition per message. A stopped trip leaves a driving screen: it
	 * navigates up from the connection screen, or takes the action to home from the progress
	 * screen. The connection stage opens the connection screen only while the app is in the
	 * foreground, and the progress stage opens the progress screen. Both forward cases first pop
	 * back to home, so the driving screen sits directly above it. For example, a StageProgress
	 * message while on the connection screen pops to home and then opens progress.
	 */
	private void navigateIfNeeded(DriverMessage data, int currentPage) {
		if (data.stage == DriveConstants.StageStopped && drivingUI.contains(currentPage)) {
			if (currentPage == R.id.nav_dashboard_driving_connection) {
				navController.navigateUp();
			} else {
				navController.navigate(DrivingProgressFragmentDirections.actionNavDashboardDrivingProgressToNavDashboardHome());
			}
		} else if (data.stage == DriveConstants.StageConnection && currentPage != R.id.nav_dashboard_driving_connection && Utils.isAppInForeground()) {
			navController.popBackStack(R.id.nav_dashboard_home, false);
			navController.navigate(HomeFragmentDirections.actionNavDashboardHomeToDrivingConnectionFragment());
		} else if (data.stage == DriveConstants.StageProgress && currentPage != R.id.nav_dashboard_driving_progress) {
			navController.popBackStack(R.id.nav_dashboard_home, false);
			navController.navigate(HomeFragmentDirections.actionNavDashboardHomeToNavDashboardDrivingProgress());
		}
	}

	@Override
	public void onResume() {

		// Replays the latest drive message and settings, so changes that arrived while the screen
		// was paused are applied now.
		if (driveService != null && driveService.getDriverMessage() != null) {
			checkTripStatus(driveService.getDriverMessage());
		}
		if (applicationSettings != null && applicationSettings.getValue() != null) {
			checkAppUpgrade(applicationSettings.getValue());
		}

		// A count above zero marks a mixed fleet and runs the auto switch check; a count of zero
		// leaves the check skipped.
		assetService.getZoneDefenceCameraCount().observe(owner, (count) -> {
			isMixedFleet = count > 0;
			if(isMixedFleet){
				checkNetworkAutoSwitchSetting();
			}
		});

	}

	private void checkAppUpgrade(ApplicationSettingsModel applicationSettings) {
		// A negative result from compareVersionName marks appVersion as below the required
		// version. Navigation then happens only when this activity is current and not already on
		// the upgrade screen.
		boolean needsUpgrade = Utils.compareVersionName(applicationSettings.appVersion, applicationSettings.applicationRequiredVersion) < 0;
		if (needsUpgrade) {
			if (VisionApp.getAppInstance().getCurrentActivity() == this.owner) {
				NavDestination currentDestination = navController.getCurrentDestination();
				if (currentDestination == null || R.id.nav_forced_upgrade != currentDestination.getId()) {
					navController.navigate(R.id.nav_forced_upgrade);
				}
			}
		}
	}

}
