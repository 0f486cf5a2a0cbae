/*
 * An IntentService whose constructor names its worker thread ServerSyncService; each intent it
 * receives is passed to onHandleIntent on that thread.
 */
package com.gallania.vision.services.Implementations.Platform.platformservices;

import android.app.IntentService;
import android.content.Intent;

public class ServerSyncService extends IntentService {

    public ServerSyncService() {
        super("ServerSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }
}
