/*
 * Contract for score cards: sync takes a list, deleteAll removes them, and reads return LiveData
 * for an Instant range or a day count.
 */
package com.gallania.vision.services.Definitions;

import androidx.lifecycle.LiveData;

import com.gallania.vision.api.model.ApiScoreCardModel;

import java.time.Instant;
import java.util.List;

public interface ScoreCardService {
    void sync(List<ApiScoreCardModel> scoreCards);
    void deleteAll();

    LiveData<ApiScoreCardModel> getScoreCard(Instant from, Instant to);
    LiveData<ApiScoreCardModel> getScoreCard(int days);
}
