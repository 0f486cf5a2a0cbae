/*
 * Room DAO that caches score cards: inserts replace rows on key conflicts, deleteAll clears the
 * ScoreCards table, and getScoreCard observes the card stored for one score value.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.gallania.vision.api.model.ApiScoreCardModel;

@Dao
public interface ApiScoreCardCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApiScoreCardModel... scoreCards);

    @Query("DELETE FROM ScoreCards")
    void deleteAll();

    /**
     * LIMIT 1 picks a single row when several share the score, and the LiveData emits null when
     * none matches.
     */
    @Transaction
    @Query("SELECT * FROM ScoreCards WHERE score = :score LIMIT 1")
    LiveData<ApiScoreCardModel> getScoreCard(int score);
}
