package com.gallania.vision.services.Implementations.Platform.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.gallania.vision.VisionApp;
import com.gallania.vision.utils.Utils;

/*
    Broadcast receiver for location provider changes; tells the drive service whether location is on
 */
public class LocationSettingsChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction()))
            return;

        // The state is read again rather than taken from the intent, so each broadcast reports
        // where location stands now.
        VisionApp.getAppInstance().getAppComponent().getDriveService().locationServiceEnabled(Utils.isLocationServiceEnabled());
    }
}
