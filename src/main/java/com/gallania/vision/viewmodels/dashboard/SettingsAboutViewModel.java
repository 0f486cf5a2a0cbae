package com.gallania.vision.viewmodels.dashboard;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.NavDirections;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.LmDriverMonitor.LmService;
import com.gallania.vision.ui.fragments.dashboard.SettingsAboutFragmentDirections;
import com.gallania.vision.viewmodels.BaseViewModel;

import java.time.ZonedDateTime;

public class SettingsAboutViewModel extends BaseViewModel {
    public String version;
    public String sdkVersion;
    public String copyrightYear;

    private LmService lmService;


    // Constructor
    public SettingsAboutViewModel() {
        super(SettingsAboutViewModel.class);

        lmService = VisionApp.getAppInstance().getAppComponent().getLmService();
    }


    // View Model overrides
    @Override
    public void onInit() {
        // The app version is a fixed string in code, not read from the installed package.
        version = "2.0.23";

        sdkVersion = lmService.getSdkVersion();

        // Read from the device clock in the default time zone on each onInit, so the year follows
        // the device date.
        copyrightYear = String.valueOf(ZonedDateTime.now().getYear());
    }


    // Command methods
    public void openLink() {
        // An anonymous Intent subclass sets its data and flags in an initializer block;
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
        Intent openLinkIntent = new Intent(Intent.ACTION_VIEW) {
            {
                setData(Uri.parse("https://www.vendor.example"));
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        };

        // Requires an attached activity; if no app handles ACTION_VIEW for the link, startActivity
        // throws ActivityNotFoundException.
        getActivity().startActivity(openLinkIntent);
    }

    public void openEula() {
        NavDirections action = SettingsAboutFragmentDirections.actionNavDashboardSettingsAboutToNavDashboardSettingsEula();
        navController.navigate(action);
    }

    public void close() {
        navController.navigateUp();
    }
}
