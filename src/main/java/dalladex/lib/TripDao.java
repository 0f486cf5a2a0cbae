/*
 * Room-style data access for trips, their metadata and samples, mostly declared abstract. The two
 * concrete writes reach into TripDaoImpl for its database, insertion adapter and shared delete
 * statement. Each one asserts it is not inside a suspending transaction and then runs in a
 * transaction that is committed only if the write completes.
 */
package dalladex.lib;

import android.database.sqlite.SQLiteFullException;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Concrete methods here cast this to TripDaoImpl, so no other subclass may be used.
 */
public abstract class TripDao {
    public abstract void clearSamples(String tripId);

    public abstract void clearTrip(String tripId) throws SQLiteFullException;

    public abstract void deleteMetadata(String tripId) throws SQLiteFullException;

    public abstract Trip getTripById(String tripId) throws SQLiteFullException;

    public abstract void insertMetadata(TripMetadata tripMetadata) throws SQLiteFullException;

    public abstract void insertSample(String tripId, float value, long timestamp);

    public abstract void updateTripStatus(String tripId, int status) throws SQLiteFullException;

    public abstract void markTripFinished(String tripId);

    public abstract void dropTrip(String tripId);

    public abstract void updateUploadedDevice(String tripId, String deviceId);

    public abstract void updateNextUpdateTime(String tripId, long timestamp);

    public abstract List<String> getUnfinishedTripIds(String deviceId);

    public abstract String getAssetId(String tripId);

    public abstract String getFleetId(String tripId);

    /**
     * An exception from the insert skips setTransactionSuccessful, so endTransaction in finally
     * rolls the insert back.
     */
    public void insertTrip(Trip trip) {
        TripDaoImpl dao = (TripDaoImpl) this;
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            dao.tripInsertionAdapter.insert(trip);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    public void deleteTripById(String tripId) {
        TripDaoImpl dao = (TripDaoImpl) this;
        dao.database.assertNotSuspendingTransaction();
        // The statement comes from a shared pool and is released in finally after the transaction
        // ends, so it goes back to the pool even on failure; a null tripId is bound as SQL NULL.
        SupportSQLiteStatement statement = dao.deleteTripStatement.acquire();
        if (tripId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tripId);
        }
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.deleteTripStatement.release(statement);
        }
    }
}
