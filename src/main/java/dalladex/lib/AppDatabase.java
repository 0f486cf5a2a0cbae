package dalladex.lib;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.io.File;

/**
 * The SDK's Room database (trips, events, event videos, DVR requests, files, tiles, failed
 * requests, push notifications and stats). AppDatabase_Impl holds the schema and builds the DAOs;
 * the static accessors open the one process-wide instance on first use. Its file is "dalladex_db" in
 * the SDK's directory, next to its -wal and -shm companions (DbCleanUpUtil leaves those three alone).
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "dalladex_db";

    private static volatile AppDatabase instance;

    public abstract StringListSource audioAlertDao();

    public abstract BaseComponent downloadedSoftwareDao();

    public abstract CleanUpDao dbCleanUpDao();

    public abstract TripUploadDao dataUploadServiceDao();

    public abstract EventDao dao();

    public abstract FileInfoDao fileDAO();

    public abstract LanguagePackDao languagePackDao();

    public abstract RecordedFileDao recordedFileAccessObject();

    public abstract RouteFileSource routeFileDAO();

    public abstract AbstractFrameHandler syncDao();

    public abstract TripDao tripDAO();

    public abstract TimeoutListener getSnapshotDao();

    // The check outside the lock avoids synchronizing once the instance is set; the check inside
    // it stops two threads from each building one.
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    Context appContext = context.getApplicationContext();
                    instance = Room.databaseBuilder(appContext, AppDatabase.class, databaseFile(appContext).getAbsolutePath())
                            .build();
                }
            }
        }
        return instance;
    }

    public static File databaseFile(Context context) {
        return new File(DeviceUtil.getDalladexDir(context), DATABASE_NAME);
    }

    public static EventDao getDao(Context context) {
        return getInstance(context).dao();
    }

    public static FileInfoDao getFileDao(Context context) {
        return getInstance(context).fileDAO();
    }

    public static RecordedFileDao getRecordedFileAccessObj(Context context) {
        return getInstance(context).recordedFileAccessObject();
    }

    public static TripDao getTripDAO(Context context) {
        return getInstance(context).tripDAO();
    }

    public static LanguagePackDao getLanguagePackDao(Context context) {
        return getInstance(context).languagePackDao();
    }

    public static CustomAudioAlertDao getAudioAlertDao(Context context) {
        return (CustomAudioAlertDao) getInstance(context).audioAlertDao();
    }

    /**
     * Bytes on disk of the database file with its write-ahead log and shared-memory file.
     */
    public static long getDBSize(Context context) {
        File db = databaseFile(context.getApplicationContext());
        return db.length() + new File(db.getPath() + "-wal").length() + new File(db.getPath() + "-shm").length();
    }
}
