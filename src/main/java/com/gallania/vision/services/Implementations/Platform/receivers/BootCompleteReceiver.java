/*
 * Broadcast receiver that logs receipt of the device boot signal and then calls init on the driver
 * service from the application's component, so the driver service is initialised each time this
 * receiver runs.
 */
package com.gallania.vision.services.Implementations.Platform.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallania.vision.VisionApp;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        VisionApp.getAppInstance().getAppComponent().getLogProvider()
                .getLogFor(BootCompleteReceiver.class)
                .information("Vision has received device BOOT signal");
        // This is the same init call the update receiver makes, so boot and update start the
        // driver service the same way.
        VisionApp.getAppInstance().getAppComponent().getDriverService().init();
    }
}
