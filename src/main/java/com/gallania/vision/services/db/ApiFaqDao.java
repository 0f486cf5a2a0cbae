/*
 * Room DAO for the Faq table: bulk insert with replacement, deletion of every row, and an
 * observable list for one language.
 */
package com.gallania.vision.services.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.gallania.vision.api.model.ApiFaqsModel;

import java.util.List;

@Dao
public interface ApiFaqDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApiFaqsModel... faq);

    @Query("DELETE FROM Faq")
    void deleteAll();

    /**
     * Rows are sorted by position, and rows with equal positions are ordered by title.
     */
    @Query("SELECT * FROM Faq WHERE language = :language ORDER BY `position`, title")
    LiveData<List<ApiFaqsModel>> getAll(String language);
}
