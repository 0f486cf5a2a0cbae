/*
 * Broadcast receiver that writes an information log entry announcing an update, then calls init on
 * the driver service taken from the application's component.
 */
package com.gallania.vision.services.Implementations.Platform.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallania.vision.VisionApp;

public class AppUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        VisionApp.getAppInstance().getAppComponent().getLogProvider()
                .getLogFor(AppUpdateReceiver.class)
                .information("Vision has been updated");
        // The log line comes first, so the entry is written even if init throws.
        VisionApp.getAppInstance().getAppComponent().getDriverService().init();
    }
}
