/*
 * Maps TripModel objects to and from rows of the Trips table through Room, as the implementation
 * of TripDao. The constructor builds reusable statements: adapters that insert, update or delete
 * whole objects by binding fields to numbered parameters, and shared statements for fixed bulk
 * updates and deletes. Each write acquires its statement, runs it inside a database transaction
 * and releases it afterwards. Blocking reads take a pooled query, walk a cursor and copy each
 * column into a new TripModel by column name. The LiveData reads hand that same mapping to Room's
 * invalidation tracker, which reruns it whenever Trips changes while observed; UUID and Instant
 * fields pass through VisionConverters, and booleans are stored as 1 or 0.
 */
package com.gallania.vision.services.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallania.vision.models.TripModel;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * All instance state is final and set in the constructor. The shared statements hand out their
 * compiled form through acquire and release, so no method keeps a statement after it returns, and
 * the class holds no per-call data between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripDao_Impl implements TripDao {
  // The database that every statement, query and transaction in this class runs against. Each
  // adapter and shared statement is bound to it in the constructor, and the LiveData reads take
  // its invalidation tracker.
  private final RoomDatabase __db;

  // Writes whole TripModel rows. Its query lists 35 columns and its bind method fills parameters 1
  // to 35 in the same order, so the two must be changed together.
  private final EntityInsertionAdapter<TripModel> insertionAdapter;

  // Deletes a row by the tripId of the passed object. Every other field of that object is ignored.
  private final EntityDeletionOrUpdateAdapter<TripModel> deletionAdapter;

  // Rewrites all 35 columns of the row whose tripId matches. It binds 36 parameters in total,
  // because the key appears once in SET and once in WHERE.
  private final EntityDeletionOrUpdateAdapter<TripModel> updateAdapter;

  // Reused statement for deleteById. It takes exactly one parameter, the converted trip id, bound
  // fresh on each call.
  private final SharedSQLiteStatement deleteByIdStatement;

  // Parameterless statement for deleteAll. It removes every row of Trips.
  private final SharedSQLiteStatement deleteAllStatement;

  // Parameterless statement for setPendingSynced. It sets isSynced to 1 on each row where it is 0.
  private final SharedSQLiteStatement setPendingSyncedStatement;

  // Parameterless statement for updateStateInProgressToComplete. It changes every row with state 1
  // to state 2.
  private final SharedSQLiteStatement updateStateInProgressToCompleteStatement;

  // Parameterless statement for updateStateStartingToInvalid. It changes every row with state 0 to
  // state 3.
  private final SharedSQLiteStatement updateStateStartingToInvalidStatement;

  // Only creates the statement holders and stores the database. Nothing here reads or writes the
  // database; each statement's SQL comes from its createQuery when the statement is first needed.
  public TripDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter pairing the INSERT text with a bind method. The insert method below passes
    // it the trips, and it binds and executes once per object.
    this.insertionAdapter = new EntityInsertionAdapter<TripModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint violation, such as a duplicate key, fail the
        // statement with an exception instead of replacing or skipping the row. The column order
        // here is the contract for bind below: placeholder n receives the nth listed column.
        // Adding or moving a column therefore means changing the list, the placeholder count and
        // the bind indexes together.
        return "INSERT OR ABORT INTO `Trips` (`tripId`,`tripRefId`,`startedAt`,`driverId`,`durationInMinutes`,`startLat`,`startLong`,`stopLat`,`stopLong`,`totalEventCount`,`distanceInKMs`,`assetId`,`assetName`,`isSynced`,`stoppedAt`,`clientId`,`dashcamId`,`provider`,`stopType`,`startType`,`mountWarning`,`state`,`assetAssignment`,`apiVersion`,`appVersion`,`deviceOS`,`deviceOSVersion`,`deviceModel`,`deviceManufacturer`,`providerSdkVersion`,`dashcamConnectionType`,`isWifiHopsEnabled`,`isDisconnectedOnStop`,`isTailgateCalibrationCompleted`,`dashcamConnectionCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripModel value) {
        // tripId is stored as the string the converter returns. A null result binds NULL instead
        // of calling bindString, because Android's bindString rejects a null value with an
        // exception.
        final String _tmp = VisionConverters.fromUUID(value.tripId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // Plain String fields need no converter. They take the same null check, so a missing value
        // is stored as NULL and reads back as null.
        if (value.tripRefId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tripRefId);
        }
        // startedAt is converted to a Long and stored in an integer column. getByDateRangeAsync
        // compares against this same encoding, so its range test only lines up with stored rows
        // while both sides go through fromInstant.
        final Long _tmp_1 = VisionConverters.fromInstant(value.startedAt);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final String _tmp_2 = VisionConverters.fromUUID(value.driverId);
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        // Parameters 5 to 9 and 11 are bound as REAL values. totalEventCount at 10 goes through
        // bindLong and is read back with getInt in every query below.
        stmt.bindDouble(5, value.durationInMinutes);
        stmt.bindDouble(6, value.startLat);
        stmt.bindDouble(7, value.startLong);
        stmt.bindDouble(8, value.stopLat);
        stmt.bindDouble(9, value.stopLong);
        stmt.bindLong(10, value.totalEventCount);
        stmt.bindDouble(11, value.distanceInKMs);
        // assetId gets the same UUID-to-string conversion and NULL fallback as tripId and
        // driverId, at parameter 12.
        final String _tmp_3 = VisionConverters.fromUUID(value.assetId);
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        if (value.assetName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.assetName);
        }
        // Booleans are written as 1 for true and 0 for false. The readers turn any nonzero value
        // back into true, and setPendingSynced, getPendingToSync and getPendingTripCount compare
        // isSynced against these exact numbers.
        final int _tmp_4 = value.isSynced ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        // stoppedAt uses the same Instant conversion as startedAt. A null converted value stores
        // NULL, and the readers turn a NULL back into whatever toInstant returns for null.
        final Long _tmp_5 = VisionConverters.fromInstant(value.stoppedAt);
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        // clientId at 16 and dashcamId at 17 are the last two UUID fields. Both follow the
        // string-or-NULL pattern.
        final String _tmp_6 = VisionConverters.fromUUID(value.clientId);
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        final String _tmp_7 = VisionConverters.fromUUID(value.dashcamId);
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        // Integer codes 18 to 23 are stored as they are, with no translation. state at 22 is the
        // raw number that the two bulk state updates test against, so the values 0, 1, 2 and 3 in
        // their SQL must match what callers put in this field.
        stmt.bindLong(18, value.provider);
        stmt.bindLong(19, value.stopType);
        stmt.bindLong(20, value.startType);
        stmt.bindLong(21, value.mountWarning);
        stmt.bindLong(22, value.state);
        stmt.bindLong(23, value.assetAssignment);
        // Text fields 24 to 30 follow one pattern: a null field binds NULL, anything else is bound
        // as text unchanged.
        if (value.apiVersion == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.apiVersion);
        }
        if (value.appVersion == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.appVersion);
        }
        if (value.deviceOS == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.deviceOS);
        }
        if (value.deviceOSVersion == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.deviceOSVersion);
        }
        if (value.deviceModel == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.deviceModel);
        }
        if (value.deviceManufacturer == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.deviceManufacturer);
        }
        if (value.providerSdkVersion == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.providerSdkVersion);
        }
        // Parameters 31 to 35 close the list. The highest index bound here must equal the 35
        // placeholders in createQuery; a bind index beyond the placeholder count throws when it is
        // bound.
        stmt.bindLong(31, value.dashcamConnectionType);
        // The three boolean flags at 32, 33 and 34 use the same 1/0 encoding as isSynced at 14.
        final int _tmp_8 = value.isWifiHopsEnabled ? 1 : 0;
        stmt.bindLong(32, _tmp_8);
        final int _tmp_9 = value.isDisconnectedOnStop ? 1 : 0;
        stmt.bindLong(33, _tmp_9);
        final int _tmp_10 = value.isTailgateCalibrationCompleted ? 1 : 0;
        stmt.bindLong(34, _tmp_10);
        stmt.bindLong(35, value.dashcamConnectionCount);
      }
    };
    // Deletes each passed object by its tripId. handleMultiple runs this statement once per
    // object, rebinding parameter 1 each time and adding up the affected row counts.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<TripModel>(__db) {
      @Override
      public String createQuery() {
        // Only the key column appears in this statement. An object whose other fields are stale
        // still deletes the stored row, and one whose tripId matches no row deletes nothing, with
        // no error.
        return "DELETE FROM `Trips` WHERE `tripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripModel value) {
        // A null converted id binds NULL. Because tripId = NULL is never true in SQLite, such an
        // object removes no rows.
        final String _tmp = VisionConverters.fromUUID(value.tripId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    // Overwrites every column of the matching row from the passed object. Fields left at their
    // defaults in the object overwrite the stored values too, so callers should load the full row
    // before changing it.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TripModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT turns a constraint violation into an exception that aborts this
        // statement. The WHERE clause matches on tripId, so an object with no stored row updates
        // nothing and raises no error.
        return "UPDATE OR ABORT `Trips` SET `tripId` = ?,`tripRefId` = ?,`startedAt` = ?,`driverId` = ?,`durationInMinutes` = ?,`startLat` = ?,`startLong` = ?,`stopLat` = ?,`stopLong` = ?,`totalEventCount` = ?,`distanceInKMs` = ?,`assetId` = ?,`assetName` = ?,`isSynced` = ?,`stoppedAt` = ?,`clientId` = ?,`dashcamId` = ?,`provider` = ?,`stopType` = ?,`startType` = ?,`mountWarning` = ?,`state` = ?,`assetAssignment` = ?,`apiVersion` = ?,`appVersion` = ?,`deviceOS` = ?,`deviceOSVersion` = ?,`deviceModel` = ?,`deviceManufacturer` = ?,`providerSdkVersion` = ?,`dashcamConnectionType` = ?,`isWifiHopsEnabled` = ?,`isDisconnectedOnStop` = ?,`isTailgateCalibrationCompleted` = ?,`dashcamConnectionCount` = ? WHERE `tripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TripModel value) {
        final String _tmp = VisionConverters.fromUUID(value.tripId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.tripRefId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tripRefId);
        }
        final Long _tmp_1 = VisionConverters.fromInstant(value.startedAt);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final String _tmp_2 = VisionConverters.fromUUID(value.driverId);
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        stmt.bindDouble(5, value.durationInMinutes);
        stmt.bindDouble(6, value.startLat);
        stmt.bindDouble(7, value.startLong);
        stmt.bindDouble(8, value.stopLat);
        stmt.bindDouble(9, value.stopLong);
        stmt.bindLong(10, value.totalEventCount);
        stmt.bindDouble(11, value.distanceInKMs);
        final String _tmp_3 = VisionConverters.fromUUID(value.assetId);
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        if (value.assetName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.assetName);
        }
        final int _tmp_4 = value.isSynced ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final Long _tmp_5 = VisionConverters.fromInstant(value.stoppedAt);
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        final String _tmp_6 = VisionConverters.fromUUID(value.clientId);
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        final String _tmp_7 = VisionConverters.fromUUID(value.dashcamId);
        if (_tmp_7 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_7);
        }
        stmt.bindLong(18, value.provider);
        stmt.bindLong(19, value.stopType);
        stmt.bindLong(20, value.startType);
        stmt.bindLong(21, value.mountWarning);
        stmt.bindLong(22, value.state);
        stmt.bindLong(23, value.assetAssignment);
        if (value.apiVersion == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.apiVersion);
        }
        if (value.appVersion == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.appVersion);
        }
        if (value.deviceOS == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.deviceOS);
        }
        if (value.deviceOSVersion == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.deviceOSVersion);
        }
        if (value.deviceModel == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.deviceModel);
        }
        if (value.deviceManufacturer == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.deviceManufacturer);
        }
        if (value.providerSdkVersion == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.providerSdkVersion);
        }
        stmt.bindLong(31, value.dashcamConnectionType);
        final int _tmp_8 = value.isWifiHopsEnabled ? 1 : 0;
        stmt.bindLong(32, _tmp_8);
        final int _tmp_9 = value.isDisconnectedOnStop ? 1 : 0;
        stmt.bindLong(33, _tmp_9);
        final int _tmp_10 = value.isTailgateCalibrationCompleted ? 1 : 0;
        stmt.bindLong(34, _tmp_10);
        stmt.bindLong(35, value.dashcamConnectionCount);
        // tripId is bound twice, at 1 in SET and at 36 in WHERE, from the same field. The update
        // finds the row by its id and writes that same id back. Example: an object with tripId X
        // updates the row keyed X and leaves its key as X, so the id of a stored trip cannot be
        // changed through this path.
        final String _tmp_11 = VisionConverters.fromUUID(value.tripId);
        if (_tmp_11 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_11);
        }
      }
    };
    // Compiled once and reused across deleteById calls. Unlike the adapters it carries no bind
    // method; deleteById binds its single parameter directly.
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Trips WHERE tripId = ?";
        return _query;
      }
    };
    // The statement has no WHERE clause, so executing it removes every row in Trips.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Trips";
        return _query;
      }
    };
    this.setPendingSyncedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows where isSynced is 0 are touched, so rows already at 1 stay as they are. A
        // second call right after the first changes nothing.
        final String _query = "UPDATE Trips SET isSynced = 1 WHERE isSynced = 0";
        return _query;
      }
    };
    this.updateStateInProgressToCompleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows with state 1 become 2; other values, including 0, are untouched. Example: stored
        // states [0, 1, 1, 2] become [0, 2, 2, 2].
        final String _query = "UPDATE Trips SET state = 2 WHERE state = 1";
        return _query;
      }
    };
    this.updateStateStartingToInvalidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows with state 0 become 3, and all others are untouched. Example: stored states [0, 1,
        // 3] become [3, 1, 3]. Calling this and the statement above, in either order, leaves no
        // row at 0 or 1.
        final String _query = "UPDATE Trips SET state = 3 WHERE state = 0";
        return _query;
      }
    };
  }

  // Inserts all given trips in one transaction, so the call stores all of them or, if any insert
  // aborts, none of them.
  @Override
  public void insert(final TripModel... trips) {
    // Room's check that this blocking call is not made inside a suspending transaction from a
    // thread that does not own it. It throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the insert once per element, in array order. With no arguments nothing
      // runs and the transaction commits with no change.
      insertionAdapter.insert(trips);
      // Marks the transaction for commit. If insert throws, this line is skipped, and
      // endTransaction below rolls back every row this call had already added.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exception path. It commits or rolls back depending on
      // whether setTransactionSuccessful was reached, then lets Room notify its invalidation
      // tracker of the change.
      __db.endTransaction();
    }
  }

  // Deletes each given trip by tripId in one transaction. handleMultiple returns the total
  // affected count, but it is dropped here, so callers cannot tell whether any row existed.
  @Override
  public void delete(final TripModel... trips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception on any element skips setTransactionSuccessful. Deletions already made for
      // earlier elements in this call are then rolled back by endTransaction.
      deletionAdapter.handleMultiple(trips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies every given object in one transaction. A failure on any element rolls back the updates
  // already applied for earlier elements in the same call.
  @Override
  public void update(final TripModel... trips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each object is updated by its own key, so passing the same trip twice just rewrites that
      // row twice, with the later object's values winning.
      updateAdapter.handleMultiple(trips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with the given id. An id with no matching row leaves the table unchanged and
  // raises no error.
  @Override
  public void deleteById(final UUID tripId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement, or a newly compiled one if another call is
    // using it. The statement must be returned through release, which the finally block does.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    // The id is bound before beginTransaction; the bound value stays on the statement until it is
    // executed below.
    final String _tmp = VisionConverters.fromUUID(tripId);
    if (_tmp == null) {
      // A null converted id binds NULL. tripId = NULL matches no row, so the delete removes
      // nothing.
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    // The single DELETE runs inside beginTransaction and endTransaction. Room notifies its
    // invalidation tracker when the outermost transaction ends, and that notification is what
    // reruns the LiveData queries over Trips.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, 0 or more. The value is not used,
      // so callers cannot see whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it is not handed to another caller
      // while this transaction still uses it. Without release, the cached statement would stay
      // marked as busy, and later calls would compile a new one every time.
      deleteByIdStatement.release(_stmt);
    }
  }

  // Empties the table with one statement, in its own transaction. The number of removed rows is
  // not reported.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // Running this inside the transaction means observers of Trips are notified once, after the
      // whole table is cleared.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  // Marks every unsynced row as synced in one statement. It does not look at which rows a caller
  // read earlier through getPendingToSync, so a row inserted between that read and this call is
  // marked as well.
  @Override
  public void setPendingSynced() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = setPendingSyncedStatement.acquire();
    __db.beginTransaction();
    try {
      // The row count that executeUpdateDelete returns is ignored; a table with no unsynced rows
      // simply changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      setPendingSyncedStatement.release(_stmt);
    }
  }

  // Moves every row with state 1 to state 2 in one transaction, whatever the other columns of
  // those rows hold.
  @Override
  public void updateStateInProgressToComplete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStateInProgressToCompleteStatement.acquire();
    __db.beginTransaction();
    try {
      // Rows already at 2, or at any value other than 1, are left as they were, so repeating the
      // call is harmless.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateStateInProgressToCompleteStatement.release(_stmt);
    }
  }

  // Moves every row with state 0 to state 3 in one transaction. Like the other bulk updates, it is
  // not limited to particular trips.
  @Override
  public void updateStateStartingToInvalid() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStateStartingToInvalidStatement.acquire();
    __db.beginTransaction();
    try {
      // Only rows still at 0 change, so a second call right after the first updates nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateStateStartingToInvalidStatement.release(_stmt);
    }
  }

  // Looks up one trip by id with a blocking query. It returns a fully populated new TripModel, or
  // null when no row matches.
  @Override
  public TripModel getById(final UUID tripId) {
    // LIMIT 1 stops after the first match, so the result is a single object even if several rows
    // carried the same id.
    final String _sql = "SELECT * FROM Trips WHERE tripId = ? LIMIT 1";
    // Takes a query object from Room's pool sized for one argument. It must go back through
    // release, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null converted id binds NULL, and tripId = NULL matches nothing, so the method then
    // returns null.
    final String _tmp = VisionConverters.fromUUID(tripId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The check runs before the query so that a blocking read cannot start inside a suspending
    // transaction owned by another thread.
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement against the database. false means the cursor is not copied
    // into memory first, and the null cancellation signal means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than position, so the column order of the table does not
      // matter. A name missing from the result throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
      final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
      final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
      final int _cursorIndexOfStopLat = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLat");
      final int _cursorIndexOfStopLong = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLong");
      final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
      final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
      final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
      final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAssetAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "assetAssignment");
      final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
      final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
      final int _cursorIndexOfDashcamConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionType");
      final int _cursorIndexOfIsWifiHopsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHopsEnabled");
      final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
      final int _cursorIndexOfIsTailgateCalibrationCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTailgateCalibrationCompleted");
      final int _cursorIndexOfDashcamConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionCount");
      // A final local assigned on both branches below, so each path sets the result exactly once.
      final TripModel _result;
      // moveToFirst is false on an empty cursor, which is how an unknown id becomes a null result.
      if (_cursor.moveToFirst()) {
        _result = new TripModel();
        final UUID _tmpTripId;
        final String _tmp_1;
        // Each nullable text column is checked with isNull first, so the converter receives either
        // the stored string or null.
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfTripId);
        }
        _tmpTripId = VisionConverters.toUUID(_tmp_1);
        _result.tripId = _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripRefId)) {
          _result.tripRefId = null;
        } else {
          _result.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
        }
        final Instant _tmpStartedAt;
        final Long _tmp_2;
        // The Long stays null for a NULL column, so toInstant receives null instead of a number
        // read from an empty column.
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        _tmpStartedAt = VisionConverters.toInstant(_tmp_2);
        _result.startedAt = _tmpStartedAt;
        final UUID _tmpDriverId;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfDriverId);
        }
        _tmpDriverId = VisionConverters.toUUID(_tmp_3);
        _result.driverId = _tmpDriverId;
        // Numeric columns are read without an isNull check, matching the primitive fields they
        // fill.
        _result.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
        _result.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
        _result.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
        _result.stopLat = _cursor.getDouble(_cursorIndexOfStopLat);
        _result.stopLong = _cursor.getDouble(_cursorIndexOfStopLong);
        _result.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
        _result.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
        final UUID _tmpAssetId;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfAssetId);
        }
        _tmpAssetId = VisionConverters.toUUID(_tmp_4);
        _result.assetId = _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetName)) {
          _result.assetName = null;
        } else {
          _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
        final int _tmp_5;
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and a stray 2 would
        // also give true.
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.isSynced = _tmp_5 != 0;
        final Instant _tmpStoppedAt;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfStoppedAt);
        }
        _tmpStoppedAt = VisionConverters.toInstant(_tmp_6);
        _result.stoppedAt = _tmpStoppedAt;
        final UUID _tmpClientId;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfClientId);
        }
        _tmpClientId = VisionConverters.toUUID(_tmp_7);
        _result.clientId = _tmpClientId;
        final UUID _tmpDashcamId;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDashcamId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDashcamId);
        }
        _tmpDashcamId = VisionConverters.toUUID(_tmp_8);
        _result.dashcamId = _tmpDashcamId;
        // Integer codes come back exactly as bound. state holds whatever was last written, for
        // example 2 after updateStateInProgressToComplete ran on a row that held 1.
        _result.provider = _cursor.getInt(_cursorIndexOfProvider);
        _result.stopType = _cursor.getInt(_cursorIndexOfStopType);
        _result.startType = _cursor.getInt(_cursorIndexOfStartType);
        _result.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
        _result.state = _cursor.getInt(_cursorIndexOfState);
        _result.assetAssignment = _cursor.getInt(_cursorIndexOfAssetAssignment);
        if (_cursor.isNull(_cursorIndexOfApiVersion)) {
          _result.apiVersion = null;
        } else {
          _result.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _result.appVersion = null;
        } else {
          _result.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
          _result.deviceOS = null;
        } else {
          _result.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
          _result.deviceOSVersion = null;
        } else {
          _result.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _result.deviceModel = null;
        } else {
          _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _result.deviceManufacturer = null;
        } else {
          _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
          _result.providerSdkVersion = null;
        } else {
          _result.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
        }
        _result.dashcamConnectionType = _cursor.getInt(_cursorIndexOfDashcamConnectionType);
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsWifiHopsEnabled);
        _result.isWifiHopsEnabled = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
        _result.isDisconnectedOnStop = _tmp_10 != 0;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsTailgateCalibrationCompleted);
        _result.isTailgateCalibrationCompleted = _tmp_11 != 0;
        _result.dashcamConnectionCount = _cursor.getInt(_cursorIndexOfDashcamConnectionCount);
      } else {
        _result = null;
      }
      // The object returned is new on every call, so changing it does not touch the stored row
      // until it is passed to update.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when the mapping throws. After
      // release the query object may serve another caller, so it is not used again here.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData that reruns the same lookup as getById on a background thread whenever
  // Trips changes while it has active observers. It emits null while no row matches.
  @Override
  public LiveData<TripModel> getByIdAsync(final UUID tripId) {
    final String _sql = "SELECT * FROM Trips WHERE tripId = ? LIMIT 1";
    // The query is acquired and bound once, outside the callable, so every rerun uses this same
    // id. It is released only in finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = VisionConverters.fromUUID(tripId);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Observes only the Trips table, so changes to other tables never trigger a rerun. false means
    // each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Trips"}, false, new Callable<TripModel>() {
      @Override
      public TripModel call() throws Exception {
        // This body runs on Room's query executor each time the tracker fires, not on the thread
        // that called getByIdAsync.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
          final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
          final int _cursorIndexOfStopLat = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLat");
          final int _cursorIndexOfStopLong = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLong");
          final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
          final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
          final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
          final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAssetAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "assetAssignment");
          final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
          final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
          final int _cursorIndexOfDashcamConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionType");
          final int _cursorIndexOfIsWifiHopsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHopsEnabled");
          final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
          final int _cursorIndexOfIsTailgateCalibrationCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTailgateCalibrationCompleted");
          final int _cursorIndexOfDashcamConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionCount");
          final TripModel _result;
          // An empty result yields null, and the LiveData emits it like any other value. Observers
          // therefore see null after the trip is deleted and a new object if it is inserted again.
          if (_cursor.moveToFirst()) {
            _result = new TripModel();
            final UUID _tmpTripId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTripId);
            }
            // The UUID is rebuilt from the stored string on every run, so each emission carries
            // its own UUID and TripModel objects.
            _tmpTripId = VisionConverters.toUUID(_tmp_1);
            _result.tripId = _tmpTripId;
            if (_cursor.isNull(_cursorIndexOfTripRefId)) {
              _result.tripRefId = null;
            } else {
              _result.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
            }
            final Instant _tmpStartedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            _tmpStartedAt = VisionConverters.toInstant(_tmp_2);
            _result.startedAt = _tmpStartedAt;
            final UUID _tmpDriverId;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDriverId);
            }
            _tmpDriverId = VisionConverters.toUUID(_tmp_3);
            _result.driverId = _tmpDriverId;
            _result.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
            _result.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
            _result.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
            _result.stopLat = _cursor.getDouble(_cursorIndexOfStopLat);
            _result.stopLong = _cursor.getDouble(_cursorIndexOfStopLong);
            _result.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
            _result.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
            final UUID _tmpAssetId;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAssetId);
            }
            _tmpAssetId = VisionConverters.toUUID(_tmp_4);
            _result.assetId = _tmpAssetId;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _result.assetName = null;
            } else {
              _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
            // Stored 1 becomes true and 0 false; the flag on the emitted object follows the latest
            // value of the row, for example true after setPendingSynced.
            _result.isSynced = _tmp_5 != 0;
            final Instant _tmpStoppedAt;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfStoppedAt);
            }
            _tmpStoppedAt = VisionConverters.toInstant(_tmp_6);
            _result.stoppedAt = _tmpStoppedAt;
            final UUID _tmpClientId;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfClientId);
            }
            _tmpClientId = VisionConverters.toUUID(_tmp_7);
            _result.clientId = _tmpClientId;
            final UUID _tmpDashcamId;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDashcamId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDashcamId);
            }
            _tmpDashcamId = VisionConverters.toUUID(_tmp_8);
            _result.dashcamId = _tmpDashcamId;
            _result.provider = _cursor.getInt(_cursorIndexOfProvider);
            _result.stopType = _cursor.getInt(_cursorIndexOfStopType);
            _result.startType = _cursor.getInt(_cursorIndexOfStartType);
            _result.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
            _result.state = _cursor.getInt(_cursorIndexOfState);
            _result.assetAssignment = _cursor.getInt(_cursorIndexOfAssetAssignment);
            if (_cursor.isNull(_cursorIndexOfApiVersion)) {
              _result.apiVersion = null;
            } else {
              _result.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _result.appVersion = null;
            } else {
              _result.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
              _result.deviceOS = null;
            } else {
              _result.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
              _result.deviceOSVersion = null;
            } else {
              _result.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _result.deviceModel = null;
            } else {
              _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
              _result.deviceManufacturer = null;
            } else {
              _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
              _result.providerSdkVersion = null;
            } else {
              _result.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
            }
            _result.dashcamConnectionType = _cursor.getInt(_cursorIndexOfDashcamConnectionType);
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsWifiHopsEnabled);
            _result.isWifiHopsEnabled = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
            _result.isDisconnectedOnStop = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsTailgateCalibrationCompleted);
            _result.isTailgateCalibrationCompleted = _tmp_11 != 0;
            _result.dashcamConnectionCount = _cursor.getInt(_cursorIndexOfDashcamConnectionCount);
          } else {
            _result = null;
          }
          // Each run returns a newly built TripModel. Keeping an earlier emission does not reflect
          // later database changes.
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement must stay open for the next
          // rerun.
          _cursor.close();
        }
      }

      // finalize runs when the garbage collector reclaims this callable, after the LiveData is no
      // longer referenced. Only then does the pooled query go back, and when that happens is up to
      // the collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes trips whose startedAt lies in the closed range from startedFrom to startedTo, newest
  // first, rerunning on each change to Trips.
  @Override
  public LiveData<List<TripModel>> getByDateRangeAsync(final Instant startedFrom,
      final Instant startedTo) {
    // Both bounds are inclusive, so a trip starting exactly at startedTo is included. Rows with a
    // NULL startedAt never match, because a comparison with NULL is not true in SQLite.
    final String _sql = "SELECT * FROM Trips WHERE startedAt >= ? and startedAt <= ? ORDER BY startedAt desc";
    // Pool slot for two arguments, matching the two placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The lower bound goes through the same fromInstant conversion as stored values, so the
    // comparison is between values encoded the same way.
    final Long _tmp = VisionConverters.fromInstant(startedFrom);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Parameter positions follow the order of the ? marks in the SQL: 1 is the lower bound and 2
    // the upper.
    _argIndex = 2;
    final Long _tmp_1 = VisionConverters.fromInstant(startedTo);
    // If a bound converts to null, it is bound as NULL. No row can then satisfy the comparison,
    // and the LiveData emits an empty list.
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The range is fixed when this method is called; a different range needs another call and
    // another LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Trips"}, false, new Callable<List<TripModel>>() {
      @Override
      public List<TripModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
          final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
          final int _cursorIndexOfStopLat = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLat");
          final int _cursorIndexOfStopLong = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLong");
          final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
          final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
          final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
          final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAssetAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "assetAssignment");
          final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
          final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
          final int _cursorIndexOfDashcamConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionType");
          final int _cursorIndexOfIsWifiHopsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHopsEnabled");
          final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
          final int _cursorIndexOfIsTailgateCalibrationCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTailgateCalibrationCompleted");
          final int _cursorIndexOfDashcamConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionCount");
          // The list is presized to the row count. An empty cursor gives an empty list, never
          // null.
          final List<TripModel> _result = new ArrayList<TripModel>(_cursor.getCount());
          // moveToNext starts before the first row, so the first call lands on row 0 and the loop
          // ends after the last row.
          while(_cursor.moveToNext()) {
            final TripModel _item;
            _item = new TripModel();
            final UUID _tmpTripId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTripId);
            }
            // Conversion of the stored id is repeated for every row. A NULL tripId column reaches
            // toUUID as null.
            _tmpTripId = VisionConverters.toUUID(_tmp_1);
            _item.tripId = _tmpTripId;
            if (_cursor.isNull(_cursorIndexOfTripRefId)) {
              _item.tripRefId = null;
            } else {
              _item.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
            }
            final Instant _tmpStartedAt;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            _tmpStartedAt = VisionConverters.toInstant(_tmp_2);
            _item.startedAt = _tmpStartedAt;
            final UUID _tmpDriverId;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDriverId);
            }
            _tmpDriverId = VisionConverters.toUUID(_tmp_3);
            _item.driverId = _tmpDriverId;
            _item.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
            _item.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
            _item.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
            _item.stopLat = _cursor.getDouble(_cursorIndexOfStopLat);
            _item.stopLong = _cursor.getDouble(_cursorIndexOfStopLong);
            _item.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
            _item.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
            final UUID _tmpAssetId;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfAssetId);
            }
            _tmpAssetId = VisionConverters.toUUID(_tmp_4);
            _item.assetId = _tmpAssetId;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _item.assetName = null;
            } else {
              _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSynced);
            _item.isSynced = _tmp_5 != 0;
            final Instant _tmpStoppedAt;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfStoppedAt);
            }
            _tmpStoppedAt = VisionConverters.toInstant(_tmp_6);
            _item.stoppedAt = _tmpStoppedAt;
            final UUID _tmpClientId;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfClientId);
            }
            _tmpClientId = VisionConverters.toUUID(_tmp_7);
            _item.clientId = _tmpClientId;
            final UUID _tmpDashcamId;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDashcamId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDashcamId);
            }
            _tmpDashcamId = VisionConverters.toUUID(_tmp_8);
            _item.dashcamId = _tmpDashcamId;
            _item.provider = _cursor.getInt(_cursorIndexOfProvider);
            _item.stopType = _cursor.getInt(_cursorIndexOfStopType);
            _item.startType = _cursor.getInt(_cursorIndexOfStartType);
            _item.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
            // state is read back unchanged. In this list it reflects the bulk updates that ran
            // before this emission.
            _item.state = _cursor.getInt(_cursorIndexOfState);
            _item.assetAssignment = _cursor.getInt(_cursorIndexOfAssetAssignment);
            if (_cursor.isNull(_cursorIndexOfApiVersion)) {
              _item.apiVersion = null;
            } else {
              _item.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _item.appVersion = null;
            } else {
              _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
              _item.deviceOS = null;
            } else {
              _item.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
              _item.deviceOSVersion = null;
            } else {
              _item.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _item.deviceModel = null;
            } else {
              _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
              _item.deviceManufacturer = null;
            } else {
              _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
              _item.providerSdkVersion = null;
            } else {
              _item.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
            }
            _item.dashcamConnectionType = _cursor.getInt(_cursorIndexOfDashcamConnectionType);
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsWifiHopsEnabled);
            _item.isWifiHopsEnabled = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
            _item.isDisconnectedOnStop = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsTailgateCalibrationCompleted);
            _item.isTailgateCalibrationCompleted = _tmp_11 != 0;
            _item.dashcamConnectionCount = _cursor.getInt(_cursorIndexOfDashcamConnectionCount);
            // Rows are appended in cursor order, which is startedAt descending. Example: trips
            // starting at times 3, 1 and 2 come out as 3, 2, 1.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes after each run, while the statement stays for reruns until finalize.
          _cursor.close();
        }
      }

      // Same release-on-collection rule as in getByIdAsync: the pooled query returns only when the
      // callable is reclaimed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of every row whose isSynced is 0. The SQL has no ORDER BY, so the order of the
  // list is not specified.
  @Override
  public List<TripModel> getPendingToSync() {
    final String _sql = "SELECT * FROM Trips WHERE isSynced = 0";
    // Zero arguments: the query has no placeholders, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks it until every matching row has been copied into the
    // list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
      final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
      final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
      final int _cursorIndexOfStopLat = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLat");
      final int _cursorIndexOfStopLong = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLong");
      final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
      final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
      final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
      final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAssetAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "assetAssignment");
      final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
      final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
      final int _cursorIndexOfDashcamConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionType");
      final int _cursorIndexOfIsWifiHopsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHopsEnabled");
      final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
      final int _cursorIndexOfIsTailgateCalibrationCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTailgateCalibrationCompleted");
      final int _cursorIndexOfDashcamConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionCount");
      // Presized to the number of unsynced rows; with none, the list is empty rather than null.
      final List<TripModel> _result = new ArrayList<TripModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripModel _item;
        _item = new TripModel();
        final UUID _tmpTripId;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTripId);
        }
        _tmpTripId = VisionConverters.toUUID(_tmp);
        _item.tripId = _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripRefId)) {
          _item.tripRefId = null;
        } else {
          _item.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
        }
        final Instant _tmpStartedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        _tmpStartedAt = VisionConverters.toInstant(_tmp_1);
        _item.startedAt = _tmpStartedAt;
        final UUID _tmpDriverId;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDriverId);
        }
        _tmpDriverId = VisionConverters.toUUID(_tmp_2);
        _item.driverId = _tmpDriverId;
        _item.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
        _item.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
        _item.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
        _item.stopLat = _cursor.getDouble(_cursorIndexOfStopLat);
        _item.stopLong = _cursor.getDouble(_cursorIndexOfStopLong);
        _item.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
        _item.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
        final UUID _tmpAssetId;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAssetId);
        }
        _tmpAssetId = VisionConverters.toUUID(_tmp_3);
        _item.assetId = _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetName)) {
          _item.assetName = null;
        } else {
          _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
        final int _tmp_4;
        // Every row here was filtered on isSynced = 0, so this always reads 0 and the flag is
        // always false in this method's results.
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.isSynced = _tmp_4 != 0;
        final Instant _tmpStoppedAt;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfStoppedAt);
        }
        _tmpStoppedAt = VisionConverters.toInstant(_tmp_5);
        _item.stoppedAt = _tmpStoppedAt;
        final UUID _tmpClientId;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfClientId);
        }
        _tmpClientId = VisionConverters.toUUID(_tmp_6);
        _item.clientId = _tmpClientId;
        final UUID _tmpDashcamId;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDashcamId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfDashcamId);
        }
        _tmpDashcamId = VisionConverters.toUUID(_tmp_7);
        _item.dashcamId = _tmpDashcamId;
        _item.provider = _cursor.getInt(_cursorIndexOfProvider);
        _item.stopType = _cursor.getInt(_cursorIndexOfStopType);
        _item.startType = _cursor.getInt(_cursorIndexOfStartType);
        _item.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.assetAssignment = _cursor.getInt(_cursorIndexOfAssetAssignment);
        if (_cursor.isNull(_cursorIndexOfApiVersion)) {
          _item.apiVersion = null;
        } else {
          _item.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _item.appVersion = null;
        } else {
          _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
          _item.deviceOS = null;
        } else {
          _item.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
          _item.deviceOSVersion = null;
        } else {
          _item.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _item.deviceModel = null;
        } else {
          _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _item.deviceManufacturer = null;
        } else {
          _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
          _item.providerSdkVersion = null;
        } else {
          _item.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
        }
        _item.dashcamConnectionType = _cursor.getInt(_cursorIndexOfDashcamConnectionType);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsWifiHopsEnabled);
        _item.isWifiHopsEnabled = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
        _item.isDisconnectedOnStop = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsTailgateCalibrationCompleted);
        _item.isTailgateCalibrationCompleted = _tmp_10 != 0;
        _item.dashcamConnectionCount = _cursor.getInt(_cursorIndexOfDashcamConnectionCount);
        _result.add(_item);
      }
      // The list is a new ArrayList owned by the caller. It does not change when setPendingSynced
      // later marks these rows.
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back only after the cursor is closed, and both happen even when the
      // mapping throws.
      _statement.release();
    }
  }

  // Counts unsynced rows without loading them. At the same moment it matches the size of the list
  // getPendingToSync would return.
  @Override
  public int getPendingTripCount() {
    final String _sql = "SELECT count(*) FROM Trips WHERE isSynced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, even on an empty table, where that row holds 0. The else
      // branch returning 0 covers a cursor with no rows.
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column of this result: the count itself.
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

  // Observes the single row with the greatest startedAt across the whole table, whatever its
  // isSynced or state values.
  @Override
  public LiveData<TripModel> getLatestPendingAsync() {
    // In SQLite, NULL sorts below every value, so with DESC NULL startedAt rows come last. Such a
    // row is returned only when every row has a NULL startedAt.
    final String _sql = "SELECT * FROM Trips ORDER BY startedAt DESC LIMIT 1";
    // No placeholders, so the statement needs no binding and each rerun executes the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Trips"}, false, new Callable<TripModel>() {
      @Override
      public TripModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
          final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
          final int _cursorIndexOfStopLat = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLat");
          final int _cursorIndexOfStopLong = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLong");
          final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
          final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
          final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
          final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAssetAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "assetAssignment");
          final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
          final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
          final int _cursorIndexOfDashcamConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionType");
          final int _cursorIndexOfIsWifiHopsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHopsEnabled");
          final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
          final int _cursorIndexOfIsTailgateCalibrationCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTailgateCalibrationCompleted");
          final int _cursorIndexOfDashcamConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionCount");
          final TripModel _result;
          // An empty table gives null. After a newer trip is inserted, the next emission switches
          // to that trip.
          if (_cursor.moveToFirst()) {
            _result = new TripModel();
            final UUID _tmpTripId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTripId);
            }
            _tmpTripId = VisionConverters.toUUID(_tmp);
            _result.tripId = _tmpTripId;
            if (_cursor.isNull(_cursorIndexOfTripRefId)) {
              _result.tripRefId = null;
            } else {
              _result.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
            }
            final Instant _tmpStartedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            _tmpStartedAt = VisionConverters.toInstant(_tmp_1);
            _result.startedAt = _tmpStartedAt;
            final UUID _tmpDriverId;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDriverId);
            }
            _tmpDriverId = VisionConverters.toUUID(_tmp_2);
            _result.driverId = _tmpDriverId;
            _result.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
            _result.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
            _result.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
            _result.stopLat = _cursor.getDouble(_cursorIndexOfStopLat);
            _result.stopLong = _cursor.getDouble(_cursorIndexOfStopLong);
            _result.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
            _result.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
            final UUID _tmpAssetId;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAssetId);
            }
            _tmpAssetId = VisionConverters.toUUID(_tmp_3);
            _result.assetId = _tmpAssetId;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _result.assetName = null;
            } else {
              _result.assetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
            _result.isSynced = _tmp_4 != 0;
            final Instant _tmpStoppedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfStoppedAt);
            }
            _tmpStoppedAt = VisionConverters.toInstant(_tmp_5);
            _result.stoppedAt = _tmpStoppedAt;
            final UUID _tmpClientId;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfClientId);
            }
            _tmpClientId = VisionConverters.toUUID(_tmp_6);
            _result.clientId = _tmpClientId;
            final UUID _tmpDashcamId;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDashcamId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDashcamId);
            }
            _tmpDashcamId = VisionConverters.toUUID(_tmp_7);
            _result.dashcamId = _tmpDashcamId;
            _result.provider = _cursor.getInt(_cursorIndexOfProvider);
            _result.stopType = _cursor.getInt(_cursorIndexOfStopType);
            _result.startType = _cursor.getInt(_cursorIndexOfStartType);
            _result.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
            _result.state = _cursor.getInt(_cursorIndexOfState);
            _result.assetAssignment = _cursor.getInt(_cursorIndexOfAssetAssignment);
            if (_cursor.isNull(_cursorIndexOfApiVersion)) {
              _result.apiVersion = null;
            } else {
              _result.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _result.appVersion = null;
            } else {
              _result.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
              _result.deviceOS = null;
            } else {
              _result.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
              _result.deviceOSVersion = null;
            } else {
              _result.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _result.deviceModel = null;
            } else {
              _result.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
              _result.deviceManufacturer = null;
            } else {
              _result.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
              _result.providerSdkVersion = null;
            } else {
              _result.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
            }
            _result.dashcamConnectionType = _cursor.getInt(_cursorIndexOfDashcamConnectionType);
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsWifiHopsEnabled);
            _result.isWifiHopsEnabled = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
            _result.isDisconnectedOnStop = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsTailgateCalibrationCompleted);
            _result.isTailgateCalibrationCompleted = _tmp_10 != 0;
            _result.dashcamConnectionCount = _cursor.getInt(_cursorIndexOfDashcamConnectionCount);
          } else {
            _result = null;
          }
          // Each emission is a fresh object, so comparing emissions by reference always treats
          // them as different.
          return _result;
        } finally {
          // Only the cursor is closed here; the statement waits for finalize below.
          _cursor.close();
        }
      }

      // Returns the pooled query only once the callable is garbage-collected, as in the other
      // LiveData reads.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of the whole table in no specified order. Each call allocates a new list and new
  // TripModel objects for every row.
  @Override
  public List<TripModel> getAll() {
    final String _sql = "SELECT * FROM Trips";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before querying, so the blocking read fails fast if called from inside a suspending
    // transaction on the wrong thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
      final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
      final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
      final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
      final int _cursorIndexOfStopLat = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLat");
      final int _cursorIndexOfStopLong = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLong");
      final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
      final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
      final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
      final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
      final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
      final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAssetAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "assetAssignment");
      final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
      final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
      final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
      final int _cursorIndexOfDashcamConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionType");
      final int _cursorIndexOfIsWifiHopsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHopsEnabled");
      final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
      final int _cursorIndexOfIsTailgateCalibrationCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTailgateCalibrationCompleted");
      final int _cursorIndexOfDashcamConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionCount");
      // Presized to the full row count; on an empty table the list is empty.
      final List<TripModel> _result = new ArrayList<TripModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TripModel _item;
        _item = new TripModel();
        final UUID _tmpTripId;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTripId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTripId);
        }
        _tmpTripId = VisionConverters.toUUID(_tmp);
        _item.tripId = _tmpTripId;
        if (_cursor.isNull(_cursorIndexOfTripRefId)) {
          _item.tripRefId = null;
        } else {
          _item.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
        }
        final Instant _tmpStartedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        _tmpStartedAt = VisionConverters.toInstant(_tmp_1);
        _item.startedAt = _tmpStartedAt;
        final UUID _tmpDriverId;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDriverId);
        }
        _tmpDriverId = VisionConverters.toUUID(_tmp_2);
        _item.driverId = _tmpDriverId;
        _item.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
        _item.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
        _item.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
        _item.stopLat = _cursor.getDouble(_cursorIndexOfStopLat);
        _item.stopLong = _cursor.getDouble(_cursorIndexOfStopLong);
        _item.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
        _item.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
        final UUID _tmpAssetId;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAssetId);
        }
        _tmpAssetId = VisionConverters.toUUID(_tmp_3);
        _item.assetId = _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetName)) {
          _item.assetName = null;
        } else {
          _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.isSynced = _tmp_4 != 0;
        final Instant _tmpStoppedAt;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfStoppedAt);
        }
        _tmpStoppedAt = VisionConverters.toInstant(_tmp_5);
        _item.stoppedAt = _tmpStoppedAt;
        final UUID _tmpClientId;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfClientId);
        }
        _tmpClientId = VisionConverters.toUUID(_tmp_6);
        _item.clientId = _tmpClientId;
        final UUID _tmpDashcamId;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDashcamId)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfDashcamId);
        }
        _tmpDashcamId = VisionConverters.toUUID(_tmp_7);
        _item.dashcamId = _tmpDashcamId;
        _item.provider = _cursor.getInt(_cursorIndexOfProvider);
        _item.stopType = _cursor.getInt(_cursorIndexOfStopType);
        _item.startType = _cursor.getInt(_cursorIndexOfStartType);
        _item.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
        // state comes back as the raw stored number; no filtering on it happens in this method.
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.assetAssignment = _cursor.getInt(_cursorIndexOfAssetAssignment);
        if (_cursor.isNull(_cursorIndexOfApiVersion)) {
          _item.apiVersion = null;
        } else {
          _item.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _item.appVersion = null;
        } else {
          _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
          _item.deviceOS = null;
        } else {
          _item.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
          _item.deviceOSVersion = null;
        } else {
          _item.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _item.deviceModel = null;
        } else {
          _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
          _item.deviceManufacturer = null;
        } else {
          _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
        }
        if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
          _item.providerSdkVersion = null;
        } else {
          _item.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
        }
        _item.dashcamConnectionType = _cursor.getInt(_cursorIndexOfDashcamConnectionType);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsWifiHopsEnabled);
        _item.isWifiHopsEnabled = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
        _item.isDisconnectedOnStop = _tmp_9 != 0;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsTailgateCalibrationCompleted);
        _item.isTailgateCalibrationCompleted = _tmp_10 != 0;
        _item.dashcamConnectionCount = _cursor.getInt(_cursorIndexOfDashcamConnectionCount);
        _result.add(_item);
      }
      // The caller owns the returned list, and changes to it do not reach the database.
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, on both the normal and the exception path.
      _statement.release();
    }
  }

  // LiveData counterpart of getAll. It reruns the full-table read whenever Trips changes while
  // observed and emits a fresh list each time.
  @Override
  public LiveData<List<TripModel>> getAllAsync() {
    final String _sql = "SELECT * FROM Trips";
    // Acquired once here and reused by every rerun until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Every write in this class touches Trips, so each insert, update, delete or bulk update
    // triggers a full reload of this list for active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Trips"}, false, new Callable<List<TripModel>>() {
      @Override
      public List<TripModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTripRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripRefId");
          final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
          final int _cursorIndexOfDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "driverId");
          final int _cursorIndexOfDurationInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInMinutes");
          final int _cursorIndexOfStartLat = CursorUtil.getColumnIndexOrThrow(_cursor, "startLat");
          final int _cursorIndexOfStartLong = CursorUtil.getColumnIndexOrThrow(_cursor, "startLong");
          final int _cursorIndexOfStopLat = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLat");
          final int _cursorIndexOfStopLong = CursorUtil.getColumnIndexOrThrow(_cursor, "stopLong");
          final int _cursorIndexOfTotalEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEventCount");
          final int _cursorIndexOfDistanceInKMs = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInKMs");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
          final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
          final int _cursorIndexOfStoppedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stoppedAt");
          final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
          final int _cursorIndexOfDashcamId = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamId");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfStopType = CursorUtil.getColumnIndexOrThrow(_cursor, "stopType");
          final int _cursorIndexOfStartType = CursorUtil.getColumnIndexOrThrow(_cursor, "startType");
          final int _cursorIndexOfMountWarning = CursorUtil.getColumnIndexOrThrow(_cursor, "mountWarning");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAssetAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "assetAssignment");
          final int _cursorIndexOfApiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "apiVersion");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfDeviceOS = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOS");
          final int _cursorIndexOfDeviceOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOSVersion");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceManufacturer");
          final int _cursorIndexOfProviderSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "providerSdkVersion");
          final int _cursorIndexOfDashcamConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionType");
          final int _cursorIndexOfIsWifiHopsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isWifiHopsEnabled");
          final int _cursorIndexOfIsDisconnectedOnStop = CursorUtil.getColumnIndexOrThrow(_cursor, "isDisconnectedOnStop");
          final int _cursorIndexOfIsTailgateCalibrationCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTailgateCalibrationCompleted");
          final int _cursorIndexOfDashcamConnectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "dashcamConnectionCount");
          // The list size follows the current row count on each run, so an empty table emits an
          // empty list.
          final List<TripModel> _result = new ArrayList<TripModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TripModel _item;
            _item = new TripModel();
            final UUID _tmpTripId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTripId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTripId);
            }
            _tmpTripId = VisionConverters.toUUID(_tmp);
            _item.tripId = _tmpTripId;
            if (_cursor.isNull(_cursorIndexOfTripRefId)) {
              _item.tripRefId = null;
            } else {
              _item.tripRefId = _cursor.getString(_cursorIndexOfTripRefId);
            }
            final Instant _tmpStartedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfStartedAt);
            }
            _tmpStartedAt = VisionConverters.toInstant(_tmp_1);
            _item.startedAt = _tmpStartedAt;
            final UUID _tmpDriverId;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDriverId);
            }
            _tmpDriverId = VisionConverters.toUUID(_tmp_2);
            _item.driverId = _tmpDriverId;
            _item.durationInMinutes = _cursor.getDouble(_cursorIndexOfDurationInMinutes);
            _item.startLat = _cursor.getDouble(_cursorIndexOfStartLat);
            _item.startLong = _cursor.getDouble(_cursorIndexOfStartLong);
            _item.stopLat = _cursor.getDouble(_cursorIndexOfStopLat);
            _item.stopLong = _cursor.getDouble(_cursorIndexOfStopLong);
            _item.totalEventCount = _cursor.getInt(_cursorIndexOfTotalEventCount);
            _item.distanceInKMs = _cursor.getDouble(_cursorIndexOfDistanceInKMs);
            final UUID _tmpAssetId;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAssetId);
            }
            _tmpAssetId = VisionConverters.toUUID(_tmp_3);
            _item.assetId = _tmpAssetId;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _item.assetName = null;
            } else {
              _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSynced);
            _item.isSynced = _tmp_4 != 0;
            final Instant _tmpStoppedAt;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfStoppedAt);
            }
            _tmpStoppedAt = VisionConverters.toInstant(_tmp_5);
            _item.stoppedAt = _tmpStoppedAt;
            final UUID _tmpClientId;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfClientId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfClientId);
            }
            _tmpClientId = VisionConverters.toUUID(_tmp_6);
            _item.clientId = _tmpClientId;
            final UUID _tmpDashcamId;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDashcamId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDashcamId);
            }
            _tmpDashcamId = VisionConverters.toUUID(_tmp_7);
            _item.dashcamId = _tmpDashcamId;
            _item.provider = _cursor.getInt(_cursorIndexOfProvider);
            _item.stopType = _cursor.getInt(_cursorIndexOfStopType);
            _item.startType = _cursor.getInt(_cursorIndexOfStartType);
            _item.mountWarning = _cursor.getInt(_cursorIndexOfMountWarning);
            _item.state = _cursor.getInt(_cursorIndexOfState);
            _item.assetAssignment = _cursor.getInt(_cursorIndexOfAssetAssignment);
            if (_cursor.isNull(_cursorIndexOfApiVersion)) {
              _item.apiVersion = null;
            } else {
              _item.apiVersion = _cursor.getString(_cursorIndexOfApiVersion);
            }
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _item.appVersion = null;
            } else {
              _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOS)) {
              _item.deviceOS = null;
            } else {
              _item.deviceOS = _cursor.getString(_cursorIndexOfDeviceOS);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceOSVersion)) {
              _item.deviceOSVersion = null;
            } else {
              _item.deviceOSVersion = _cursor.getString(_cursorIndexOfDeviceOSVersion);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _item.deviceModel = null;
            } else {
              _item.deviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
              _item.deviceManufacturer = null;
            } else {
              _item.deviceManufacturer = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfProviderSdkVersion)) {
              _item.providerSdkVersion = null;
            } else {
              _item.providerSdkVersion = _cursor.getString(_cursorIndexOfProviderSdkVersion);
            }
            _item.dashcamConnectionType = _cursor.getInt(_cursorIndexOfDashcamConnectionType);
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsWifiHopsEnabled);
            _item.isWifiHopsEnabled = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsDisconnectedOnStop);
            _item.isDisconnectedOnStop = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsTailgateCalibrationCompleted);
            _item.isTailgateCalibrationCompleted = _tmp_10 != 0;
            _item.dashcamConnectionCount = _cursor.getInt(_cursorIndexOfDashcamConnectionCount);
            _result.add(_item);
          }
          // Each rerun returns a new list, so observers get a new object on every change rather
          // than an updated one.
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement is kept for the next.
          _cursor.close();
        }
      }

      // The statement stays held until the garbage collector reclaims this callable, then goes
      // back to the pool here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // An empty list tells Room that this DAO needs no converter instances supplied when the database
  // is built. The conversions above call VisionConverters statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
