/*
 * Starts the app's sync service through startAsync(false) when it receives the package-specific
 * VISION_SYNC_ACTION intent. The logger is fetched and the start message is written before the
 * action is checked.
 */
package com.gallania.vision.services.Implementations.Platform.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.VisionLog;

public class SyncReceiver extends BroadcastReceiver {

    private VisionLog logger;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read here, not in a field initializer: a manifest receiver may be made before the app's component.
        logger = VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(AppUpdateReceiver.class);
        logger.information("Received sync alarm. Starting sync process");
        String mReceiverAction = VisionApp.getAppInstance().getPackageName()+".intent.VISION_SYNC_ACTION";

        // Intents with any other action return here, after the log line has already been written.
        if (!intent.getAction().equals(mReceiverAction))
            return;

        VisionApp.getAppInstance().getAppComponent().getSyncService().startAsync(false);
    }
}
