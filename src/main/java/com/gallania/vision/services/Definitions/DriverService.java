/*
 * Contract for the current driver, built on BaseDaoService of DriverModel. It accepts API driver
 * and user models to save or update, exposes the current driver directly or as LiveData, and
 * records the pending upload file count and the last sync time.
 */
package com.gallania.vision.services.Definitions;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiDriversModel;
import com.gallania.vision.api.model.ApiVisionUsersModel;
import com.gallania.vision.models.DriverModel;
import com.gallania.vision.utils.BaseDaoService;
import com.gallania.vision.utils.BasicCallback;
import com.gallania.vision.utils.model.Execute;

import java.time.Instant;

public interface DriverService extends BaseDaoService<DriverModel> {
    LiveData<Boolean> isAuthenticated();

    DriverModel getCurrent();
    LiveData<DriverModel> getCurrentAsync();
    DriverModel get();

    void init();

    void save(ApiDriversModel driver);
    void save(ApiVisionUsersModel user);
    void update(ApiVisionUsersModel user);

    void setPendingUploadFilesCount(int value);
    void setLastSyncedAt(Instant value);
    void sendFeedbackReport(String feedback, BasicCallback<Execute> callback);
}
