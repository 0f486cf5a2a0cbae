/*
 * Opens the app's SQLite database and upgrades one table, the one named by the TABLE_EVENT
 * argument, by adding columns as the stored version rises. onCreate runs no statements; onUpgrade
 * only issues ALTER TABLE statements against that table. Each step is guarded by oldVersion, so an
 * upgrade from version 1 to 4 applies steps 2, 3 and 4 in that order, while one from 3 applies
 * only step 4. Every statement goes through SQLiteInstrumentation.execSQL when the database is an
 * SQLiteDatabase, and through the plain execSQL otherwise.
 */
package dalladex.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Name of the table that every upgrade step alters; it is set from TABLE_EVENT.
     */
    public final String tableName;

    public AppDatabaseHelper(Context context, String DATABASE_NAME, String o,
                             int DATABASE_VERSION, String TABLE_NAME, String EVENTS_TABLE_NAME,
                             String TABLE_USER_DEVICE_DATA, String TABLE_USER_DEVICE_SETTINGS_DATA, String TABLE_USER,
                             String TABLE_EVENT, String TABLE_APP_LOGS_INFO, String SNAPSHOTS_TABLE_NAME) {
        // A null cursor factory gives the default cursors; a stored version lower than
        // DATABASE_VERSION is what makes SQLiteOpenHelper call onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.tableName = TABLE_EVENT;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The steps are separate ifs, not else-ifs, so a database several versions behind gets
        // every missing column in ascending order.
        if (oldVersion < 2) {
            // Rows that already exist read 0 in the new column.
            String sql = "ALTER TABLE " + this.tableName + " ADD COLUMN cam_serial_num TEXT DEFAULT 0;";
            if (sqLiteDatabase instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(sqLiteDatabase,sql);
            } else
                sqLiteDatabase.execSQL(sql);
        }
        if (oldVersion < 3) {
            // Rows from before version 3 get an empty string in this column.
            String sql = "ALTER TABLE " + this.tableName + " ADD COLUMN event_external_str_info TEXT DEFAULT '';";
            if (sqLiteDatabase instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(sqLiteDatabase,sql);
            } else

                sqLiteDatabase.execSQL(sql);
        }
        // Version 4 adds three TEXT columns that start as NULL for existing rows; each is its own
        // ALTER statement because SQLite's ADD COLUMN adds one column at a time.
        if (oldVersion < 4) {
            // New column mp4Stats
            String createColumnMp4Stats = "ALTER TABLE " + tableName + " ADD COLUMN mp4Stats TEXT DEFAULT NULL;";
            if (sqLiteDatabase instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(sqLiteDatabase,createColumnMp4Stats);
            } else
                sqLiteDatabase.execSQL(createColumnMp4Stats);

            // New column s3UploadStats
            String createColumnS3UploadStats = "ALTER TABLE " + tableName + " ADD COLUMN s3UploadStats TEXT DEFAULT NULL;";
            if (sqLiteDatabase instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(sqLiteDatabase,createColumnS3UploadStats);
            } else
                sqLiteDatabase.execSQL(createColumnS3UploadStats);

            // New column tripUploadStats
            String createColumnTripUploadStats = "ALTER TABLE " + tableName + " ADD COLUMN tripUploadStats TEXT DEFAULT NULL;";
            if (sqLiteDatabase instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(sqLiteDatabase,createColumnTripUploadStats);
            } else
                sqLiteDatabase.execSQL(createColumnTripUploadStats);
        }
    }

}
