package dalladex.lib;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileInfoDaoImpl extends FileInfoDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LMFileInfo> __insertionAdapterOfLMFileInfo;

  public final EntityInsertionAdapter<LMFileInfo> __insertionAdapterOfLMFileInfo_1;

  public final EntityDeletionOrUpdateAdapter<LMFileInfo> __deletionAdapterOfLMFileInfo;

  public final SharedSQLiteStatement __preparedStmtOfMarkDropped;

  public final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  public final SharedSQLiteStatement __preparedStmtOfUpdateUploadStatus;

  public final SharedSQLiteStatement __preparedStmtOfUpdateUploadResult;

  public final SharedSQLiteStatement __preparedStmtOfAppendUploadMessage;

  public final SharedSQLiteStatement __preparedStmtOfSetUpload;

  public final SharedSQLiteStatement __preparedStmtOfSetReady;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  public final SharedSQLiteStatement __preparedStmtOfSetFirstUploadAttemptTimestamp;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFileStats;

  public final SharedSQLiteStatement __preparedStmtOfUpdateMetadata;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFileInfosForTrip;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTrip;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTripUploadState;

  public FileInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLMFileInfo = new EntityInsertionAdapter<LMFileInfo>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means a row with the same id, or one that breaks any other unique constraint on
        // the table, is deleted and then inserted again. It is not updated in place. The column
        // order here must match the bind indexes 1 to 40 in bind() below.
        return "INSERT OR REPLACE INTO `lm_file_info` (`id`,`file_name`,`s3_file_name`,`file_path`,`device_id`,`upload`,`ready`,`uploaded`,`dropped`,`deleted`,`allow_only_direct_upload`,`timestamp`,`content_type`,`type`,`region_id`,`trip_id`,`media_category`,`target_event_index`,`target_event_key`,`source_type`,`file_index`,`upload_status`,`upload_status_reason`,`upload_status_message`,`upload_status_timestamp`,`last_updated_upload_status_timestamp`,`uploaded_timestamp`,`first_upload_attempt_timestamp`,`attempt_count`,`upload_from_smartcam_attempt_count`,`network_type`,`signal_strength`,`network_sub_type`,`metadata`,`file_size`,`time_taken_for_upload`,`total_data_uploaded_size`,`total_time_taken_for_upload`,`network_usage_tag`,`notification_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMFileInfo value) {
        // The id is always bound, even when it is 0. With REPLACE, id 0 is stored as the literal
        // value 0 and does not get a newly assigned rowid.
        stmt.bindLong(1, value.id);
        if (value.fileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileName);
        }
        if (value.s3FileName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.s3FileName);
        }
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
        if (value.deviceId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deviceId);
        }
        final int _tmp;
        // SQLite has no boolean type, so the flags are stored as 1 or 0. getFileInfo reads any
        // nonzero value back as true.
        _tmp = value.upload ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.ready ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.uploaded ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.dropped ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.deleted ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.allowOnlyDirectUpload ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        stmt.bindLong(12, value.timestamp);
        if (value.contentType == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.contentType);
        }
        if (value.type == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.type);
        }
        stmt.bindLong(15, value.regionId);
        if (value.tripId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.tripId);
        }
        stmt.bindLong(17, value.mediaCategory);
        if (value.targetEventIndex == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.targetEventIndex);
        }
        if (value.targetEventKey == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.targetEventKey);
        }
        if (value.sourceType == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sourceType);
        }
        stmt.bindLong(21, value.fileIndex);
        if (value.uploadStatus == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.uploadStatus);
        }
        if (value.uploadStatusReason == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.uploadStatusReason);
        }
        if (value.uploadStatusMessage == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.uploadStatusMessage);
        }
        if (value.uploadStatusTimestamp == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.uploadStatusTimestamp);
        }
        if (value.lastUpdatedUploadStatusTimestamp == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.lastUpdatedUploadStatusTimestamp);
        }
        if (value.uploadedTimestamp == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.uploadedTimestamp);
        }
        if (value.firstUploadAttemptTimestamp == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.firstUploadAttemptTimestamp);
        }
        if (value.attemptCount == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.attemptCount);
        }
        stmt.bindLong(30, value.uploadFromSmartCamAttemptCount);
        if (value.networkType == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.networkType);
        }
        if (value.signalStrength == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.signalStrength);
        }
        if (value.networkSubType == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.networkSubType);
        }
        if (value.metadata == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.metadata);
        }
        stmt.bindLong(35, value.fileSize);
        stmt.bindLong(36, value.timeTakenForUpload);
        stmt.bindLong(37, value.totalDataUploadedSize);
        stmt.bindLong(38, value.totalTimeTakenForUpload);
        stmt.bindLong(39, value.networkUsageTag);
        if (value.notificationId == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.notificationId);
        }
      }
    };
    this.__insertionAdapterOfLMFileInfo_1 = new EntityInsertionAdapter<LMFileInfo>(__db) {
      @Override
      public String createQuery() {
        // This uses the same column list and bind order as the REPLACE adapter, but with OR
        // IGNORE. An insert that would clash with an existing row is skipped silently, and the
        // stored row stays unchanged. If the SQL columns are edited here, the matching bind() must
        // be edited too.
        return "INSERT OR IGNORE INTO `lm_file_info` (`id`,`file_name`,`s3_file_name`,`file_path`,`device_id`,`upload`,`ready`,`uploaded`,`dropped`,`deleted`,`allow_only_direct_upload`,`timestamp`,`content_type`,`type`,`region_id`,`trip_id`,`media_category`,`target_event_index`,`target_event_key`,`source_type`,`file_index`,`upload_status`,`upload_status_reason`,`upload_status_message`,`upload_status_timestamp`,`last_updated_upload_status_timestamp`,`uploaded_timestamp`,`first_upload_attempt_timestamp`,`attempt_count`,`upload_from_smartcam_attempt_count`,`network_type`,`signal_strength`,`network_sub_type`,`metadata`,`file_size`,`time_taken_for_upload`,`total_data_uploaded_size`,`total_time_taken_for_upload`,`network_usage_tag`,`notification_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMFileInfo value) {
        // The id is always bound here as well. A second insert that reuses the same id is dropped
        // because of OR IGNORE.
        stmt.bindLong(1, value.id);
        if (value.fileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileName);
        }
        if (value.s3FileName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.s3FileName);
        }
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
        if (value.deviceId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.deviceId);
        }
        final int _tmp;
        _tmp = value.upload ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.ready ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.uploaded ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.dropped ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.deleted ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.allowOnlyDirectUpload ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        stmt.bindLong(12, value.timestamp);
        if (value.contentType == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.contentType);
        }
        if (value.type == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.type);
        }
        stmt.bindLong(15, value.regionId);
        if (value.tripId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.tripId);
        }
        stmt.bindLong(17, value.mediaCategory);
        if (value.targetEventIndex == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.targetEventIndex);
        }
        if (value.targetEventKey == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.targetEventKey);
        }
        if (value.sourceType == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.sourceType);
        }
        stmt.bindLong(21, value.fileIndex);
        if (value.uploadStatus == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.uploadStatus);
        }
        if (value.uploadStatusReason == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.uploadStatusReason);
        }
        if (value.uploadStatusMessage == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.uploadStatusMessage);
        }
        if (value.uploadStatusTimestamp == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.uploadStatusTimestamp);
        }
        if (value.lastUpdatedUploadStatusTimestamp == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.lastUpdatedUploadStatusTimestamp);
        }
        if (value.uploadedTimestamp == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.uploadedTimestamp);
        }
        if (value.firstUploadAttemptTimestamp == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.firstUploadAttemptTimestamp);
        }
        if (value.attemptCount == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.attemptCount);
        }
        stmt.bindLong(30, value.uploadFromSmartCamAttemptCount);
        if (value.networkType == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.networkType);
        }
        if (value.signalStrength == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.signalStrength);
        }
        if (value.networkSubType == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.networkSubType);
        }
        if (value.metadata == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.metadata);
        }
        stmt.bindLong(35, value.fileSize);
        stmt.bindLong(36, value.timeTakenForUpload);
        stmt.bindLong(37, value.totalDataUploadedSize);
        stmt.bindLong(38, value.totalTimeTakenForUpload);
        stmt.bindLong(39, value.networkUsageTag);
        if (value.notificationId == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.notificationId);
        }
      }
    };
    this.__deletionAdapterOfLMFileInfo = new EntityDeletionOrUpdateAdapter<LMFileInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `lm_file_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LMFileInfo value) {
        // The row is matched only by id. Other fields of the passed object are not compared, so a
        // stale copy of the entity still deletes the current row.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfMarkDropped = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL fileName matches no row, because `file_name = NULL` is never true in SQL. Calls
        // with null therefore change nothing. The same holds for every file_name filter below.
        final String _query = "UPDATE lm_file_info SET    dropped = 1 WHERE  file_name = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE lm_file_info SET    deleted = 1 WHERE  file_name = ? ";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update lm_file_info set deleted = ? where file_name = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update lm_file_info set upload_status = 'UPLOADED', uploaded = 1 where file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the reason, message and timestamp are set here. The upload_status column itself is
        // left as it is.
        final String _query = "UPDATE lm_file_info set       upload_status_reason = ?,        upload_status_message = ?,        upload_status_timestamp = ? WHERE  file_name = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders are bound in the order written. The file_name comes last, at
        // index 11.
        final String _query = "UPDATE lm_file_info SET    uploaded = ?,        upload_status = ?,        upload_status_reason = ?,        upload_status_message = ?,        upload_status_timestamp = ?,        uploaded_timestamp = ?,        attempt_count = ?,        network_type = ?,        network_sub_type = ?,        signal_strength = ? WHERE  file_name = ? ";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update lm_file_info set upload_from_smartcam_attempt_count = ? where file_name = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update lm_file_info set last_updated_upload_status_timestamp = upload_status_timestamp where file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfAppendUploadMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite, `||` with a NULL operand gives NULL. So if upload_status_message is NULL, or
        // the appended text is NULL, the column becomes NULL instead of holding the concatenated
        // text.
        final String _query = "update lm_file_info set last_updated_upload_status_timestamp = ?, upload_status_message = upload_status_message || ? where file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE lm_file_info SET upload = 1 WHERE file_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetReady = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The parameter order is path first and then name. Swapping the arguments would write the
        // name into file_path and match no row.
        final String _query = "UPDATE lm_file_info SET ready = 1, file_path = ? WHERE file_name = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update lm_file_info set ready = 1 where type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lm_file_info WHERE file_name = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lm_file_info WHERE type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFirstUploadAttemptTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The `IS NULL` guard means only the first call for a file takes effect. Later calls leave
        // both the first-attempt timestamp and upload_status unchanged. That includes a row whose
        // first-attempt timestamp was later cleared back to NULL, which the guard treats as unset
        // again.
        final String _query = "UPDATE lm_file_info SET first_upload_attempt_timestamp = ?, upload_status= ? WHERE first_upload_attempt_timestamp IS NULL AND file_name=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each call overwrites the totals with the bound values. No running sum is kept in SQL, so
        // any accumulation must be done by the caller.
        final String _query = "UPDATE lm_file_info SET file_size = ?,   time_taken_for_upload= ?,    total_data_uploaded_size = ?,    total_time_taken_for_upload = ? WHERE file_name=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMetadata = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement is keyed by id rather than file_name, unlike the other single-row
        // updates.
        final String _query = "UPDATE lm_file_info SET metadata = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFileInfosForTrip = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lm_file_info WHERE trip_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTrip = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip WHERE trip_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTripUploadState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE trip_metadata SET upload_state = ? WHERE upload_state != 4 AND id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lm_file_info";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update lm_file_info set upload_status_timestamp = ? where file_name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFileInfos(final LMFileInfo[] fileInfos) {
    // Room rejects calling this blocking method from inside a transaction that a coroutine has
    // suspended on. This check makes that misuse fail fast instead of deadlocking.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This goes through the IGNORE adapter, so rows that already exist are kept as they are and
      // are not overwritten. The whole array is inserted in one transaction. An exception partway
      // through therefore rolls back every row in the batch. An empty array commits an empty
      // transaction.
      __insertionAdapterOfLMFileInfo_1.insert(fileInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFileInfo(final LMFileInfo fileInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() runs the DELETE by id. A fileInfo whose id matches no row leaves the table
      // unchanged, and no exception is raised.
      __deletionAdapterOfLMFileInfo.handle(fileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markDropped(final String fileName) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in finally. The next caller may
    // then reuse the compiled statement even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDropped.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    // The single UPDATE is wrapped in a transaction so that it runs under Room's write lock. The
    // count of affected rows is discarded here.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction. Releasing first would let another caller rebind
      // the statement while it may still be in use.
      __preparedStmtOfMarkDropped.release(_stmt);
    }
  }

  @Override
  public void setUpload(final String fileName) {
    __db.assertNotSuspendingTransaction();
    // This has the same acquire, bind, execute and release pattern as markDropped. It only ever
    // sets upload to 1, and nothing here clears the flag.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetUpload.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUpload.release(_stmt);
    }
  }

  @Override
  public void deleteByFileName(final String fileName) {
    __db.assertNotSuspendingTransaction();
    // Every row with this file_name is deleted, not only the first one, because file_name is not
    // restricted to one row here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileName.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFileName.release(_stmt);
    }
  }

  @Override
  public int updateMetadata(final long id, final String metadata) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMetadata.acquire();
    // metadata is bound at index 1 and id at index 2, which follows the order of the placeholders
    // in the SQL.
    int _argIndex = 1;
    if (metadata == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, metadata);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The return value is the number of rows changed. It is 0 when no row has this id and 1 when
      // exactly one row does.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMetadata.release(_stmt);
    }
  }

  @Override
  public LMFileInfo getFileInfo(final String fileName) {
    // LIMIT 1 returns just one row when several share a file_name. With no ORDER BY, which row
    // comes back is not defined.
    final String _sql = "SELECT * FROM   lm_file_info WHERE  file_name = ? LIMIT  1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument makes the query run without a cancellation signal, and it is not inside a
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These indexes are looked up by name, so the order of the columns in SELECT * does not
      // matter. A renamed or dropped column throws here instead of reading wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfS3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "s3_file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfDropped = CursorUtil.getColumnIndexOrThrow(_cursor, "dropped");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfAllowOnlyDirectUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_only_direct_upload");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_id");
      final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "media_category");
      final int _cursorIndexOfTargetEventIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "target_event_index");
      final int _cursorIndexOfTargetEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "target_event_key");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfFileIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "file_index");
      final int _cursorIndexOfUploadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status");
      final int _cursorIndexOfUploadStatusReason = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status_reason");
      final int _cursorIndexOfUploadStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status_message");
      final int _cursorIndexOfUploadStatusTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_status_timestamp");
      final int _cursorIndexOfLastUpdatedUploadStatusTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_upload_status_timestamp");
      final int _cursorIndexOfUploadedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_timestamp");
      final int _cursorIndexOfFirstUploadAttemptTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "first_upload_attempt_timestamp");
      final int _cursorIndexOfAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt_count");
      final int _cursorIndexOfUploadFromSmartCamAttemptCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_from_smartcam_attempt_count");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
      final int _cursorIndexOfSignalStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "signal_strength");
      final int _cursorIndexOfNetworkSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_sub_type");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfTimeTakenForUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "time_taken_for_upload");
      final int _cursorIndexOfTotalDataUploadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_data_uploaded_size");
      final int _cursorIndexOfTotalTimeTakenForUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time_taken_for_upload");
      final int _cursorIndexOfNetworkUsageTag = CursorUtil.getColumnIndexOrThrow(_cursor, "network_usage_tag");
      final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final LMFileInfo _result;
      // An empty result returns null instead of an empty object. Callers must handle a null return
      // when no row matches or when fileName is null.
      if(_cursor.moveToFirst()) {
        final String _tmpFileName;
        // Cursor.getString gives null for a NULL column, so nullable text fields need no explicit
        // isNull check.
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpS3FileName;
        _tmpS3FileName = _cursor.getString(_cursorIndexOfS3FileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        final boolean _tmpReady;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReady);
        _tmpReady = _tmp_1 != 0;
        final boolean _tmpUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_2 != 0;
        final boolean _tmpDropped;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDropped);
        _tmpDropped = _tmp_3 != 0;
        final boolean _tmpDeleted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_4 != 0;
        final boolean _tmpAllowOnlyDirectUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAllowOnlyDirectUpload);
        _tmpAllowOnlyDirectUpload = _tmp_5 != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final int _tmpRegionId;
        // Primitive int and long fields read NULL as 0 through getInt and getLong. Only the boxed
        // fields below tell NULL apart from 0.
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        final int _tmpMediaCategory;
        _tmpMediaCategory = _cursor.getInt(_cursorIndexOfMediaCategory);
        final Integer _tmpTargetEventIndex;
        // targetEventIndex is a boxed Integer, so NULL is checked first and kept as null. Without
        // this check it would be read back as 0.
        if (_cursor.isNull(_cursorIndexOfTargetEventIndex)) {
          _tmpTargetEventIndex = null;
        } else {
          _tmpTargetEventIndex = _cursor.getInt(_cursorIndexOfTargetEventIndex);
        }
        final String _tmpTargetEventKey;
        _tmpTargetEventKey = _cursor.getString(_cursorIndexOfTargetEventKey);
        final String _tmpSourceType;
        _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
        final int _tmpFileIndex;
        _tmpFileIndex = _cursor.getInt(_cursorIndexOfFileIndex);
        final String _tmpUploadStatus;
        _tmpUploadStatus = _cursor.getString(_cursorIndexOfUploadStatus);
        final String _tmpUploadStatusReason;
        _tmpUploadStatusReason = _cursor.getString(_cursorIndexOfUploadStatusReason);
        final String _tmpUploadStatusMessage;
        _tmpUploadStatusMessage = _cursor.getString(_cursorIndexOfUploadStatusMessage);
        final Long _tmpUploadStatusTimestamp;
        if (_cursor.isNull(_cursorIndexOfUploadStatusTimestamp)) {
          _tmpUploadStatusTimestamp = null;
        } else {
          _tmpUploadStatusTimestamp = _cursor.getLong(_cursorIndexOfUploadStatusTimestamp);
        }
        final Long _tmpLastUpdatedUploadStatusTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastUpdatedUploadStatusTimestamp)) {
          _tmpLastUpdatedUploadStatusTimestamp = null;
        } else {
          _tmpLastUpdatedUploadStatusTimestamp = _cursor.getLong(_cursorIndexOfLastUpdatedUploadStatusTimestamp);
        }
        final Long _tmpUploadedTimestamp;
        if (_cursor.isNull(_cursorIndexOfUploadedTimestamp)) {
          _tmpUploadedTimestamp = null;
        } else {
          _tmpUploadedTimestamp = _cursor.getLong(_cursorIndexOfUploadedTimestamp);
        }
        final Long _tmpFirstUploadAttemptTimestamp;
        if (_cursor.isNull(_cursorIndexOfFirstUploadAttemptTimestamp)) {
          _tmpFirstUploadAttemptTimestamp = null;
        } else {
          _tmpFirstUploadAttemptTimestamp = _cursor.getLong(_cursorIndexOfFirstUploadAttemptTimestamp);
        }
        final Integer _tmpAttemptCount;
        if (_cursor.isNull(_cursorIndexOfAttemptCount)) {
          _tmpAttemptCount = null;
        } else {
          _tmpAttemptCount = _cursor.getInt(_cursorIndexOfAttemptCount);
        }
        final int _tmpUploadFromSmartCamAttemptCount;
        _tmpUploadFromSmartCamAttemptCount = _cursor.getInt(_cursorIndexOfUploadFromSmartCamAttemptCount);
        final String _tmpNetworkType;
        _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        final Integer _tmpSignalStrength;
        if (_cursor.isNull(_cursorIndexOfSignalStrength)) {
          _tmpSignalStrength = null;
        } else {
          _tmpSignalStrength = _cursor.getInt(_cursorIndexOfSignalStrength);
        }
        final String _tmpNetworkSubType;
        _tmpNetworkSubType = _cursor.getString(_cursorIndexOfNetworkSubType);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final long _tmpTimeTakenForUpload;
        _tmpTimeTakenForUpload = _cursor.getLong(_cursorIndexOfTimeTakenForUpload);
        final long _tmpTotalDataUploadedSize;
        _tmpTotalDataUploadedSize = _cursor.getLong(_cursorIndexOfTotalDataUploadedSize);
        final long _tmpTotalTimeTakenForUpload;
        _tmpTotalTimeTakenForUpload = _cursor.getLong(_cursorIndexOfTotalTimeTakenForUpload);
        final int _tmpNetworkUsageTag;
        _tmpNetworkUsageTag = _cursor.getInt(_cursorIndexOfNetworkUsageTag);
        final String _tmpNotificationId;
        _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
        _result = new LMFileInfo();
        // id is read straight into the result rather than through a temporary. Its value is the
        // same either way.
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.fileName = _tmpFileName;
        _result.s3FileName = _tmpS3FileName;
        _result.filePath = _tmpFilePath;
        _result.deviceId = _tmpDeviceId;
        _result.upload = _tmpUpload;
        _result.ready = _tmpReady;
        _result.uploaded = _tmpUploaded;
        _result.dropped = _tmpDropped;
        _result.deleted = _tmpDeleted;
        _result.allowOnlyDirectUpload = _tmpAllowOnlyDirectUpload;
        _result.timestamp = _tmpTimestamp;
        _result.contentType = _tmpContentType;
        _result.type = _tmpType;
        _result.regionId = _tmpRegionId;
        _result.tripId = _tmpTripId;
        _result.mediaCategory = _tmpMediaCategory;
        _result.targetEventIndex = _tmpTargetEventIndex;
        _result.targetEventKey = _tmpTargetEventKey;
        _result.sourceType = _tmpSourceType;
        _result.fileIndex = _tmpFileIndex;
        _result.uploadStatus = _tmpUploadStatus;
        _result.uploadStatusReason = _tmpUploadStatusReason;
        _result.uploadStatusMessage = _tmpUploadStatusMessage;
        _result.uploadStatusTimestamp = _tmpUploadStatusTimestamp;
        _result.lastUpdatedUploadStatusTimestamp = _tmpLastUpdatedUploadStatusTimestamp;
        _result.uploadedTimestamp = _tmpUploadedTimestamp;
        _result.firstUploadAttemptTimestamp = _tmpFirstUploadAttemptTimestamp;
        _result.attemptCount = _tmpAttemptCount;
        _result.uploadFromSmartCamAttemptCount = _tmpUploadFromSmartCamAttemptCount;
        _result.networkType = _tmpNetworkType;
        _result.signalStrength = _tmpSignalStrength;
        _result.networkSubType = _tmpNetworkSubType;
        _result.metadata = _tmpMetadata;
        _result.fileSize = _tmpFileSize;
        _result.timeTakenForUpload = _tmpTimeTakenForUpload;
        _result.totalDataUploadedSize = _tmpTotalDataUploadedSize;
        _result.totalTimeTakenForUpload = _tmpTotalTimeTakenForUpload;
        _result.networkUsageTag = _tmpNetworkUsageTag;
        _result.notificationId = _tmpNotificationId;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released even on an exception. This keeps
      // cursors from leaking and returns the RoomSQLiteQuery to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFileInfos() {
    // Counts rows flagged for upload that are not yet uploaded and not dropped. Rows with
    // file_size of 524288000 or more are left out of the count, and that number is exactly 500 ×
    // 1024 × 1024, or 500 MiB. COUNT(file_name) skips rows whose file_name is NULL, so such rows
    // never add to this number.
    final String _sql = "SELECT COUNT(file_name) FROM lm_file_info WHERE upload = 1 AND uploaded = 0 AND dropped = 0 AND file_size < 524288000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // COUNT always returns exactly one row, so moveToFirst succeeds here. The fallback to 0
        // only guards against an unexpected empty cursor.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countFilesAfter(final long nextAttemptTimestamp) {
    // The LEFT JOIN keeps files that have no failed_http_request row. Those files count at once,
    // because request_id is NULL for them. A file that does have a matching row counts only when
    // its next_attempt_timestamp is at or before the bound value. For example, with an argument of
    // 1000, a row with next_attempt_timestamp 1000 counts and one with 1001 does not. A file of
    // type 'route' also needs ready = 1, while files of other types do not. Beware that `type !=
    // 'route'` is false for a NULL type, so an unready row with a NULL type is excluded. The join
    // matches on file_name = request_id. If more than one failed_http_request row has the same
    // request_id, the file is counted once per matching row.
    final String _sql = "SELECT COUNT(file_name) FROM lm_file_info LEFT JOIN failed_http_request ON lm_file_info.file_name = failed_http_request.request_id WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp <= ?) AND upload = 1 AND uploaded = 0 AND dropped = 0 AND (ready = 1 OR type != 'route') AND file_size < 524288000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The bound value is compared with next_attempt_timestamp using <=, so it has to use the same
    // time unit that failed_http_request stores.
    _statement.bindLong(_argIndex, nextAttemptTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertFileInfo(final LMFileInfo fileInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The REPLACE adapter: a row with the same id is replaced as a whole.
      __insertionAdapterOfLMFileInfo.insert(fileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void appendUploadMessage(final String fileName, final String id, final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAppendUploadMessage.acquire();
    _stmt.bindLong(1, timestamp);
    if (id == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, id);
    }
    if (fileName == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAppendUploadMessage.release(_stmt);
    }
  }

  @Override
  void updateUploadResultStatement(final boolean uploaded, final String uploadState,
      final String uploadResult, final String msg, final long lastSet, final Long timestamp,
      final long bytesUploaded, final String eTag, final String requestId, final int retryCount,
      final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadResult.acquire();
    _stmt.bindLong(1, uploaded ? 1 : 0);
    if (uploadState == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uploadState);
    }
    if (uploadResult == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, uploadResult);
    }
    if (msg == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, msg);
    }
    _stmt.bindLong(5, lastSet);
    if (timestamp == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindLong(6, timestamp);
    }
    _stmt.bindLong(7, bytesUploaded);
    if (eTag == null) {
      _stmt.bindNull(8);
    } else {
      _stmt.bindString(8, eTag);
    }
    if (requestId == null) {
      _stmt.bindNull(9);
    } else {
      _stmt.bindString(9, requestId);
    }
    _stmt.bindLong(10, retryCount);
    if (fileName == null) {
      _stmt.bindNull(11);
    } else {
      _stmt.bindString(11, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadResult.release(_stmt);
    }
  }

  @Override
  public void deleteFileInfo(final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileName.acquire();
    if (fileName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFileName.release(_stmt);
    }
  }

  @Override
  public void deleteFileInfosForTrip(final String tripId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFileInfosForTrip.acquire();
    if (tripId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, tripId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFileInfosForTrip.release(_stmt);
    }
  }

  @Override
  public void deleteTrip(final String tripId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrip.acquire();
    if (tripId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, tripId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrip.release(_stmt);
    }
  }

  @Override
  public int updateUploadState(final String fileName, final String filePath) {
    // The file is made (its callers: a generated MP4, a captured image, a compressed route file):
    // its path is stored and it is ready for upload.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetReady.acquire();
    if (filePath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, filePath);
    }
    if (fileName == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, fileName);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetReady.release(_stmt);
    }
  }

  @Override
  public int countFilesForTripAfter(final long startTS, final String tripId) {
    final String _sql = "SELECT COUNT(*) FROM lm_file_info WHERE trip_id = ? AND uploaded_timestamp > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (tripId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tripId);
    }
    _statement.bindLong(2, startTS);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<UploadStatsData> getUploadStats(final long currentTs) {
    final String _sql = "SELECT lm_file_info.trip_id, upload_state " +
            "FROM   lm_file_info " +
                "INNER JOIN trip_metadata " +
                "   ON trip_metadata.id = lm_file_info.trip_id " +
                "   AND trip_metadata.should_upload_post_upload_stats = 1 " +
                "   AND ( lm_file_info.upload_status_timestamp != lm_file_info.last_updated_upload_status_timestamp ) " +
                "   AND lm_file_info.target_event_index IS NOT NULL " +
                "   AND lm_file_info.target_event_key IS NOT NULL " +
                "   AND lm_file_info.upload = 1 " +
                "   AND  trip_metadata.upload_state != 0 " +
                "INNER JOIN trip " +
                "   ON trip.trip_id = lm_file_info.trip_id " +
                "LEFT JOIN failed_http_request " +
                "   ON (failed_http_request.request_id = 'uploadStatistics_' || lm_file_info.trip_id )  " +
                "LEFT JOIN events" +
                " ON (events.trip_id = lm_file_info.trip_id AND events.event_index = lm_file_info.target_event_index AND (lm_file_info.type != 'route') )  " +
                "LEFT JOIN route_file_info" +
                " ON (route_file_info.trip_id = lm_file_info.trip_id AND lm_file_info.type = 'route' AND route_file_info.file_index = lm_file_info.target_event_index AND route_file_info.name = lm_file_info.file_name) " +
                "WHERE  ( failed_http_request.request_id IS NULL OR ? > failed_http_request.next_attempt_timestamp ) " +
                "   AND ((events.uploaded IS NULL AND route_file_info.uploaded IS NULL) OR (events.uploaded = 1 OR route_file_info.uploaded = 1)) " +
                "   AND ( (trip.trip_id not in (SELECT trip_id " +
                "                FROM   lm_file_info " +
                "                WHERE  lm_file_info.upload = 1 " +
                "                       AND lm_file_info.trip_id is not null " +
                "                       AND lm_file_info.uploaded = 0 " +
                "                       AND lm_file_info.dropped = 0 " +
                "                GROUP  BY trip_id)) " +
                "       OR (? > (lm_file_info.upload_status_timestamp + 3600000)) " +
                "       OR (events.priority IS NOT NULL AND events.priority >= 100)) " +
            "GROUP  BY lm_file_info.trip_id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, currentTs);
    _statement.bindLong(2, currentTs);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UploadStatsData> _result = new ArrayList<UploadStatsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadStatsData _item = new UploadStatsData();
        _item.tripId = _cursor.getString(0);
        _item.uploadState = _cursor.getInt(1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<UploadStatsData> getFirstUploadStats(final long currentTs) {
    final String _sql = "SELECT lm_file_info.trip_id, upload_state " +
            "FROM   lm_file_info " +
            "INNER JOIN trip_metadata " +
            "   ON trip_metadata.id = lm_file_info.trip_id " +
            "   AND trip_metadata.should_upload_post_upload_stats = 1 " +
            "   AND ( lm_file_info.upload_status_timestamp != lm_file_info.last_updated_upload_status_timestamp ) " +
            "   AND lm_file_info.target_event_index IS NOT NULL " +
            "   AND lm_file_info.target_event_key IS NOT NULL " +
            "   AND lm_file_info.upload = 1 " +
            "   AND  trip_metadata.upload_state != 0 " +
            "INNER JOIN trip " +
            "   ON trip.trip_id = lm_file_info.trip_id " +
            "LEFT JOIN failed_http_request " +
            "   ON (failed_http_request.request_id = 'uploadStatistics_' || lm_file_info.trip_id )  " +
            "LEFT JOIN events" +
            " ON (events.trip_id = lm_file_info.trip_id AND events.event_index = lm_file_info.target_event_index AND (lm_file_info.type != 'route') )  " +
            "LEFT JOIN route_file_info" +
            " ON (route_file_info.trip_id = lm_file_info.trip_id AND lm_file_info.type = 'route' AND route_file_info.file_index = lm_file_info.target_event_index AND route_file_info.name = lm_file_info.file_name) " +
            "WHERE  ( failed_http_request.request_id IS NULL OR ? > failed_http_request.next_attempt_timestamp ) " +
            "   AND ((events.uploaded IS NULL AND route_file_info.uploaded IS NULL) OR (events.uploaded = 1 OR route_file_info.uploaded = 1)) " +
            "   AND ( (trip.trip_id not in (SELECT trip_id " +
            "                FROM   lm_file_info " +
            "                WHERE  lm_file_info.upload = 1 " +
            "                       AND lm_file_info.trip_id is not null " +
            "                       AND lm_file_info.uploaded = 0 " +
            "                       AND lm_file_info.dropped = 0 " +
            "                GROUP  BY trip_id)) " +
            "       OR (? > (lm_file_info.upload_status_timestamp + 3600000)) " +
            "       OR (events.priority IS NOT NULL AND events.priority >= 100)) " +
            "GROUP  BY lm_file_info.trip_id " +
            " limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, currentTs);
    _statement.bindLong(2, currentTs);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UploadStatsData> _result = new ArrayList<UploadStatsData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadStatsData _item = new UploadStatsData();
        _item.tripId = _cursor.getString(0);
        _item.uploadState = _cursor.getInt(1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LMFileInfo> getFileInfoToUpload(final long timestamp, final int limit) {
    final String _sql = "SELECT lm_file_info.* FROM lm_file_info LEFT JOIN failed_http_request ON lm_file_info.file_name = failed_http_request.request_id WHERE (failed_http_request.request_id IS NULL OR failed_http_request.next_attempt_timestamp <= ?) AND upload = 1 AND uploaded = 0 AND dropped = 0 AND (ready = 1 OR type != 'route') AND file_size < 524288000 ORDER BY lm_file_info.timestamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, timestamp);
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return DBCleanUpDao.readFileInfos(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LMFileInfo> getUnfinishedRouteFiles() {
    final String _sql = "SELECT * FROM lm_file_info WHERE type = 'route' AND ready = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return DBCleanUpDao.readFileInfos(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LMFileInfo> getUploadStatsFiles(final String tripId) {
    final String _sql = "SELECT * FROM lm_file_info WHERE trip_id = ? AND upload = 1 AND target_event_index IS NOT NULL AND target_event_key IS NOT NULL AND (last_updated_upload_status_timestamp IS NULL OR upload_status_timestamp != last_updated_upload_status_timestamp) LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (tripId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tripId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return DBCleanUpDao.readFileInfos(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LMFileInfo> getUploadStatusUpdatedFiles(final long timestamp, final int[] mediaCategories) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM lm_file_info WHERE uploaded = 1 AND uploaded_timestamp < ? AND upload_status_timestamp = last_updated_upload_status_timestamp AND media_category IN (");
    final int _inputSize = mediaCategories == null ? 1 : mediaCategories.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
    _statement.bindLong(1, timestamp);
    int _argIndex = 2;
    if (mediaCategories == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : mediaCategories) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return DBCleanUpDao.readFileInfos(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LMFileInfo> getFilesToDelete(final long timestamp, final int[] mediaCategories) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM lm_file_info WHERE timestamp < ? AND media_category IN (");
    final int _inputSize = mediaCategories == null ? 1 : mediaCategories.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
    _statement.bindLong(1, timestamp);
    int _argIndex = 2;
    if (mediaCategories == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : mediaCategories) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return DBCleanUpDao.readFileInfos(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markDeleted(final String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
    if (fileName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDeleted.release(_stmt);
    }
  }

  @Override
  public void setFirstUploadAttempt(final String fileName, final long timestamp, final String uploadStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFirstUploadAttemptTimestamp.acquire();
    _stmt.bindLong(1, timestamp);
    if (uploadStatus == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uploadStatus);
    }
    if (fileName == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFirstUploadAttemptTimestamp.release(_stmt);
    }
  }

  @Override
  public void updateFileStats(final String fileName, final long fileSize, final long timeTakenForUpload,
      final long totalDataUploadedSize, final long totalTimeTakenForUpload) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileStats.acquire();
    _stmt.bindLong(1, fileSize);
    _stmt.bindLong(2, timeTakenForUpload);
    _stmt.bindLong(3, totalDataUploadedSize);
    _stmt.bindLong(4, totalTimeTakenForUpload);
    if (fileName == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileStats.release(_stmt);
    }
  }

  @Override
  public void updateUploadStatus(final String fileName, final String reason, final String message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadStatus.acquire();
    if (reason == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, reason);
    }
    if (message == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, message);
    }
    _stmt.bindLong(3, Clock.getElapsedMillis());
    if (fileName == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadStatus.release(_stmt);
    }
  }
}
