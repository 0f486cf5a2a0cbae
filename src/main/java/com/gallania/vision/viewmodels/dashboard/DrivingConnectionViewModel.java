/*
 * Drives the trip connection screen. It renders the current drive message on init and then each
 * new one, ignoring any message outside the connection stage. Each message sets the text, text
 * colour, three step icons and a Lottie animation with its padding, then calls notifyChange so
 * bound views refresh. When a message starts waiting for user feedback, the close image and retry
 * button fade in and custom back handling is turned off. retryStartTrip and close pass the user's
 * choice on to the drive service.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.content.res.Resources;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.message.DriveConstants;
import com.gallania.vision.models.message.DriverMessage;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.viewmodels.BaseViewModel;
import com.google.android.material.button.MaterialButton;

public class DrivingConnectionViewModel extends BaseViewModel {

	private ImageView closeImage;
	private MaterialButton retryButton;

	private DriveService driveService = VisionApp.getAppInstance().getAppComponent().getDriveService();

	/**
	 * Holds the previous message's waiting state so processMessage can detect the change from not
	 * waiting to waiting.
	 */
	public boolean isWaitingUserFeedback;

	public String messageText;
	public int lottieAnimation;
	public int lottiePadding = 0;
	public int wifiScanImage;
	public int searchImage;
	public int connectionImage;
	public int messageTextColor;

	private Animation fadeInAnimation;

	/**
	 * Starts with the Wi-Fi scan animation and neutral icons, so the first step shows before any
	 * message arrives.
	 */
	public DrivingConnectionViewModel() {
		super(DrivingConnectionViewModel.class);
		this.lottieAnimation = R.raw.lottie_drive_progress_wifi_scan;
		this.wifiScanImage = R.drawable.ic_check_mark_circle_neutral;
		this.searchImage = R.drawable.ic_check_mark_circle_neutral;
		this.connectionImage = R.drawable.ic_check_mark_circle_neutral;
		this.messageTextColor = R.color.vision_secondary_text_color;
	}

	@Override
	public void onInit() {
		super.onInit();

		this.setEnableCustomBackPressed(true);

		// The views are looked up before the first processMessage call, because setAnimations uses
		// them.
		closeImage = (ImageView) findViewById(R.id.driving_connecting_close);
		retryButton = (MaterialButton) findViewById(R.id.driving_connecting_retry);

		DriverMessage currentMessage = driveService.getDriverMessage();
		processMessage(currentMessage);

		// Observed with the fragment's view lifecycle, so updates stop once the view is destroyed.
		driveService.onDriveMessage().observe(this.getFragment().getViewLifecycleOwner(), this::processMessage);
	}


	public void retryStartTrip() {
		driveService.startTrip(false);
	}

	public void close() {
		driveService.stopTrip(false);
	}

	private void processMessage(DriverMessage data) {
		if (data.stage != DriveConstants.StageConnection) {
			return;
		}

		this.messageText = getMessageText(data);
		this.messageTextColor = getMessageTextColor(data);

		this.wifiScanImage = getImageStatus(data.connection.wifiScan);
		this.searchImage = getImageStatus(data.connection.search);
		this.connectionImage = getImageStatus(data.connection.connection);

		setLottieAnimation(data);

		// True only on the change into waiting, false before and true now. A second waiting
		// message gives false, so the fade-in is not replayed.
		boolean showControls = isWaitingUserFeedback != data.connection.isWaitingUserFeedback && data.connection.isWaitingUserFeedback;
		setAnimations(showControls);

		isWaitingUserFeedback = data.connection.isWaitingUserFeedback;
		// Custom back handling stays on while the connection runs and is off while the user is
		// asked to decide.
		setEnableCustomBackPressed(!isWaitingUserFeedback);

		notifyChange();
	}

	/**
	 * A failure takes priority over progress. When any step has failed, reason 1 selects
	 * driving_wifi_unavailable, reason 4 selects driving_could_not_connect with the asset name,
	 * and any other reason selects the dashcam-not-found string. Otherwise the first step still
	 * Waiting, checked in the order scan, search, connection, picks the text.
	 */
	private String getMessageText(DriverMessage data) {
		if (didItFail(data)) {
			switch (data.connection.tripFailureReason) {
				case 1:
					return getFragment().getString(R.string.driving_wifi_unavailable);
				case 4:
					return getFragment().getString(R.string.driving_could_not_connect, data.assetName);
				default:
					return getFragment().getString(R.string.driving_dashcam_not_found);
			}
		}

		if (data.connection.wifiScan == DriveConstants.Waiting) {
			return getFragment().getString(R.string.driving_checking_wifi_status);
		} else if (data.connection.search == DriveConstants.Waiting) {
			return getFragment().getString(R.string.driving_wifi_scanning);
		} else if (data.connection.connection == DriveConstants.Waiting) {
			return getFragment().getString(R.string.driving_connecting_to_dashcam, data.assetName);
		} else if (data.connection.connection == DriveConstants.Pass) {
			return getFragment().getString(R.string.driving_connected_to_dashcam, data.assetName);
		} else {
			return "Checking for Wi-Fi status";
		}
	}

	private int getMessageTextColor(DriverMessage data) {
		// Red when any of the three steps has failed, gray otherwise.
		boolean hasError = (data.connection.wifiScan == DriveConstants.Fail) || (data.connection.search == DriveConstants.Fail) || (data.connection.connection == DriveConstants.Fail);

		Resources resources = VisionApp.getAppInstance().getResources();
		return resources.getColor(hasError
				? R.color.vision_red
				: R.color.vision_gray
		);
	}

	private void setAnimations(boolean showControls) {

		// Loaded once, on first use, and shared by both views.
		if (fadeInAnimation == null) {
			fadeInAnimation = getAnimation(R.anim.fade_in);
		}

		// Clearing first stops any earlier animation even when no new one is set.
		closeImage.clearAnimation();
		retryButton.clearAnimation();

		if (showControls) {
			closeImage.setAnimation(fadeInAnimation);
			retryButton.setAnimation(fadeInAnimation);
		}
	}

	/**
	 * Checks the steps in the same order as getMessageText, so the animation and the text always
	 * describe the same step. The connecting animation uses 60 dp of padding and every other
	 * animation uses 50 dp.
	 */
	private void setLottieAnimation(DriverMessage data) {
		if (didItFail(data)) {
			lottieAnimation = R.raw.lottie_drive_progress_fail;
			lottiePadding = getDpAsPixel(50);
		} else if (data.connection.wifiScan == DriveConstants.Waiting) {
			lottieAnimation = R.raw.lottie_drive_progress_wifi_scan;
			lottiePadding = getDpAsPixel(50);
		} else if (data.connection.search == DriveConstants.Waiting) {
			lottieAnimation = R.raw.lottie_drive_progress_wifi_scan;
			lottiePadding = getDpAsPixel(50);
		} else if (data.connection.connection == DriveConstants.Waiting) {
			lottieAnimation = R.raw.lottie_drive_progress_camera_connecting;
			lottiePadding = getDpAsPixel(60);
		} else if (data.connection.connection == DriveConstants.Pass) {
			lottieAnimation = R.raw.lottie_drive_progress_camera_connected;
			lottiePadding = getDpAsPixel(50);
		} else {
			//default animation
			lottieAnimation = R.raw.lottie_drive_progress_search;
			lottiePadding = getDpAsPixel(50);
		}
	}

	private boolean didItFail(DriverMessage data) {
		return data.connection.wifiScan == DriveConstants.Fail || data.connection.search == DriveConstants.Fail || data.connection.connection == DriveConstants.Fail;
	}

	/**
	 * A step state of 1 maps to the ok icon, 2 to the error icon, and any other value to the
	 * neutral icon.
	 */
	private int getImageStatus(int stage) {
		switch (stage) {
			case 1:
				return R.drawable.ic_check_mark_circle_ok;
			case 2:
				return R.drawable.ic_check_mark_circle_error;
			default:
				return R.drawable.ic_check_mark_circle_neutral;
		}
	}
}
