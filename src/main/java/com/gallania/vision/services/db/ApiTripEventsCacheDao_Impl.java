/*
 * Stores and reads trip event records in the TripEventsCache table of a Room database and maps
 * each row to an ApiTripEventsModel. The constructor prepares an insertion adapter and three
 * reusable delete statements on the given database. The write methods each run inside their own
 * transaction. Reads either run once and return a list or a single model, or return LiveData that
 * re-runs the query whenever TripEventsCache changes. Instants and UUIDs pass through
 * VisionConverters in both directions, booleans are stored as 0 or 1, and the column order in the
 * insert query fixes the bind index used for each field.
 */
package com.gallania.vision.services.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallania.vision.api.model.ApiTripEventsModel;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Implements ApiTripEventsCacheDao. All state is set once in the constructor and then only read,
 * so every method works against the same database and prepared statement holders.
 */
public final class ApiTripEventsCacheDao_Impl implements ApiTripEventsCacheDao {
  /**
   * Database that every statement, transaction and invalidation tracker call in this class goes
   * through.
   */
  private final RoomDatabase db;

  /**
   * Writes one ApiTripEventsModel per row, using the INSERT OR REPLACE query and the bind method
   * defined in the constructor.
   */
  private final EntityInsertionAdapter<ApiTripEventsModel> insertionAdapter;

  /**
   * Holder for the unconditional delete. It is acquired at the start of deleteAll and released in
   * its finally block.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Holder for the delete filtered by tripId. It keeps one compiled statement that is bound again
   * on each call.
   */
  private final SharedSQLiteStatement deleteByTripIdStatement;

  /**
   * Holder for the age-based delete, which reaches into TripsCache through a subquery.
   */
  private final SharedSQLiteStatement purgeStatement;

