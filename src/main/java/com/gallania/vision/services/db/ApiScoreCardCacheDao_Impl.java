/*
 * Implements the score-card cache DAO over the Room table ScoreCardCache. insert writes whole
 * models with INSERT OR REPLACE inside one transaction. deleteAll empties the table through a
 * reusable statement. getScoreCard returns LiveData that re-runs its single-row query whenever the
 * table is invalidated. VisionConverters turn UUID and Instant fields into String and Long columns
 * on write and back on read, and the bind positions must stay in step with the column list of the
 * insert SQL.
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

import com.gallania.vision.api.model.ApiScoreCardModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiScoreCardCacheDao_Impl implements ApiScoreCardCacheDao {
  // Database that every statement here runs against; it also opens the transactions and provides
  // the invalidation tracker behind getScoreCard.
  private final RoomDatabase __db;

  // Holds the insert SQL and the bind mapping used for each model passed to insert.
  private final EntityInsertionAdapter<ApiScoreCardModel> __insertionAdapterOfApiScoreCardModel;

  // One statement shared across deleteAll calls; each call must acquire it and release it again
  // when finished.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApiScoreCardCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiScoreCardModel = new EntityInsertionAdapter<ApiScoreCardModel>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder positions 1 to 25 used by bind, so adding or
        // moving a column means renumbering bind. A row that clashes with an existing key replaces
        // the old row instead of failing.
        return "INSERT OR REPLACE INTO `ScoreCardCache` (`dateRange`,`driverId`,`fromDate`,`toDate`,`rank`,`rankTotal`,`score`,`scoreLevel`,`tripsCount`,`tripsDistanceInKm`,`tripsDurationInMinutes`,`eventTotal`,`eventSpeedingCount`,`eventHarshAccelerationCount`,`eventHarshBreakingCount`,`eventHarshCorneringCount`,`eventTailgatingCount`,`eventRollingStopCount`,`eventLaneDriffitingCount`,`eventCustomEventCount`,`eventDistractedDrivingCount`,`eventFatiguedDrivingCount`,`eventDashcamUnpluggedCount`,`eventForwardCollisionWarningCount`,`eventPhoneDistractionCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiScoreCardModel value) {
        // dateRange takes position 1 because it is first in the column list.
        stmt.bindLong(1, value.dateRange);
        // A null converter result is bound as SQL NULL explicitly rather than passed to
        // bindString.
        final String _tmp = VisionConverters.fromUUID(value.driverId);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // fromDate and toDate go through the same null check, so a missing Instant is stored as
        // NULL rather than a number.
        final Long _tmp_1 = VisionConverters.fromInstant(value.fromDate);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Long _tmp_2 = VisionConverters.fromInstant(value.toDate);
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        // The remaining fields are bound with bindLong at positions 5 to 25, in the exact order of
        // the column list.
        stmt.bindLong(5, value.rank);
        stmt.bindLong(6, value.rankTotal);
        stmt.bindLong(7, value.score);
        stmt.bindLong(8, value.scoreLevel);
        stmt.bindLong(9, value.tripsCount);
        stmt.bindLong(10, value.tripsDistanceInKm);
        stmt.bindLong(11, value.tripsDurationInMinutes);
        stmt.bindLong(12, value.eventTotal);
        stmt.bindLong(13, value.eventSpeedingCount);
        stmt.bindLong(14, value.eventHarshAccelerationCount);
        stmt.bindLong(15, value.eventHarshBreakingCount);
        stmt.bindLong(16, value.eventHarshCorneringCount);
        stmt.bindLong(17, value.eventTailgatingCount);
        stmt.bindLong(18, value.eventRollingStopCount);
        stmt.bindLong(19, value.eventLaneDriffitingCount);
        stmt.bindLong(20, value.eventCustomEventCount);
        stmt.bindLong(21, value.eventDistractedDrivingCount);
        stmt.bindLong(22, value.eventFatiguedDrivingCount);
        stmt.bindLong(23, value.eventDashcamUnpluggedCount);
        stmt.bindLong(24, value.eventForwardCollisionWarningCount);
        stmt.bindLong(25, value.eventPhoneDistractionCount);
      }
    };
    // Parameterless delete, so the shared statement needs no binding before each run.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ScoreCardCache";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ApiScoreCardModel... models) {
    // Throws if this thread is inside a suspending Room transaction, where blocking calls like
    // this are not allowed.
    __db.assertNotSuspendingTransaction();
    // All models share one transaction: if any row fails, setTransactionSuccessful is skipped and
    // endTransaction rolls back every row. An empty array commits without writing anything.
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiScoreCardModel.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block
    // after endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<ApiScoreCardModel> getScoreCard(final int dateRange) {
    // LIMIT 1 together with moveToFirst means at most one row is mapped to the result.
    final String _sql = "SELECT * FROM ScoreCardCache where dateRange = ? LIMIT 1";
    // Reserves one argument slot; it is bound once here and the same bound statement is reused
    // each time the LiveData re-queries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateRange);
    // Watches only ScoreCardCache and runs the query outside a transaction (false). While
    // observed, any change to the table, such as insert or deleteAll, triggers call again and
    // emits a fresh value.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ScoreCardCache"}, false, new Callable<ApiScoreCardModel>() {
      @Override
      public ApiScoreCardModel call() throws Exception {
        // Runs the query fresh on every invalidation, with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name; a column missing from the SELECT * result throws
          // instead of reading the wrong column.
          final int _cursorIndexOfDateRange = CursorUtil.getColumnIndexOrThrow(_cursor, "dateRange");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fromDate");
          final int _cursorIndexOfToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "toDate");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfRankTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "rankTotal");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfScoreLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreLevel");
          final int _cursorIndexOfTripsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tripsCount");
          final int _cursorIndexOfTripsDistanceInKm = CursorUtil.getColumnIndexOrThrow(_cursor, "tripsDistanceInKm");
          final int _cursorIndexOfTripsDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "tripsDurationInMinutes");
          final int _cursorIndexOfEventTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTotal");
          final int _cursorIndexOfEventSpeedingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSpeedingCount");
          final int _cursorIndexOfEventHarshAccelerationCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventHarshAccelerationCount");
          final int _cursorIndexOfEventHarshBreakingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventHarshBreakingCount");
          final int _cursorIndexOfEventHarshCorneringCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventHarshCorneringCount");
          final int _cursorIndexOfEventTailgatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTailgatingCount");
          final int _cursorIndexOfEventRollingStopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventRollingStopCount");
          final int _cursorIndexOfEventLaneDriffitingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLaneDriffitingCount");
          final int _cursorIndexOfEventCustomEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCustomEventCount");
          final int _cursorIndexOfEventDistractedDrivingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDistractedDrivingCount");
          final int _cursorIndexOfEventFatiguedDrivingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventFatiguedDrivingCount");
          final int _cursorIndexOfEventDashcamUnpluggedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDashcamUnpluggedCount");
          final int _cursorIndexOfEventForwardCollisionWarningCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventForwardCollisionWarningCount");
          final int _cursorIndexOfEventPhoneDistractionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventPhoneDistractionCount");
          final ApiScoreCardModel _result;
          // An empty result yields null, so observers see null when no card exists for the
          // dateRange, for example right after deleteAll.
          if(_cursor.moveToFirst()) {
            _result = new ApiScoreCardModel();
            _result.dateRange = _cursor.getInt(_cursorIndexOfDateRange);
            // isNull is checked first because getLong returns 0 for a NULL column; without it a
            // stored NULL date would turn into the Instant for 0 rather than null.
            _result.driverId = VisionConverters.toUUID(_cursor.isNull(_cursorIndexOfDriverId) ? null : _cursor.getString(_cursorIndexOfDriverId));
            _result.fromDate = VisionConverters.toInstant(_cursor.isNull(_cursorIndexOfFromDate) ? null : _cursor.getLong(_cursorIndexOfFromDate));
            _result.toDate = VisionConverters.toInstant(_cursor.isNull(_cursorIndexOfToDate) ? null : _cursor.getLong(_cursorIndexOfToDate));
            _result.rank = _cursor.getInt(_cursorIndexOfRank);
            _result.rankTotal = _cursor.getInt(_cursorIndexOfRankTotal);
            _result.score = _cursor.getInt(_cursorIndexOfScore);
            _result.scoreLevel = _cursor.getInt(_cursorIndexOfScoreLevel);
            _result.tripsCount = _cursor.getInt(_cursorIndexOfTripsCount);
            _result.tripsDistanceInKm = _cursor.getInt(_cursorIndexOfTripsDistanceInKm);
            _result.tripsDurationInMinutes = _cursor.getInt(_cursorIndexOfTripsDurationInMinutes);
            _result.eventTotal = _cursor.getInt(_cursorIndexOfEventTotal);
            _result.eventSpeedingCount = _cursor.getInt(_cursorIndexOfEventSpeedingCount);
            _result.eventHarshAccelerationCount = _cursor.getInt(_cursorIndexOfEventHarshAccelerationCount);
            _result.eventHarshBreakingCount = _cursor.getInt(_cursorIndexOfEventHarshBreakingCount);
            _result.eventHarshCorneringCount = _cursor.getInt(_cursorIndexOfEventHarshCorneringCount);
            _result.eventTailgatingCount = _cursor.getInt(_cursorIndexOfEventTailgatingCount);
            _result.eventRollingStopCount = _cursor.getInt(_cursorIndexOfEventRollingStopCount);
            _result.eventLaneDriffitingCount = _cursor.getInt(_cursorIndexOfEventLaneDriffitingCount);
            _result.eventCustomEventCount = _cursor.getInt(_cursorIndexOfEventCustomEventCount);
            _result.eventDistractedDrivingCount = _cursor.getInt(_cursorIndexOfEventDistractedDrivingCount);
            _result.eventFatiguedDrivingCount = _cursor.getInt(_cursorIndexOfEventFatiguedDrivingCount);
            _result.eventDashcamUnpluggedCount = _cursor.getInt(_cursorIndexOfEventDashcamUnpluggedCount);
            _result.eventForwardCollisionWarningCount = _cursor.getInt(_cursorIndexOfEventForwardCollisionWarningCount);
            _result.eventPhoneDistractionCount = _cursor.getInt(_cursorIndexOfEventPhoneDistractionCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a mapping error cannot leak it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, so this DAO declares no converter classes as required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
