/*
 * Backs the dashboard settings screen: it exposes public fields for data binding, keeps the sync
 * status card current and routes taps to the other settings screens. onInit must run first, since
 * it fetches the driver LiveData, subscribes updateSyncButton to the sync message stream with the
 * fragment as lifecycle owner and sets the display flags; onDestroy removes that subscription.
 * Every sync message rewrites the icon, title, message and enabled flag and then calls
 * notifyChange so the layout rebinds. Navigation events go through navController, and the EULA and
 * logout events share one debounce flag.
 */
package com.gallania.vision.viewmodels.dashboard;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.models.message.SyncMessage;
import com.gallania.vision.services.Definitions.DriverService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.SyncService;
import com.gallania.vision.ui.fragments.dashboard.SettingsFragmentDirections;
import com.gallania.vision.utils.DateUtils;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Timer;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

public class SettingsViewModel extends BaseViewModel {
  public int syncImage;
  public String syncTextTitle;
  public String syncTextMessage;
  /**
   * Starts true so the sync button is usable before the first sync message arrives.
   */
  public boolean syncEnabled = true;
  public String lmVersion;
  public boolean showFeedbackButton;
  public boolean showStatus;
  public LiveData<SyncMessage> syncMessage;
  public LiveData<DriverModel> driver;
  public boolean isInstallerMode;

  /**
   * Shared guard for navigateEula and navigateToLogout: while it is false, both ignore taps, and a
   * Timer sets it back to true.
   */
  private boolean canNavigate;
  private SyncService syncService = VisionApp.getAppInstance().getAppComponent().getSyncService();
  private DriverService driverService = VisionApp.getAppInstance().getAppComponent().getDriverService();
  private SharedPreferencesService sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();

  public SettingsViewModel() {
    super(SettingsViewModel.class);
  }

  // ViewModel methods

  @Override
  public void onInit() {
    super.onInit();

    driver = driverService.getCurrentAsync();

    syncMessage = syncService.onSyncMessage();
    // The fragment is the lifecycle owner, so messages are delivered only while it is active; each
    // message, including a value the LiveData already holds, runs updateSyncButton.
    syncMessage.observe(getFragment(), this::updateSyncButton);
    lmVersion = "2.0.23";

    showFeedbackButton = Utils.isVisionBeta();
    canNavigate = true;
    showStatus = false;
    isInstallerMode = sharedPreferencesService.getIsInstallerMode();
  }

  @Override
  public void onDestroy() {
    // Detaches the observer added in onInit before the base teardown, so later messages no longer
    // reach updateSyncButton on this instance.
    syncMessage.removeObservers(getFragment());
    super.onDestroy();
  }

  /**
   * Maps one sync message onto the bound fields. The message text starts as the no-previous-sync
   * string and is replaced by the formatted local time only when lastSyncedAt is set. Status
   * values not listed in the switch leave the previous icon and title in place.
   */
  private void updateSyncButton(SyncMessage syncMessage) {
    Context context = VisionApp.getAppInstance();
    // Sync can't be started again while one is in progress (status 1)
    syncEnabled = syncMessage.syncStatus != 1;

    syncTextMessage = context.getString(R.string.sync_last_none);
    if (syncMessage.lastSyncedAt != null) {
      String syncedAt = DateUtils.formatToLocal(syncMessage.lastSyncedAt, "dd MMMM yy, hh:mm a");
      syncTextMessage = String.format(context.getString(R.string.sync_last_time), syncedAt);
    }

    // -1 and 0 share the idle look; 2 also uses the blue checkmark but with the completed title; 3
    // picks the failed or the no-internet title by checking reachability when the message arrives.
    switch (syncMessage.syncStatus) {
      case -1:
      case 0:
        syncImage = R.drawable.ic_checkmark_blue;
        syncTextTitle = context.getString(R.string.sync_no_action);
        break;

      case 1:
        syncImage = R.drawable.ic_status_arrow_blue;
        syncTextTitle = context.getString(R.string.sync_in_progress);
        break;

      case 4:
        syncImage = R.drawable.ic_warning_orange;
        syncTextTitle = context.getString(R.string.sync_pending);
        break;

      case 2:
        syncImage = R.drawable.ic_checkmark_blue;
        syncTextTitle = context.getString(R.string.sync_completed);
        break;

      case 3:
        syncImage = R.drawable.ic_error_red;
        syncTextTitle = context.getString(Utils.isInternetReachable()
            ? R.string.sync_failed
            : R.string.sync_no_internet_connection);
        break;
    }

    // Rebinds the layout once, after all four sync fields are set.
    notifyChange();
  }

  // Events

  public void close() {
    navController.navigateUp();
  }

  public void sync() {
    syncService.startAsync(true);
  }

  public void sendBetaFeedback() {
    // Stores the feedback page address under the web view key before navigating, so the
    // destination screen can read it.
    Link.setValue("LinkWebViewUrlKey", "https://beta.example/createissue");
    navController.navigate(SettingsFragmentDirections.actionNavDashboardSettingsToBetaFeedbackFragment());
  }

  public void navigateChangePassword() {
    // When Utils.isFcHub is true, the reset password screen opens instead of the change password
    // screen.
    if (!Utils.isFcHub()) {
      navController.navigate(SettingsFragmentDirections.actionNavDashboardSettingsToChangePasswordFragment());
    } else {
      navController.navigate(SettingsFragmentDirections.actionNavDashboardSettingsToNavDashboardSettingsResetPassword());
    }
  }

  public void navigatePreferences() {
    navController.navigate(SettingsFragmentDirections.actionNavDashboardSettingsToNavDashboardSettingsPreferences());
  }

  public void navigateAbout() {
    navController.navigate(SettingsFragmentDirections.actionNavDashboardSettingsToNavDashboardSettingsAbout());
  }

  public void navigateTutorials() {
    navController.navigate(SettingsFragmentDirections.actionNavDashboardSettingsToSettingsTutorialsFragment());
  }

  public void navigateHelpAndFeedback() {
    navController.navigate(SettingsFragmentDirections.actionNavDashboardSettingsToSettingsHelpFeedbackFragment());
  }

  public void navigateEula() {
    // A tap that arrives before the Timer fires is dropped, so a quick double tap cannot push the
    // destination twice.
    if (!canNavigate) return;
    canNavigate = false;
    // The flag is cleared before navigate runs, and only the Timer callback turns it back on.
    new Timer(1, t -> canNavigate = true).startTimer();
    navController.navigate(SettingsFragmentDirections.actionNavDashboardSettingsToSettingsEulaFragment());
  }

  public void navigateToLogout() {
    if (!canNavigate) return;
    canNavigate = false;
    new Timer(1, t -> canNavigate = true).startTimer();
    navController.navigate(SettingsFragmentDirections.actionNavDashboardSettingsToNavDashboardSettingsLogout());
  }
}
