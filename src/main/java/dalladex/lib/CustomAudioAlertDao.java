/*
 * Stores custom audio alerts through Room, one custom_audio_alert row per alert with id, file id,
 * language code, description, cloud file name and local file path. The constructor builds the
 * insert and delete-by-id adapters and the shared update and delete statements once, and the
 * methods reuse them. Writes bind their arguments and then run inside a transaction that is marked
 * successful only after the statement returns, so an exception rolls the write back. Reads use
 * pooled RoomSQLiteQuery objects and close the cursor and release the query in finally. Every
 * data-access method first asserts it is not inside a suspending transaction.
 */
package dalladex.lib;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

// Room DAO implementation for the custom_audio_alert table
public final class CustomAudioAlertDao extends StringListSource {

  /**
   * Owns the transactions and the statement pool that every method here goes through.
   */
  public final RoomDatabase database;
  /**
   * Writes a whole alert; the bind positions must follow the column order in its query.
   */
  public final EntityInsertionAdapter<CustomAudioAlert> insertionAdapter;
  public final EntityDeletionOrUpdateAdapter<CustomAudioAlert> deletionAdapter;
  /**
   * Takes cloud file name, local file path, language code and file id, in that order;
   * removeFilePath binds NULL to the first two.
   */
  public final SharedSQLiteStatement updateFileDetailsStatement;
  public final SharedSQLiteStatement deleteRecordsForLanguageStatement;

  /**
   * Builds each adapter and statement once, so the methods reuse them instead of rebuilding SQL on
   * every call.
   */
  public CustomAudioAlertDao(RoomDatabase database) {
    this.database = database;
    insertionAdapter = new EntityInsertionAdapter<CustomAudioAlert>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, CustomAudioAlert alert) {
        // nullif(?, 0) in the query turns an id of 0 into NULL, so an alert with no assigned id is
        // not inserted with key 0.
        statement.bindLong(1, alert.id);
        String fileId = alert.fileId;
        // Nullable strings must go through bindNull; positions 2 to 6 all follow this pattern.
        if (fileId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, fileId);
        }
        String languageCode = alert.languageCode;
        if (languageCode == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, languageCode);
        }
        String description = alert.description;
        if (description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, description);
        }
        String cloudFileName = alert.cloudFileName;
        if (cloudFileName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, cloudFileName);
        }
        String localFilePath = alert.localFilePath;
        if (localFilePath == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, localFilePath);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose id already exists overwrite that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `custom_audio_alert` (`id`,`file_id`,`language_code`,`description`,`cloud_file_name`,`local_file_path`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    deletionAdapter = new EntityDeletionOrUpdateAdapter<CustomAudioAlert>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, CustomAudioAlert alert) {
        // Only the id selects the row to delete; the other fields of the alert are ignored.
        statement.bindLong(1, alert.id);
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `custom_audio_alert` WHERE `id` = ?";
      }
    };
    updateFileDetailsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE custom_audio_alert SET cloud_file_name = ?, local_file_path = ? WHERE language_code = ? AND file_id = ?";
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE custom_audio_alert SET cloud_file_name = ?, local_file_path = ? WHERE language_code = ?";
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE custom_audio_alert SET cloud_file_name = ?, local_file_path = ?";
      }
    };
    deleteRecordsForLanguageStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes all alerts of one language in a single statement.
        return "DELETE FROM custom_audio_alert WHERE language_code = ?";
      }
    };
  }

  @Override
  public List<String> listValues(String languageCode) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
        "SELECT file_id from custom_audio_alert WHERE language_code = ?", 1);
    if (languageCode == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, languageCode);
    }
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    ArrayList<String> list;
    try {
      // getCount sizes the list exactly for the rows returned.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        list.add(cursor.getString(0));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return list;
  }

  /**
   * A null language matches no rows, so nothing is deleted.
   */
  public void deleteByLanguage(final String languageCode) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteRecordsForLanguageStatement.acquire();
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
      // Gives the shared statement back so the next call can reuse it; this sits in finally so a
      // failed update still returns it.
      deleteRecordsForLanguageStatement.release(_stmt);
    }
  }

  /**
   * Clears the cloud file name and local path but keeps the row. The arguments are (fileId,
   * languageCode), yet language binds at 3 and file id at 4, following the SQL.
   */
  public void removeFilePath(final String fileId, final String languageCode) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateFileDetailsStatement.acquire();
    _stmt.bindNull(1);
    _stmt.bindNull(2);
    if (languageCode == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, languageCode);
    }
    if (fileId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, fileId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateFileDetailsStatement.release(_stmt);
    }
  }

  /**
   * Runs in its own transaction; replaces any row with the same id.
   */
  public void insert(final CustomAudioAlert alert) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(alert);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public void delete(final CustomAudioAlert alert) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting an alert that is not stored raises no
      // error.
      deletionAdapter.handle(alert);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * The arguments are (languageCode, fileId), the reverse of removeFilePath. Returns null when no
   * row matches.
   */
  public CustomAudioAlert getAudioAlert(final String languageCode, final String fileId) {
    final String _sql = "SELECT * FROM custom_audio_alert WHERE language_code = ? AND file_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (languageCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, languageCode);
    }
    if (fileId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, fileId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "language_code");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCloudFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_file_name");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_path");
      CustomAudioAlert _result = null;
      if (_cursor.moveToFirst()) {
        _result = new CustomAudioAlert(_cursor.getString(_cursorIndexOfFileId), _cursor.getString(_cursorIndexOfLanguageCode),
            _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfCloudFileName),
            _cursor.getString(_cursorIndexOfLocalFilePath));
        // The id is not a constructor argument, so it is set after construction.
        _result.id = _cursor.getInt(_cursorIndexOfId);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public List<String> listLocalFilePaths(final String languageCode) {
    // Rows whose path was cleared by removeFilePath are left out by the IS NOT NULL filter.
    final String _sql = "SELECT local_file_path FROM custom_audio_alert WHERE language_code = ? AND local_file_path IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (languageCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, languageCode);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
