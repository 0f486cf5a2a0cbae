/*
 * Room data-access code for the snapshots table. The constructor builds an insert adapter that
 * binds the 32 columns of a Snapshot by position, a delete-by-id adapter and two shared delete
 * statements; deleteOlderStatement is the one kept in a field. onTimeout, the TimeoutListener
 * callback, uses it to drop every snapshot older than the timestamp it receives. That delete runs
 * inside a transaction on the RoomDatabase passed in.
 */
package dalladex.lib;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SnapshotDao extends TimeoutListener {
   public final RoomDatabase database;
   /**
    * Reusable compiled statement that removes rows older than a cutoff; each acquire must be
    * paired with a release.
    */
   public final SharedSQLiteStatement deleteOlderStatement;

   public SnapshotDao(RoomDatabase database) {
      this.database = database;
      // The binding order must match the column list in createQuery: index 1 is id, 2 to 24 are
      // the scalar fields, and 25 to 32 are the flattened location.
      new EntityInsertionAdapter<Snapshot>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Snapshot snapshot) {
            // id is bound unchanged; the query's nullif turns a 0 into NULL.
            statement.bindLong(1, snapshot.id);
            String type = snapshot.type;
            // Each nullable String column binds NULL, not an empty string, when its field is null.
            if (type == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, type);
            }
            String eventType = snapshot.eventType;
            if (eventType == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, eventType);
            }
            String sequenceId = snapshot.sequenceId;
            if (sequenceId == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, sequenceId);
            }
            String tripId = snapshot.tripId;
            if (tripId == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, tripId);
            }
            statement.bindLong(6, snapshot.timestamp);
            // The boolean is stored as 1 or 0.
            statement.bindLong(7, (long) (snapshot.ignitionStatus ? 1 : 0));
            Float distance = snapshot.distance;
            if (distance == null) {
               statement.bindNull(8);
            } else {
               // The Float is widened to a double, the only floating-point binding the statement
               // offers.
               statement.bindDouble(8, distance.floatValue());
            }
            Integer tripEventIndex = snapshot.tripEventIndex;
            if (tripEventIndex == null) {
               statement.bindNull(9);
            } else {
               // Boxed Integers are bound as longs, or as NULL when absent.
               statement.bindLong(9, tripEventIndex.intValue());
            }
            String fuelStatusRawBase64 = snapshot.fuelStatusRawBase64;
            if (fuelStatusRawBase64 == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, fuelStatusRawBase64);
            }
            String mcc = snapshot.mcc;
            if (mcc == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, mcc);
            }
            String mnc = snapshot.mnc;
            if (mnc == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, mnc);
            }
            String rideCamPlusPlan = snapshot.rideCamPlusPlan;
            if (rideCamPlusPlan == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, rideCamPlusPlan);
            }
            String networkType = snapshot.networkType;
            if (networkType == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, networkType);
            }
            Integer noOfFilesToUpload = snapshot.noOfFilesToUpload;
            if (noOfFilesToUpload == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, noOfFilesToUpload.intValue());
            }
            Integer noOfTripsToUpload = snapshot.noOfTripsToUpload;
            if (noOfTripsToUpload == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, noOfTripsToUpload.intValue());
            }
            String softwareId = snapshot.softwareId;
            if (softwareId == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, softwareId);
            }
            String toBeDownloadedVersion = snapshot.toBeDownloadedVersion;
            if (toBeDownloadedVersion == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, toBeDownloadedVersion);
            }
            String downloadedVersion = snapshot.downloadedVersion;
            if (downloadedVersion == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, downloadedVersion);
            }
            String currentRunningVersion = snapshot.currentRunningVersion;
            if (currentRunningVersion == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, currentRunningVersion);
            }
            String toBeInstalledVersion = snapshot.toBeInstalledVersion;
            if (toBeInstalledVersion == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, toBeInstalledVersion);
            }
            String currentSDCardStatus = snapshot.currentSDCardStatus;
            if (currentSDCardStatus == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, currentSDCardStatus);
            }
            String languageCodeUsed = snapshot.languageCodeUsed;
            if (languageCodeUsed == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, languageCodeUsed);
            }
            String mediaType = snapshot.DVRWriteExceptionMediaType;
            if (mediaType == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, mediaType);
            }
            LMLocation location = snapshot.location;
            // A null location sets all eight location columns to NULL; a present one writes every
            // column, with hasSpeed as 1 or 0.
            if (location != null) {
               statement.bindDouble(25, location.longitude);
               statement.bindDouble(26, location.latitude);
               statement.bindDouble(27, location.speed);
               statement.bindDouble(28, location.bearing);
               statement.bindDouble(29, location.altitude);
               statement.bindDouble(30, location.accuracy);
               statement.bindLong(31, (long) (location.hasSpeed ? 1 : 0));
               statement.bindLong(32, location.timestamp);
            } else {
               statement.bindNull(25);
               statement.bindNull(26);
               statement.bindNull(27);
               statement.bindNull(28);
               statement.bindNull(29);
               statement.bindNull(30);
               statement.bindNull(31);
               statement.bindNull(32);
            }
         }

         @Override
         public String createQuery() {
            // INSERT OR ABORT makes a constraint conflict fail the statement rather than replace
            // the row; nullif(?, 0) stores an id of 0 as NULL instead of 0.
            return "INSERT OR ABORT INTO `snapshots` (`id`,`type`,`event_type`,`sequence_id`,`trip_id`,`timestamp`,`ignition_status`,`distance`,`trip_event_index`,`fuelStatusRawBase64`,`mcc`,`mnc`,`rideCamPlusPlan`,`networkType`,`noOfFilesToUpload`,`noOfTripsToUpload`,`softwareId`,`toBeDownloadedVersion`,`downloadedVersion`,`currentRunningVersion`,`toBeInstalledVersion`,`currentSDCardStatus`,`languageCodeUsed`,`DVRWriteExceptionMediaType`,`location_longitude`,`location_latitude`,`location_speed`,`location_bearing`,`location_altitude`,`location_accuracy`,`location_hasSpeed`,`location_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      new EntityDeletionOrUpdateAdapter<Snapshot>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Snapshot snapshot) {
            // Only the primary key is bound, matching the single placeholder in the delete.
            statement.bindLong(1, snapshot.id);
         }

         @Override
         public String createQuery() {
            return "DELETE FROM `snapshots` WHERE `id` = ?";
         }
      };
      deleteOlderStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // The comparison is strict: with a cutoff of 1000, a row stamped 999 is removed and
            // one stamped 1000 stays.
            return "delete from snapshots where timestamp < ?";
         }
      };
      new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "delete from snapshots";
         }
      };
   }

   @Override
   public void onTimeout(long timestamp) {
      // Room throws here if this is called from inside a suspending transaction.
      database.assertNotSuspendingTransaction();
      // The shared statement is handed out by acquire and bound afresh with the cutoff on each
      // call.
      SupportSQLiteStatement statement = deleteOlderStatement.acquire();
      statement.bindLong(1, timestamp);
      // The delete has its own transaction; setTransactionSuccessful is reached only if
      // executeUpdateDelete returns, so a failure rolls the delete back.
      database.beginTransaction();
      try {
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         // The finally block ends the transaction and hands the statement back to the shared
         // holder even when the delete throws.
         database.endTransaction();
         deleteOlderStatement.release(statement);
      }
   }
}
