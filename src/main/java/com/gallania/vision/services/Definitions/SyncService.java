/*
 * Contract for syncing: startAsync takes an upload flag and returns a boolean, and messages are
 * observed as LiveData of SyncMessage.
 */
package com.gallania.vision.services.Definitions;

import androidx.lifecycle.LiveData;

import com.gallania.vision.models.message.SyncMessage;

public interface SyncService {
    void setDataPending();
    boolean startAsync(boolean upload);
    void cleanTripCacheData();

    LiveData<SyncMessage> onSyncMessage();
    void setLmState(int status);
}
