package dalladex.lib;

import android.content.Context;

import java.io.File;

/** File removal that records a failure in the SDK log under the caller's tag and event. */
public class FileHelper {
    public static boolean deleteFile(File file, Context context, String tag, String event) {
        // A file that does not exist counts as deleted. Only a failed delete of an existing file
        // logs and returns false.
        boolean deleted = !file.exists() || file.delete();
        if (!deleted) {
            AppLogger.getInstance(context).log(tag, event, "could not delete " + file.getPath(), 2);
        }
        return deleted;
    }
}
