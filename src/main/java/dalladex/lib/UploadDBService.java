package dalladex.lib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A "database" upload request (push): the SDK's database file goes to the request's upload link through
 * FileUploadOnDemandService.
 */
public class UploadDBService {

    /**
     * notificationData must carry "uploadLink". Only the database file's name, not its full path,
     * is sent as relativePath.
     */
    public static void start(Context context, Bundle notificationData) {
        // Writes the WAL back into the database file first, so the uploaded file holds every committed row.
        AppDatabase.getInstance(context).getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(FULL)").close();
        Intent intent = new Intent(context, FileUploadOnDemandService.class);
        intent.putExtra("relativePath", AppDatabase.databaseFile(context).getName());
        intent.putExtra("uploadLink", notificationData.getString("uploadLink"));
        context.startService(intent);
    }
}
