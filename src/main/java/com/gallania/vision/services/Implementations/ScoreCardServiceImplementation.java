/*
 * Serves score cards in two ways. Fixed ranges come from the local cache as LiveData, while a
 * custom date range is fetched from the API in the background. sync replaces the cache with a new
 * list, and deleteAll clears it. The DAO calls run on the caller's thread; only the custom-range
 * request is moved off it.
 */
package com.gallania.vision.services.Implementations;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gallania.vision.api.DriverApiClient;
import com.gallania.vision.api.model.ApiScoreCardModel;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.services.Definitions.ScoreCardService;
import com.gallania.vision.services.db.ApiScoreCardCacheDao;
import com.gallania.vision.utils.DateUtils;

import java.io.IOException;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ScoreCardServiceImplementation implements ScoreCardService {
    private ApiScoreCardCacheDao dao;
    private DriverApiClient driverApiClient;
    private final VisionLog logger;

    @Inject
    public ScoreCardServiceImplementation(ApiScoreCardCacheDao dao, VisionLogProvider logProvider, DriverApiClient driverApiClient) {
        logger = logProvider.getLogFor(ScoreCardServiceImplementation.class);
        this.dao = dao;
        this.driverApiClient = driverApiClient;
    }

    @Override
    public LiveData<ApiScoreCardModel> getScoreCard(int range) {
        // The range value is passed to the DAO query unchanged.
        return dao.getScoreCard(range);
    }

    @Override
    public LiveData<ApiScoreCardModel> getScoreCard(Instant rangeStart, Instant rangeEnd) {
        Map<String, Object> filters = new HashMap<>();

        // The start and end pass through timeFix, with true for the start and false for the end,
        // before going into the request filters.
        filters.put("FromDate", DateUtils.timeFix(rangeStart, true));
        filters.put("ToDate", DateUtils.timeFix(rangeEnd, false));

        // Returned empty at once and filled later by postValue, so observers see no value until
        // the request ends.
        MutableLiveData<ApiScoreCardModel> result = new MutableLiveData<>();
        AsyncTask.execute(() -> {
            try {
                // A blocking execute is used because this already runs on AsyncTask's background
                // executor.
                var res = driverApiClient.getScoreCardByRange(filters).execute();
                var score = res.body();
                // A non-2xx response posts null. An IOException also posts null, so observers
                // always receive a value.
                result.postValue(score);
            } catch (IOException ex) {
                logger.error(ex, "Failed to get custom score card.");
                result.postValue(null);
            }
        });

        return result;
    }

    @Override
    public void sync(List<ApiScoreCardModel> score) {
        // The delete runs first, so a null or empty list leaves the cache empty.
        dao.deleteAll();
        if (score != null && score.size() > 0) {
            dao.insert(score.toArray(new ApiScoreCardModel[score.size()]));
        }
    }

    @Override
    public void deleteAll() {
        dao.deleteAll();
    }
}
