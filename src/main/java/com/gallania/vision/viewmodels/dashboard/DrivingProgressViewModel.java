/*
 * Backs the trip progress screen. Each drive message sets which of the working, recording and
 * connecting panels show and the message colour. While a video records, it also sets the elapsed
 * time and a progress value, then calls notifyChange. The screen stays on only when the driver has
 * keep-screen-on enabled and power is connected. That condition is rechecked when power status
 * changes and when the driver record changes. Back presses send the task to the background instead
 * of leaving, and stopping the trip asks for confirmation first.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.content.res.Resources;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.ApplicationSettingsModel;
import com.gallania.vision.models.message.DriveConstants;
import com.gallania.vision.models.message.DriverMessage;
import com.gallania.vision.services.ApplicationComponent;
import com.gallania.vision.services.Definitions.DriveService;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.services.Implementations.Platform.receivers.PowerConnectionReceiver;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

import java.util.concurrent.TimeUnit;

public class DrivingProgressViewModel extends BaseViewModel {

	public boolean showWorking;
	public boolean showRecording;
	public boolean showRecordingProgress;
	public boolean showConnecting;

	public String recordingTime;

	public int messageTextColor;

	public int customVideoProgress;//in milliseconds
	public int customVideoProgressMax;//in milliseconds

	public final DriverService driverService;

	private Animation animationRightToLeft;
	private TextView textViewTapToRecord;

	private DriveService driveService;
	private UiService uiService;
	private ApplicationSettingsModel applicationSettings;
	/**
	 * Static, so every instance observes the same receiver LiveData.
	 */
	private static LiveData<Boolean> screenOn = PowerConnectionReceiver.connected;

	public DrivingProgressViewModel() {
		super(DrivingProgressViewModel.class);
		showWorking = true;
		showRecording = false;
		showRecordingProgress = false;
		showConnecting = false;

		messageTextColor = R.color.vision_gray;
		customVideoProgress = 0;
		customVideoProgressMax = 0;

		ApplicationComponent applicationComponent = VisionApp.getAppInstance().getAppComponent();
		driveService = applicationComponent.getDriveService();
		uiService = applicationComponent.getUiService();
		applicationSettings = applicationComponent.getApplicationSettingsModel();
		driverService = applicationComponent.getDriverService();
	}

	@Override
	public void onInit() {
		super.onInit();
		// The maximum is the custom event future duration in seconds times 1000, so 12.5 seconds
		// gives 12500, in the same millisecond unit as customVideoProgress.
		customVideoProgressMax = Math.round(applicationSettings.customEventFutureDurationSeconds * 1000);

		animationRightToLeft = getAnimation(R.anim.from_right);

		textViewTapToRecord = (TextView) findViewById(R.id.driving_progress_tap_to_record);

		DriverMessage currentMessage = driveService.getDriverMessage();
		// processMessage uses animationRightToLeft and textViewTapToRecord, so both are set up
		// before the first message is handled.
		processMessage(currentMessage);

		driveService.onDriveMessage().observe(this.getFragment().getViewLifecycleOwner(), this::processMessage);


		screenOn.observe(this.getFragment().getViewLifecycleOwner(), (powerConnected) -> {
			// A power change is combined with the driver's current keep-screen-on setting.
			view.setKeepScreenOn(driverService.get().isKeepScreenOnEnabled && powerConnected);
		});

		driverService.getCurrentAsync().observe(this.getFragment().getViewLifecycleOwner(), (driver) -> {
			view.setKeepScreenOn(driver.isKeepScreenOnEnabled && Utils.isPowerConnected());
		});
		this.setEnableCustomBackPressed(true);
	}

	@Override
	public void onBackPressed() {
		((Fragment) owner).getActivity().moveTaskToBack(true);
	}

	public void recordVideo() {
		driveService.captureCustomVideo();
	}

	public void stop() {
		String cancelText = getFragment().getString(R.string.button_cancel);
		String yesText = getFragment().getString(R.string.button_yes);
		String exitText = getFragment().getString(R.string.driving_exit);
		// The trip stops only if the dialog callback reports true; any other answer leaves it
		// running.
		uiService.showDialog(null, exitText, yesText, cancelText, res -> {
			if (res) {
				driveService.stopTrip(false);
			}
		});

	}

	private void processMessage(DriverMessage data) {
		this.messageTextColor = getMessageTextColor(data);

		// Each status is checked on its own, and a status other than these four leaves the panel
		// flags unchanged. Every connected message restarts the tap-to-record slide-in.
		if (data.progress.status == DriveConstants.ProgressConnected) {
			showWorking = true;
			showRecording = false;
			showConnecting = false;
			animationRightToLeft.reset();
			textViewTapToRecord.clearAnimation(); // clear the animation
			textViewTapToRecord.startAnimation(animationRightToLeft);
		}
		if (data.progress.status == DriveConstants.ProgressRecordingVideo) {
			showWorking = false;
			showRecording = true;
			showRecordingProgress = true;
			showConnecting = false;

			this.recordingTime = processRecordingTime(data);
		}

		if (data.progress.status == DriveConstants.ProgressRecordingWaiting) {
			showWorking = false;
			showRecording = true;
			// Waiting keeps the recording panel but hides its progress.
			showRecordingProgress = false;
			showConnecting = false;
		}

		if (data.progress.status == DriveConstants.ProgressConnectionLost) {
			showWorking = false;
			showRecording = false;
			// showRecordingProgress keeps its previous value when the connection is lost.
			showConnecting = true;
		}

		notifyChange();
	}

	private int getMessageTextColor(DriverMessage data) {
		boolean hasError = data.progress.status == DriveConstants.ProgressConnectionLost;

		Resources resources = VisionApp.getAppInstance().getResources();
		return resources.getColor(hasError
				? R.color.vision_red
				: R.color.vision_blue
		);
	}

	/**
	 * Also stores the raw elapsed milliseconds as customVideoProgress. Minutes do not wrap at 60:
	 * 3,725,000 ms gives 62 minutes and 5 seconds, shown as 62:05, with each part left-padded to
	 * two digits.
	 */
	private String processRecordingTime(DriverMessage data) {
		this.customVideoProgress = data.progress.videoRecordingTimePassed;
		long min = TimeUnit.MILLISECONDS.toMinutes(data.progress.videoRecordingTimePassed);
		long sec = TimeUnit.MILLISECONDS.toSeconds(data.progress.videoRecordingTimePassed) % 60;
		return String.format("%s:%s", Utils.padLeft(Long.toString(min), 2, '0'), Utils.padLeft(Long.toString(sec), 2, '0'));
	}
}
