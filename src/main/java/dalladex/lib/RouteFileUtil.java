/*
 * Handles route files: it finds or creates the working directory for uncompressed routes and turns
 * a finished route file into a compressed cache copy that the DAO marks ready for upload. The
 * outcome goes to an optional callback, and the source file is deleted in every case.
 */
package dalladex.lib;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class RouteFileUtil {

    /**
     * mkdirs' result is not checked; the isDirectory test below catches both a failed creation and
     * a path that is a plain file, and either case returns null, so callers must handle null.
     */
    public static String getRouteDirectory(Context context) {
        File dir = new File(DeviceUtil.getDalladexDir(context) + File.separator + "uncompressed_route");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!dir.isDirectory()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    public static void compressAndTagRoute(Context context, File routeFile, FileInfoDao dao,
                                           final ISuccessFailure callback) {
        File compressedFile;
        try {
            byte[] compressedBytes = FileUtils.compressFile(routeFile);

            // The compressed copy keeps the route file's name, placed in the cache area.
            compressedFile = FileUtils.getCacheFile(context, routeFile.getName());
            FileUtils.writeBytes(compressedBytes, compressedFile);
            dao.setReady(compressedFile.getAbsolutePath(), compressedFile.getName());
            AppLogger.get(context).log("RouteFileWriterUtil", "generateCompressedRouteFileAndTagForUpload",
                    "tagged for upload " + routeFile.getName(), Log.VERBOSE);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            AppLogger.get(context).log("RouteFileWriterUtil", "generateCompressedRouteFileAndTagForUpload",
                    "msg =" + e.getMessage() + "trace=" + DeviceUtil.stackTraceToString(e), Log.VERBOSE, null);

            // On failure the trip's entries, keyed by the route file name, are removed and its
            // status is set to CANCELLED with the error text.
            dao.deleteFileInfosForTrip(routeFile.getName());
            dao.updateFileStatus(routeFile.getName(), "CANCELLED", "UNKNOWN_ERROR", "Failed to compress, err=" + e.getMessage(), 0L, null, null, 0);
            if (callback != null) {
                callback.onFailure();
            }
        } finally {
            // Runs on both paths, so after a failure the uncompressed route cannot be compressed
            // again from this file.
            routeFile.delete();
        }
    }
}
