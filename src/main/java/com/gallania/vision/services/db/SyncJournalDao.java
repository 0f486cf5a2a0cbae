/*
 * Declares queries on the SyncJournal table on top of what BaseDao provides for the same model.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.gallania.vision.models.SyncJournalModel;
import com.gallania.vision.utils.BaseDao;

import java.time.Instant;
import java.util.List;

@Dao
public interface SyncJournalDao extends BaseDao<SyncJournalModel> {
    /**
     * Removes journal rows whose createdAt is strictly earlier than date; rows exactly at date
     * stay.
     */
    @Query("DELETE FROM SyncJournal WHERE createdAt < :date")
    void purgeOldTripsBefore(Instant date);

    @Query("DELETE FROM SyncJournal")
    void deleteAll();


    @Query("SELECT * FROM SyncJournal")
    LiveData<List<SyncJournalModel>> getAllAsync();
}
