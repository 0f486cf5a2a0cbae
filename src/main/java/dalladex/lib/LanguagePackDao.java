/*
 * Room data-access object for the language_packs table, where each row is looked up by
 * languageCode. It reads one pack, stamps its last sync time and saves a pack.
 */
package dalladex.lib;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public abstract class LanguagePackDao {

    /**
     * Room returns null when no pack has that code.
     */
    @Query("SELECT * FROM language_packs where languageCode = :languageCode")
    public abstract LanguagePack getLanguagePack(String languageCode);

    /**
     * A code with no row changes nothing.
     */
    @Query("UPDATE language_packs SET lastSyncedTS = :lastSyncedTS where languageCode = :languageCode")
    public abstract void setLanguageTimestamp(String languageCode, long lastSyncedTS);

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so every column is overwritten,
     * including lastSyncedTS.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void saveLanguagePack(LanguagePack languagePack);

    public abstract int countLanguagesToDownloadNow(long timestamp);

    public abstract List<LanguagePack> getAllOrderByLastDownloadRequested(long timestamp);

    public abstract List<LanguagePack> getNotDownloadedOrderByLastDownloadRequested(long timestamp);

    public abstract void deleteByLanguageCode(String languageCode);

    public abstract void setAudioFilesDownloaded(String languageCode, boolean downloaded);

    public abstract void setAudioFileModifiedTimeStamp(String languageCode, boolean downloaded, long modifiedTimestamp);
}
