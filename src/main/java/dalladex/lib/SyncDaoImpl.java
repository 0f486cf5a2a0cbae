package dalladex.lib;

import androidx.room.RoomDatabase;

/**
 * Room DAO over the sync tables, bound to the database that built it.
 */
public final class SyncDaoImpl extends AbstractFrameHandler {
  /**
   * The database that built this DAO, set once and never replaced.
   */
  public final RoomDatabase __db;

  public SyncDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
