/*
 * Shared write path for data services: insert, update and delete each hand the call to the
 * database's write executor and return at once. A failure on that thread is logged with the table
 * name. Reads and deleteAll are left to concrete subclasses.
 */
package com.gallania.vision.utils;

import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.db.VisionDatabase;

public abstract class BaseDaoServiceImplementation <TModel, TDao extends BaseDao<TModel>> implements BaseDaoService<TModel>{
    protected TDao dao;
    /**
     * The constructor does not set this, so it has to be assigned before a failing write reaches a
     * catch block.
     */
    protected VisionLog logger;
    protected String tableName;

    public BaseDaoServiceImplementation(TDao dao, String tableName) {
        this.dao = dao;
        this.tableName = tableName;
    }

    @Override
    public boolean insert(TModel... objects) {
        // The DAO call runs later on the shared executor, so an exception is only logged and never
        // reaches the caller.
        VisionDatabase.databaseWriteExecutor.execute(() -> {
            try {
                dao.insert(objects);
            } catch (Exception e) {
                logger.error(e, "Error saving " + tableName);
            }
        });

        // True only means the write was queued, not that it succeeded; update and delete behave
        // the same way.
        return true;
    }

    @Override
    public boolean update(TModel... objects) {
        VisionDatabase.databaseWriteExecutor.execute(() -> {
            try {
                dao.update(objects);
            } catch (Exception e) {
                logger.error(e, "Error updating " + tableName);
            }
        });

        return true;
    }

    @Override
    public boolean delete(TModel... objects)  {
        VisionDatabase.databaseWriteExecutor.execute(() -> {
            try {
                dao.delete(objects);
            } catch (Exception e) {
                logger.error(e, "Error deleting " + tableName);
            }
        });

        return true;
    }
}
