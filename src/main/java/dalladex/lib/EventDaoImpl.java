package dalladex.lib;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Fields of EventDaoImpl: the database handle, the type converter, and the insert, update
// and prepared statement holders used for events, trips, DVR requests, tiles, failed HTTP
// requests, and related records.
public final class EventDaoImpl extends FailedRequestDao {
  /**
   * The converter is created per DAO instance, so every adapter and query in this DAO uses this
   * one instance.
   */
  public final DaoTypeConverters __daoTypeConverters = new DaoTypeConverters();

  /**
   * All adapters and shared statements below compile against this handle. They are only valid for
   * the database they were built from.
   */
  public final RoomDatabase __db;

  /**
   * Each insertion adapter binds an entity's fields into one cached INSERT statement, which is
   * reused for every insert of that type.
   */
  public final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  public final EntityInsertionAdapter<EventVideo> __insertionAdapterOfEventVideo;

  public final EntityInsertionAdapter<TripAttribute> __insertionAdapterOfTripAttribute;

  public final EntityInsertionAdapter<DVRRequest> __insertionAdapterOfDVRRequest;

  public final EntityInsertionAdapter<LMTileInfo> __insertionAdapterOfLMTileInfo;

  public final EntityInsertionAdapter<FailedHTTPRequest> __insertionAdapterOfFailedHTTPRequest;

  public final EntityInsertionAdapter<WIFIAccessPoint> __insertionAdapterOfWIFIAccessPoint;

  public final EntityInsertionAdapter<DriverLanguageCode> __insertionAdapterOfDriverLanguageCode;

  public final EntityInsertionAdapter<EnginePerformanceStats> __insertionAdapterOfEnginePerformanceStats;

  public final EntityInsertionAdapter<PushNotification> __insertionAdapterOfPushNotification;

  /**
   * Only these four entity types have whole-entity update adapters. Changes to any other table go
   * through the prepared statements below.
   */
  public final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  public final EntityDeletionOrUpdateAdapter<DVRRequest> __updateAdapterOfDVRRequest;

  public final EntityDeletionOrUpdateAdapter<FailedHTTPRequest> __updateAdapterOfFailedHTTPRequest;

  public final EntityDeletionOrUpdateAdapter<EnginePerformanceStats> __updateAdapterOfEnginePerformanceStats;

  /**
   * A SharedSQLiteStatement keeps one compiled statement for reuse. Every acquire must be paired
   * with a release, or later callers stop reusing it. A caller that finds it in use gets a
   * separate statement instead.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateAttributes;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTripOdometer;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTrip;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTripCorrectedFromStrayVideoIds;

  public final SharedSQLiteStatement __preparedStmtOfMarkGeneratedPushNotificationDeleted;

  public final SharedSQLiteStatement __preparedStmtOfMarkEventVideoFileDeleted;

  public final SharedSQLiteStatement __preparedStmtOfMarkEventVideoGenerated;

  public final SharedSQLiteStatement __preparedStmtOfMarkTripAttribuateGenerated;

  public final SharedSQLiteStatement __preparedStmtOfMarkEventsUploaded;

  public final SharedSQLiteStatement __preparedStmtOfMarkEventVideosUploaded;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventVideoByFileName;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventVideoByEventIndex;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventVideoByEventIndexAndVideoPath;

  public final SharedSQLiteStatement __preparedStmtOfDeleteGeneratedEventVideoByEventIndex;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTripByAttributeIdStatement;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTripDVRRequest;

  /**
   * This holder is separate from the one without the suffix, despite the shared name. The two wrap
   * different statements and cannot be swapped for each other.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteTripByAttributeIdStatement_1;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTripAttributeById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAnnotationsForTrip;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTripEventDvrRequest;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventsForTripId;

  public final SharedSQLiteStatement __preparedStmtOfMarkEventDVRRequestDeleted;

  public final SharedSQLiteStatement __preparedStmtOfDeleteDriverEventDVRRequest;

  public final SharedSQLiteStatement __preparedStmtOfDeleteEventDVRRequestsForTripId;

  public final SharedSQLiteStatement __preparedStmtOfDeletePushNotifications;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTilesForCameraPath;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTileInfoById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFailedHttpRequestById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFailedHttpRequestsBefore;

  /**
   * This holder is likewise distinct from the unsuffixed one. Each call site must use the holder
   * matching its own query.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteFailedHttpRequestsBefore_1;

  public final SharedSQLiteStatement __preparedStmtOfMarkWifiAccessPointDeleted;

  public final SharedSQLiteStatement __preparedStmtOfMarkDriverLanguageCodeDeleted;

  public final SharedSQLiteStatement __preparedStmtOfDeleteDriverLanguageCodesBefore;
}
