/*
 * Opens an event SQLite database by name and version, and upgrades the existing table by adding
 * columns. onCreate does nothing, so a new database file gets no table from this helper. onUpgrade
 * acts only for schema variant 1 and runs cumulative steps: version 2 adds 8 columns and version 3
 * adds 11. Going from 1 to 3 therefore runs both steps, 19 ALTERs, while going from 2 runs only
 * the 11 in the second step. SQLiteOpenHelper runs onUpgrade in a transaction, so if any statement
 * throws, nothing is committed and the stored version stays old.
 */
package dalladex.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class EventDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Selects the migration path; any value other than 1 upgrades the version number with no
     * schema change.
     */
    public int _schemaVariant;
    /**
     * Spliced directly into every ALTER statement, so it must be a plain table name.
     */
    public String _tableName;
    public EventDatabaseHelper(Context context, String databaseName, String tableCreateStmt, int dbVersion, int schemaVariant, String tableName) {
        super(context, databaseName, null, dbVersion);
        _schemaVariant = schemaVariant;
        _tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //Executes when DB file not found
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        //Check oldVersion values and update accordingly
        if(_schemaVariant==1){
            // Each ADD COLUMN fails with a duplicate-column error if the column already exists, so
            // this step assumes a table at version 1 layout. Existing rows take each column's
            // DEFAULT value, for example UPLOAD_NEED 1 and evnt_val -1.
            if (oldVersion < 2) {
                String lm_add_table_s1 = "ALTER TABLE "+_tableName+" ADD COLUMN UPLOAD_NEED INTEGER DEFAULT 1;";
                String lm_add_table_s2 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_type TEXT DEFAULT OLD;";
                String lm_add_table_s3 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_vio_val INTEGER DEFAULT -1;";
                String lm_add_table_s4 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_val INTEGER DEFAULT -1;";
                String lm_add_table_s5 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_TS TEXT DEFAULT OLD";
                String lm_add_table_s6 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_lat FLOAT DEFAULT 0;";
                String lm_add_table_s7 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_lon FLOAT DEFAULT 0;";
                String lm_add_table_s8 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_bearing FLOAT DEFAULT 0;";
                // db's declared type is SQLiteDatabase, so this test is false for every non-null
                // db and each statement runs through SQLiteInstrumentation.execSQL.
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s1);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s1 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s2);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s2 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s3);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s3 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s4);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s4 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s5);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s5 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s6);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s6 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s7);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s7 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s8);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s8 );
            }

            // Runs after the version 2 step when upgrading from 1, because it uses < rather than
            // ==. Its eleven columns are added in this order; existing rows get the defaults, for
            // example mp4_attempt_count 0 and event_abs_ts '0'.
            if (oldVersion < 3) {
                String lm_add_table_s9 = "ALTER TABLE "+_tableName+" ADD COLUMN bucket_name TEXT DEFAULT OLD;";
                String lm_add_table_s10 = "ALTER TABLE "+_tableName+" ADD COLUMN event_end_ts TEXT DEFAULT '';";
                String lm_add_table_s11 = "ALTER TABLE "+_tableName+" ADD COLUMN event_vid_generated INTEGER DEFAULT -1;";
                String lm_add_table_s12 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_resolution INTEGER DEFAULT 0;";
                String lm_add_table_s13 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_bitrate INTEGER DEFAULT 1;";
                String lm_add_table_s14 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_metric INTEGER DEFAULT 0;";
                String lm_add_table_s15 = "ALTER TABLE "+_tableName+" ADD COLUMN evnt_extra_ins TEXT DEFAULT '';";
                String lm_add_table_s16 = "ALTER TABLE "+_tableName+" ADD COLUMN trip_doc_name TEXT DEFAULT '';";
                String lm_add_table_s17 = "ALTER TABLE "+_tableName+" ADD COLUMN mp4_attempt_count INTEGER DEFAULT 0;";
                String lm_add_table_s18 = "ALTER TABLE "+_tableName+" ADD COLUMN event_abs_ts TEXT DEFAULT '0';";
                String lm_add_table_s19 = "ALTER TABLE "+_tableName+" ADD COLUMN ins_text_time_zone TEXT DEFAULT '0';";
                // Same dispatch as in the version 2 step: any non-null db goes through
                // SQLiteInstrumentation.execSQL.
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s9);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s9 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s10);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s10 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s11);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s11 );

                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s12);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s12 );

                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s13);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s13 );

                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s14);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s14 );

                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s15);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s15 );

                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s16);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s16 );

                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s17);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s17 );

                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s18);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s18 );
                if(!(db instanceof SQLiteDatabase))
                    db.execSQL(lm_add_table_s19);
                else
                    SQLiteInstrumentation.execSQL( db, lm_add_table_s19 );
            }
        }
    }
}
