/*
 * Sets up Room's insert adapter and delete statement for the downloaded_software table on the
 * given database.
 */
package dalladex.lib;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DownloadedSoftwareDao extends BaseComponent {

  public DownloadedSoftwareDao(final RoomDatabase __db) {
    // Binds the eight columns by position in the same order as the INSERT column list below. Each
    // string field binds SQL NULL when it is null.
    new EntityInsertionAdapter<DownloadedSoftware>(__db) {
      @Override
      public void bind(SupportSQLiteStatement _stmt, DownloadedSoftware value) {
        if (value.softwareId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, value.softwareId);
        }
        if (value.semver == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, value.semver);
        }
        if (value.deviceModel == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, value.deviceModel);
        }
        if (value.downloadLink == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindString(4, value.downloadLink);
        }
        if (value.createdAt == null) {
          _stmt.bindNull(5);
        } else {
          _stmt.bindString(5, value.createdAt);
        }
        // SQLite has no boolean type, so globally_approved is stored as 1 or 0.
        final int _tmp = value.globallyApproved ? 1 : 0;
        _stmt.bindLong(6, _tmp);
        if (value.approvedAt == null) {
          _stmt.bindNull(7);
        } else {
          _stmt.bindString(7, value.approvedAt);
        }
        if (value.filePath == null) {
          _stmt.bindNull(8);
        } else {
          _stmt.bindString(8, value.filePath);
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose key conflicts with an existing row overwrite that row
        // instead of failing.
        final String _query = "INSERT OR REPLACE INTO `downloaded_software` (`software_id`,`semver`,`device_model`,`download_link`,`created_at`,`globally_approved`,`approved_at`,`file_path`) VALUES (?,?,?,?,?,?,?,?)";
        return _query;
      }
    };

    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the rows whose software_id equals the single bound argument.
        final String _query = "delete from downloaded_software where software_id =  ?";
        return _query;
      }
    };
  }
}