  /**
   * Builds the insertion adapter and the three shared statements. Each anonymous subclass only
   * supplies its SQL text, plus the binding for inserts, so nothing is executed here.
   */
  public ApiTripEventsCacheDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ApiTripEventsModel>(__db) {
      @Override
      public String createQuery() {
        // Twenty-one columns and twenty-one placeholders. The position of a column in this list is
        // the index that bind must use, for example tripEventId is the twelfth column and is bound
        // at index 12. OR REPLACE makes a row that collides with an existing one on a primary or
        // unique key delete the old row and store the new one, so inserting the same event twice
        // updates it instead of failing.
        return "INSERT OR REPLACE INTO `TripEventsCache` (`createdAt`,`eventAddress`,`eventType`,`eventVideoType`,`isHidden`,`isOriginalCoordinates`,`latitude`,`longitude`,`reviewStatus`,`screenshotUrl`,`speed`,`tripEventId`,`tripEventRefId`,`tripId`,`videoAvailability`,`videoAvailabilitySource`,`videoDriverUrl`,`videoRoadUrl`,`isBookmarked`,`showAdditionalViewOptions`,`assetName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiTripEventsModel value) {
        // createdAt is stored as a number produced by the converter. When the converter yields
        // null, NULL is bound so the column keeps no value.
        final Long _tmp;
        _tmp = VisionConverters.fromInstant(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        // Nullable strings are checked first because a null Java string is bound with bindNull
        // instead of bindString.
        if (value.eventAddress == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.eventAddress);
        }
        // Integer fields widen to long for bindLong. They are bound directly, without a null
        // check, because they are primitives.
        stmt.bindLong(3, value.eventType);
        stmt.bindLong(4, value.eventVideoType);
        final int _tmp_1;
        // Booleans become 0 or 1, for example isHidden true binds 1 at index 5. The readers turn
        // any nonzero value back into true.
        _tmp_1 = value.isHidden ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isOriginalCoordinates ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        // Coordinates and speed are bound as REAL values with no rounding or range check.
        stmt.bindDouble(7, value.latitude);
        stmt.bindDouble(8, value.longitude);
        stmt.bindLong(9, value.reviewStatus);
        if (value.screenshotUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.screenshotUrl);
        }
        stmt.bindDouble(11, value.speed);
        final String _tmp_3;
        // The event UUID is turned into text by the converter and bound at index 12. A null result
        // becomes NULL.
        _tmp_3 = VisionConverters.fromUUID(value.tripEventId);
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        if (value.tripEventRefId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tripEventRefId);
        }
        final String _tmp_4;
        // The trip UUID is stored as text at index 14. It is the same text form that the tripId
        // lookups and deletes bind, so equal UUIDs match.
        _tmp_4 = VisionConverters.fromUUID(value.tripId);
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_4);
        }
        // videoAvailability and videoAvailabilitySource are plain ints and are stored as given.
        stmt.bindLong(15, value.videoAvailability);
        stmt.bindLong(16, value.videoAvailabilitySource);
        if (value.videoDriverUrl == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.videoDriverUrl);
        }
        if (value.videoRoadUrl == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.videoRoadUrl);
        }
        final int _tmp_5;
        _tmp_5 = value.isBookmarked ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.showAdditionalViewOptions ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
        // assetName is the last of the 21 columns. A column added to the query needs a matching
        // bind here, or the statement binds fewer values than it has placeholders.
        if (value.assetName == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.assetName);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so each call empties the whole table.
        final String _query = "DELETE FROM TripEventsCache";
        return _query;
      }
    };
    this.deleteByTripIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows by the text form of the trip UUID. A NULL binding matches nothing, because
        // `tripId = NULL` is never true in SQL.
        final String _query = "DELETE FROM TripEventsCache WHERE tripId = ?";
        return _query;
      }
    };
    this.purgeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every event whose trip has a TripsCache row with startedAt earlier than the
        // bound value. Events whose tripId has no row in TripsCache are kept. If NULL is bound,
        // the comparison is never true and nothing is deleted.
        final String _query = "DELETE FROM TripEventsCache WHERE tripId IN (SELECT tripId FROM TripsCache WHERE startedAt < ?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ApiTripEventsModel... models) {
    // Room check that the call is not made inside a suspending transaction. It runs before
    // beginTransaction so a misuse fails before any work starts.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Inserts each model in order inside one transaction. The whole batch commits together, and
      // if one row throws, none of them are kept. An empty array commits an empty transaction.
      insertionAdapter.insert(models);
      db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached because an insert threw, ending the
      // transaction rolls back every row of this call.
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement before the transaction opens. The finally block is
    // what hands it back.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      // The affected row count is returned by executeUpdateDelete but is discarded, so callers
      // cannot tell how many rows were removed.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction, even when the delete throws, so a later call can acquire
      // the statement again.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByTripId(final UUID tripId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByTripIdStatement.acquire();
    final String _tmp;
    // The UUID is converted and bound before the transaction opens. A null conversion result binds
    // NULL, which deletes no rows.
    _tmp = VisionConverters.fromUUID(tripId);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release comes last, after the transaction is finished, in the same order as deleteAll.
      deleteByTripIdStatement.release(_stmt);
    }
  }

  @Override
  public void purge(final Instant date) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = purgeStatement.acquire();
    final Long _tmp;
    // The cut-off Instant goes through the same converter as createdAt on insert, so it is
    // compared in the converter's stored form against TripsCache.startedAt.
    _tmp = VisionConverters.fromInstant(date);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    db.beginTransaction();
    try {
      // Runs the subquery delete as a single statement in its own transaction, so it removes all
      // matching rows or none.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      purgeStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ApiTripEventsModel>> getByTripIdAsync(final UUID tripId) {
    // There is no ORDER BY, so the rows arrive in whatever order SQLite returns them. The blocking
    // getByTripId sorts by createdAt instead.
    final String _sql = "SELECT * FROM TripEventsCache WHERE tripId = ?";
    // Takes a pooled query object sized for one argument. It stays bound for the whole life of the
    // LiveData, because every re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = VisionConverters.fromUUID(tripId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Watches only TripEventsCache. Any write to that table, including the purge that reads
    // TripsCache, makes an active observer re-run call and receive a fresh list. The false flag
    // means the query runs outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"TripEventsCache"}, false, new Callable<List<ApiTripEventsModel>>() {
      @Override
      public List<ApiTripEventsModel> call() throws Exception {
        // Each run opens a new cursor on the shared bound statement, with no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name once per run. With SELECT *, a column missing from the
          // table throws here instead of yielding wrong data.
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfEventAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAddress");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfEventVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventVideoType");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfIsOriginalCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "isOriginalCoordinates");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
          final int _cursorIndexOfScreenshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshotUrl");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
          final int _cursorIndexOfTripEventRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventRefId");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfVideoAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAvailability");
          final int _cursorIndexOfVideoAvailabilitySource = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAvailabilitySource");
          final int _cursorIndexOfVideoDriverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriverUrl");
          final int _cursorIndexOfVideoRoadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRoadUrl");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
          final int _cursorIndexOfShowAdditionalViewOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdditionalViewOptions");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          // The capacity is preset to the row count, so the list is not resized while it is
          // filled. No rows gives an empty list, never null.
          final List<ApiTripEventsModel> _result = new ArrayList<ApiTripEventsModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ApiTripEventsModel _item;
            _item = new ApiTripEventsModel();
            final Long _tmp_1;
            // The NULL check comes before getLong, so a missing createdAt reaches the converter as
            // null instead of being read as 0.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.createdAt = VisionConverters.toInstant(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfEventAddress)) {
              _item.eventAddress = null;
            } else {
              _item.eventAddress = _cursor.getString(_cursorIndexOfEventAddress);
            }
            // Primitive int and double columns are read without a NULL check, so their values are
            // whatever the cursor returns for them.
            _item.eventType = _cursor.getInt(_cursorIndexOfEventType);
            _item.eventVideoType = _cursor.getInt(_cursorIndexOfEventVideoType);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            // Any nonzero stored value reads as true. For example 1 gives true and 0 gives false.
            _item.isHidden = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOriginalCoordinates);
            _item.isOriginalCoordinates = _tmp_3 != 0;
            _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.reviewStatus = _cursor.getInt(_cursorIndexOfReviewStatus);
            if (_cursor.isNull(_cursorIndexOfScreenshotUrl)) {
              _item.screenshotUrl = null;
            } else {
              _item.screenshotUrl = _cursor.getString(_cursorIndexOfScreenshotUrl);
            }
            _item.speed = _cursor.getDouble(_cursorIndexOfSpeed);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTripEventId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTripEventId);
            }
            // The UUID text is turned back into a UUID by the converter, mirroring the fromUUID
            // call used when binding.
            _item.tripEventId = VisionConverters.toUUID(_tmp_4);
            if (_cursor.isNull(_cursorIndexOfTripEventRefId)) {
              _item.tripEventRefId = null;
            } else {
              _item.tripEventRefId = _cursor.getString(_cursorIndexOfTripEventRefId);
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTripId);
            }
            _item.tripId = VisionConverters.toUUID(_tmp_5);
            _item.videoAvailability = _cursor.getInt(_cursorIndexOfVideoAvailability);
            _item.videoAvailabilitySource = _cursor.getInt(_cursorIndexOfVideoAvailabilitySource);
            if (_cursor.isNull(_cursorIndexOfVideoDriverUrl)) {
              _item.videoDriverUrl = null;
            } else {
              _item.videoDriverUrl = _cursor.getString(_cursorIndexOfVideoDriverUrl);
            }
            if (_cursor.isNull(_cursorIndexOfVideoRoadUrl)) {
              _item.videoRoadUrl = null;
            } else {
              _item.videoRoadUrl = _cursor.getString(_cursorIndexOfVideoRoadUrl);
            }
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsBookmarked);
            _item.isBookmarked = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfShowAdditionalViewOptions);
            _item.showAdditionalViewOptions = _tmp_7 != 0;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _item.assetName = null;
            } else {
              _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            // Rows are added in cursor order, one new model per row.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement is not, because the LiveData
          // may query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the Callable is garbage-collected, meaning no
        // further re-run can use it.
        _statement.release();
      }
    });
  }

  @Override
  public List<ApiTripEventsModel> getByTripId(final UUID tripId) {
    // Same filter as getByTripIdAsync, but sorted by createdAt in ascending order. Rows with a
    // NULL createdAt sort first, because SQLite orders NULL lowest.
    final String _sql = "SELECT * FROM TripEventsCache WHERE tripId = ? ORDER BY createdAt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = VisionConverters.fromUUID(tripId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The check comes after binding but before the query, so a call from a suspending transaction
    // fails before any database access.
    db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the cursor is ready, unlike the LiveData
    // variant.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfEventAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAddress");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventVideoType");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfIsOriginalCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "isOriginalCoordinates");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
      final int _cursorIndexOfScreenshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshotUrl");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
      final int _cursorIndexOfTripEventRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventRefId");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfVideoAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAvailability");
      final int _cursorIndexOfVideoAvailabilitySource = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAvailabilitySource");
      final int _cursorIndexOfVideoDriverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriverUrl");
      final int _cursorIndexOfVideoRoadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRoadUrl");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfShowAdditionalViewOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdditionalViewOptions");
      final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
      final List<ApiTripEventsModel> _result = new ArrayList<ApiTripEventsModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiTripEventsModel _item;
        _item = new ApiTripEventsModel();
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.createdAt = VisionConverters.toInstant(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfEventAddress)) {
          _item.eventAddress = null;
        } else {
          _item.eventAddress = _cursor.getString(_cursorIndexOfEventAddress);
        }
        _item.eventType = _cursor.getInt(_cursorIndexOfEventType);
        _item.eventVideoType = _cursor.getInt(_cursorIndexOfEventVideoType);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _item.isHidden = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOriginalCoordinates);
        _item.isOriginalCoordinates = _tmp_3 != 0;
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.reviewStatus = _cursor.getInt(_cursorIndexOfReviewStatus);
        if (_cursor.isNull(_cursorIndexOfScreenshotUrl)) {
          _item.screenshotUrl = null;
        } else {
          _item.screenshotUrl = _cursor.getString(_cursorIndexOfScreenshotUrl);
        }
        _item.speed = _cursor.getDouble(_cursorIndexOfSpeed);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTripEventId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTripEventId);
        }
        _item.tripEventId = VisionConverters.toUUID(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfTripEventRefId)) {
          _item.tripEventRefId = null;
        } else {
          _item.tripEventRefId = _cursor.getString(_cursorIndexOfTripEventRefId);
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTripId);
        }
        _item.tripId = VisionConverters.toUUID(_tmp_5);
        _item.videoAvailability = _cursor.getInt(_cursorIndexOfVideoAvailability);
        _item.videoAvailabilitySource = _cursor.getInt(_cursorIndexOfVideoAvailabilitySource);
        if (_cursor.isNull(_cursorIndexOfVideoDriverUrl)) {
          _item.videoDriverUrl = null;
        } else {
          _item.videoDriverUrl = _cursor.getString(_cursorIndexOfVideoDriverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfVideoRoadUrl)) {
          _item.videoRoadUrl = null;
        } else {
          _item.videoRoadUrl = _cursor.getString(_cursorIndexOfVideoRoadUrl);
        }
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _item.isBookmarked = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowAdditionalViewOptions);
        _item.showAdditionalViewOptions = _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfAssetName)) {
          _item.assetName = null;
        } else {
          _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled statement are released here, because this query runs
      // exactly once.
      _statement.release();
    }
  }

  @Override
  public LiveData<ApiTripEventsModel> getByIdAsync(final UUID tripId, final UUID tripEventId) {
    // Both UUIDs must match. LIMIT 1 means that if several rows qualify, only the first one SQLite
    // returns is mapped.
    final String _sql = "SELECT * FROM TripEventsCache WHERE tripId = ? and tripEventId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    _tmp = VisionConverters.fromUUID(tripId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The second placeholder receives tripEventId. The order of the indexes follows the order of
    // the placeholders in the SQL, not the order of the parameters.
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = VisionConverters.fromUUID(tripEventId);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Observes the same table as getByTripIdAsync, so a change to any event row, not only this
    // one, causes a re-query and a new emission.
    return db.getInvalidationTracker().createLiveData(new String[]{"TripEventsCache"}, false, new Callable<ApiTripEventsModel>() {
      @Override
      public ApiTripEventsModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfEventAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAddress");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfEventVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventVideoType");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfIsOriginalCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "isOriginalCoordinates");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
          final int _cursorIndexOfScreenshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshotUrl");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
          final int _cursorIndexOfTripEventRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventRefId");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfVideoAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAvailability");
          final int _cursorIndexOfVideoAvailabilitySource = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAvailabilitySource");
          final int _cursorIndexOfVideoDriverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriverUrl");
          final int _cursorIndexOfVideoRoadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRoadUrl");
          final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
          final int _cursorIndexOfShowAdditionalViewOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdditionalViewOptions");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final ApiTripEventsModel _result;
          // moveToFirst is false when no row matched, which leads to the null branch below.
          if (_cursor.moveToFirst()) {
            _result = new ApiTripEventsModel();
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.createdAt = VisionConverters.toInstant(_tmp_1);
            if (_cursor.isNull(_cursorIndexOfEventAddress)) {
              _result.eventAddress = null;
            } else {
              _result.eventAddress = _cursor.getString(_cursorIndexOfEventAddress);
            }
            _result.eventType = _cursor.getInt(_cursorIndexOfEventType);
            _result.eventVideoType = _cursor.getInt(_cursorIndexOfEventVideoType);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            _result.isHidden = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOriginalCoordinates);
            _result.isOriginalCoordinates = _tmp_3 != 0;
            _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _result.reviewStatus = _cursor.getInt(_cursorIndexOfReviewStatus);
            if (_cursor.isNull(_cursorIndexOfScreenshotUrl)) {
              _result.screenshotUrl = null;
            } else {
              _result.screenshotUrl = _cursor.getString(_cursorIndexOfScreenshotUrl);
            }
            _result.speed = _cursor.getDouble(_cursorIndexOfSpeed);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfTripEventId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfTripEventId);
            }
            _result.tripEventId = VisionConverters.toUUID(_tmp_4);
            if (_cursor.isNull(_cursorIndexOfTripEventRefId)) {
              _result.tripEventRefId = null;
            } else {
              _result.tripEventRefId = _cursor.getString(_cursorIndexOfTripEventRefId);
            }
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfTripId);
            }
            _result.tripId = VisionConverters.toUUID(_tmp_5);
            _result.videoAvailability = _cursor.getInt(_cursorIndexOfVideoAvailability);
            _result.videoAvailabilitySource = _cursor.getInt(_cursorIndexOfVideoAvailabilitySource);
            if (_cursor.isNull(_cursorIndexOfVideoDriverUrl)) {
              _result.videoDriverUrl = null;
            } else {
              _result.videoDriverUrl = _cursor.getString(_cursorIndexOfVideoDriverUrl);
            }
            if (_cursor.isNull(_cursorIndexOfVideoRoadUrl)) {
              _result.videoRoadUrl = null;
            } else {
              _result.videoRoadUrl = _cursor.getString(_cursorIndexOfVideoRoadUrl);
            }
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsBookmarked);
            _result.isBookmarked = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfShowAdditionalViewOptions);
            _result.showAdditionalViewOptions = _tmp_7 != 0;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _result.assetName = null;
            } else {
              _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
            }
          } else {
            // With no matching row the LiveData emits null. Observers must handle null, for
            // example after deleteByTripId removes the row.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed. The statement stays bound for later re-runs until finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ApiTripEventsModel getById(final UUID tripEventId) {
    // Filters by tripEventId alone, so the result does not depend on which trip the event belongs
    // to.
    final String _sql = "SELECT * FROM TripEventsCache WHERE tripEventId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = VisionConverters.fromUUID(tripEventId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The blocking lookup must not run inside a suspending transaction. The check fails before the
    // query is opened.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfEventAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "eventAddress");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfEventVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventVideoType");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
      final int _cursorIndexOfIsOriginalCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "isOriginalCoordinates");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfReviewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewStatus");
      final int _cursorIndexOfScreenshotUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshotUrl");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfTripEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventId");
      final int _cursorIndexOfTripEventRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripEventRefId");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfVideoAvailability = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAvailability");
      final int _cursorIndexOfVideoAvailabilitySource = CursorUtil.getColumnIndexOrThrow(_cursor, "videoAvailabilitySource");
      final int _cursorIndexOfVideoDriverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDriverUrl");
      final int _cursorIndexOfVideoRoadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRoadUrl");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfShowAdditionalViewOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdditionalViewOptions");
      final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
      final ApiTripEventsModel _result;
      // At most one row is read because of LIMIT 1. Every field is mapped with the same null and
      // boolean rules as the list readers.
      if (_cursor.moveToFirst()) {
        _result = new ApiTripEventsModel();
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.createdAt = VisionConverters.toInstant(_tmp_1);
        if (_cursor.isNull(_cursorIndexOfEventAddress)) {
          _result.eventAddress = null;
        } else {
          _result.eventAddress = _cursor.getString(_cursorIndexOfEventAddress);
        }
        _result.eventType = _cursor.getInt(_cursorIndexOfEventType);
        _result.eventVideoType = _cursor.getInt(_cursorIndexOfEventVideoType);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
        _result.isHidden = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsOriginalCoordinates);
        _result.isOriginalCoordinates = _tmp_3 != 0;
        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.reviewStatus = _cursor.getInt(_cursorIndexOfReviewStatus);
        if (_cursor.isNull(_cursorIndexOfScreenshotUrl)) {
          _result.screenshotUrl = null;
        } else {
          _result.screenshotUrl = _cursor.getString(_cursorIndexOfScreenshotUrl);
        }
        _result.speed = _cursor.getDouble(_cursorIndexOfSpeed);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTripEventId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTripEventId);
        }
        _result.tripEventId = VisionConverters.toUUID(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfTripEventRefId)) {
          _result.tripEventRefId = null;
        } else {
          _result.tripEventRefId = _cursor.getString(_cursorIndexOfTripEventRefId);
        }
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfTripId);
        }
        _result.tripId = VisionConverters.toUUID(_tmp_5);
        _result.videoAvailability = _cursor.getInt(_cursorIndexOfVideoAvailability);
        _result.videoAvailabilitySource = _cursor.getInt(_cursorIndexOfVideoAvailabilitySource);
        if (_cursor.isNull(_cursorIndexOfVideoDriverUrl)) {
          _result.videoDriverUrl = null;
        } else {
          _result.videoDriverUrl = _cursor.getString(_cursorIndexOfVideoDriverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfVideoRoadUrl)) {
          _result.videoRoadUrl = null;
        } else {
          _result.videoRoadUrl = _cursor.getString(_cursorIndexOfVideoRoadUrl);
        }
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _result.isBookmarked = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfShowAdditionalViewOptions);
        _result.showAdditionalViewOptions = _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfAssetName)) {
          _result.assetName = null;
        } else {
          _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
      } else {
        // Returns null when no row has that tripEventId, including when the bound value was NULL.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool only after the cursor is closed, so it is never reused
      // while still being read.
      _statement.release();
    }
  }

  /**
   * Reports that this class needs no converter instances from outside, since every
   * VisionConverters method here is called statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
