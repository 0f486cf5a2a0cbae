/*
 * Implements the language-pack DAO on Room for the language_pack table. Writes use reusable
 * statements that are acquired, bound, run inside a transaction and released in finally. The
 * queries left-join failed_http_request on the id 'language_pack_' joined to the language code.
 * This hides packs whose recorded retry time has not yet passed. Reads map the four columns back
 * into LanguagePack objects, turning the 0/1 column into a boolean. Each cursor is closed and each
 * query released in finally.
 */
package dalladex.lib;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LanguagePackDaoImpl extends LanguagePackDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<LanguagePack> insertAdapter;

    public final SharedSQLiteStatement updateDownloadedStatement;

    public final SharedSQLiteStatement updateRequestedTimestampStatement;

    public final SharedSQLiteStatement updateModifiedStatement;

    public final SharedSQLiteStatement deleteStatement;

    public LanguagePackDaoImpl(final RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE means saving a pack whose row already exists overwrites all four
        // columns instead of failing.
        this.insertAdapter = new EntityInsertionAdapter<LanguagePack>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `language_pack` (`language_code`,`audio_files_modified_timestamp`,`audio_files_requested_timestamp`,`audio_files_downloaded`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LanguagePack value) {
                // The bind indexes 1 to 4 follow the column order in the INSERT text.
                if (value.languageCode == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.languageCode);
                }
                stmt.bindLong(2, value.audioFilesModifiedTimestamp);
                stmt.bindLong(3, value.audioFilesRequestedTimestamp);
                final int _tmp;
                // The boolean is stored as 1 or 0, and the readers below treat any nonzero value
                // as true.
                _tmp = value.audioFilesDownloaded ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        // Each shared statement is compiled once and reused; every acquire must be matched by a
        // release, as the write methods do in finally.
        this.updateDownloadedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE language_pack SET audio_files_downloaded = ? WHERE language_code = ?";
                return _query;
            }
        };
        this.updateRequestedTimestampStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE language_pack SET audio_files_requested_timestamp = ? WHERE language_code = ?";
                return _query;
            }
        };
        this.updateModifiedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE language_pack SET audio_files_modified_timestamp = ?, audio_files_downloaded = ? WHERE language_code = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE language_pack SET audio_files_modified_timestamp = ?, audio_files_downloaded = ?";
                return _query;
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM language_pack WHERE language_code = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM language_pack";
                return _query;
            }
        };
    }

    @Override
    public void saveLanguagePack(final LanguagePack pack) {
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the write back.
            insertAdapter.insert(pack);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void setLanguageTimestamp(final String lang, final long timestamp) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateRequestedTimestampStatement.acquire();
        int _argIndex = 1;
        // Index 1 is the new timestamp and index 2 the language code, matching the SET and WHERE
        // placeholders.
        stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        stmt.bindString(_argIndex, lang);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released after the transaction ends, on success or failure, so it
            // can be acquired again.
            updateRequestedTimestampStatement.release(stmt);
        }
    }

    @Override
    public LanguagePack getLanguagePack(final String lang) {
        final int _argIndex = 1;
        final String _sql = "SELECT * from language_pack WHERE language_code = ?";
        // Acquired with room for one bound argument, the language code.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, _argIndex);
        if (lang == null) {
            query.bindNull(_argIndex);
        } else {
            query.bindString(_argIndex, lang);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, query, false, null);
        try {
            final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "language_code");
            final int _cursorIndexOfAudioFilesModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_files_modified_timestamp");
            final int _cursorIndexOfAudioFilesRequestedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_files_requested_timestamp");
            final int _cursorIndexOfAudioFilesDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_files_downloaded");
            final LanguagePack _result;
            // Only the first matching row is read; with no match the method returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpLanguageCode;
                _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
                _result = new LanguagePack(_tmpLanguageCode);
                _result.audioFilesModifiedTimestamp = _cursor.getLong(_cursorIndexOfAudioFilesModifiedTimestamp);
                _result.audioFilesRequestedTimestamp = _cursor.getLong(_cursorIndexOfAudioFilesRequestedTimestamp);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAudioFilesDownloaded);
                _result.audioFilesDownloaded = _tmp != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, so the cursor and the pooled query are returned even if a column
            // lookup throws.
            _cursor.close();
            query.release();
        }
    }

  @Override
  public int countLanguagesToDownloadNow(final long timestamp) {
    // Counts packs not yet downloaded whose failed request is absent or retryable. For code "en"
    // the join key is 'language_pack_en'. With next_attempt_timestamp 5000, a timestamp of 4000
    // excludes the pack and 6000 includes it; the test is strict, so 5000 itself excludes it.
    final String _sql = "SELECT COUNT(language_pack.language_code) FROM language_pack LEFT JOIN failed_http_request ON failed_http_request.request_id = 'language_pack_' || language_pack.language_code WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) AND language_pack.audio_files_downloaded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // A COUNT query always yields a row, but a missing one is still read as 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LanguagePack> getAllOrderByLastDownloadRequested(final long timestamp) {
    // Same retry filter as the count but without the downloaded condition, so finished packs are
    // listed too. Packs are ordered by requested timestamp, oldest first.
    final String _sql = "SELECT language_pack.* FROM language_pack LEFT JOIN failed_http_request ON failed_http_request.request_id = 'language_pack_' || language_pack.language_code WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) ORDER BY language_pack.audio_files_requested_timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "language_code");
      final int _cursorIndexOfAudioFilesModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_files_modified_timestamp");
      final int _cursorIndexOfAudioFilesRequestedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_files_requested_timestamp");
      final int _cursorIndexOfAudioFilesDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_files_downloaded");
      // The list is sized from the row count before the rows are read.
      final List<LanguagePack> _result = new ArrayList<LanguagePack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LanguagePack _item = new LanguagePack(_cursor.getString(_cursorIndexOfLanguageCode));
        _item.audioFilesModifiedTimestamp = _cursor.getLong(_cursorIndexOfAudioFilesModifiedTimestamp);
        _item.audioFilesRequestedTimestamp = _cursor.getLong(_cursorIndexOfAudioFilesRequestedTimestamp);
        _item.audioFilesDownloaded = _cursor.getInt(_cursorIndexOfAudioFilesDownloaded) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LanguagePack> getNotDownloadedOrderByLastDownloadRequested(final long timestamp) {
    // Adds audio_files_downloaded = 0 to the retry filter, giving the same rows the count above
    // counts, oldest request first.
    final String _sql = "SELECT language_pack.* FROM language_pack LEFT JOIN failed_http_request ON failed_http_request.request_id = 'language_pack_' || language_pack.language_code WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp < ?) AND language_pack.audio_files_downloaded = 0 ORDER BY language_pack.audio_files_requested_timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, timestamp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "language_code");
      final int _cursorIndexOfAudioFilesModifiedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_files_modified_timestamp");
      final int _cursorIndexOfAudioFilesRequestedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_files_requested_timestamp");
      final int _cursorIndexOfAudioFilesDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_files_downloaded");
      final List<LanguagePack> _result = new ArrayList<LanguagePack>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LanguagePack _item = new LanguagePack(_cursor.getString(_cursorIndexOfLanguageCode));
        _item.audioFilesModifiedTimestamp = _cursor.getLong(_cursorIndexOfAudioFilesModifiedTimestamp);
        _item.audioFilesRequestedTimestamp = _cursor.getLong(_cursorIndexOfAudioFilesRequestedTimestamp);
        _item.audioFilesDownloaded = _cursor.getInt(_cursorIndexOfAudioFilesDownloaded) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByLanguageCode(final String languageCode) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // A null code binds NULL, and language_code = NULL matches no row in SQL, so nothing is
    // deleted.
    if (languageCode == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, languageCode);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public void setAudioFilesDownloaded(final String languageCode, final boolean downloaded) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDownloadedStatement.acquire();
    // Index 1 is the 0/1 downloaded flag and index 2 the language code.
    _stmt.bindLong(1, downloaded ? 1 : 0);
    if (languageCode == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, languageCode);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateDownloadedStatement.release(_stmt);
    }
  }

  @Override
  public void setAudioFileModifiedTimeStamp(final String languageCode, final boolean downloaded, final long modifiedTimestamp) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateModifiedStatement.acquire();
    // Binds the timestamp, then the downloaded flag, then the code, in the order of the three
    // placeholders.
    _stmt.bindLong(1, modifiedTimestamp);
    _stmt.bindLong(2, downloaded ? 1 : 0);
    if (languageCode == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, languageCode);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateModifiedStatement.release(_stmt);
    }
  }
}
