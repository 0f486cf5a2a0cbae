package dalladex.lib

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes location data to files.
 */

internal class LocationFileWriter(
    private val dallaDex: DallaDex,
    private val dataRecorder: TripDataRecorder,
) {

    private val logTag = "LocationFileWriter"

    private val context: Context
    private val logger: AppLogger
    private val fileDao: FileInfoDao

    private var fileIndex = 0
    private var currentFile: OpenFile? = null

    init {
        context = dallaDex.context
        logger = AppLogger.getInstance(context)
        fileDao = AppDatabase.getFileDao(context)
    }

    fun log(event: String, message: String) = logger.log(logTag, event, message, 2)

    /**
     * Appends the location as a length-delimited protobuf record (the .pbf format the route loader
     * reads) to the open route file, opening a new one when none is open.
     */
    fun writeLocation(loc: LMLocation, connectionStatus: Int) {
        val file = currentFile ?: openNewFile() ?: return
        try {
            `LocationOuterClass$Location`.newBuilder().setLatitude2(loc.latitude).setLongitude2(loc.longitude)
                .setSpeed2(loc.speed.toDouble()).setBearing2(loc.bearing.toDouble()).setAltitude2(loc.altitude)
                .setAccuracy2(loc.accuracy.toDouble()).setTimestamp2(loc.timestamp)
                .setConnectionStatus2(connectionStatus).build().writeDelimitedTo(file.output)
        } catch (e: IOException) {
            logger.log(logTag, "writeLocation", "failed to write location", 2, e)
        }
    }

    /** A new route file of the trip, with a file record (not ready until compressed) for its upload. */
    private fun openNewFile(): OpenFile? {
        val dir = RouteFileUtil.getRouteDirectory(context) ?: return null
        val name = "route_${dataRecorder.tripId}_${fileIndex++}.pbf"
        fileDao.insertFileInfoInTransaction(LMFileInfo.Builder(context).setTripId(dataRecorder.tripId, null, null)
            .setFileDetails(name, null, LMFileInfo.CONTENT_TYPE_ROUTE, LMFileInfo.TYPE_ROUTE).setUpload(true).build())
        currentFile = OpenFile(File(dir, name), Clock.getElapsedMillis())
        return currentFile
    }

    fun closeCurrentFile() {
        // Calling this with no open file does nothing.
        val file = this.currentFile ?: return
        logger.log(logTag, "closeCurrentFile", "closing current file ${file.file.name}", 2)
        // A failed flush or close is ignored, so the file is still compressed and tagged and the
        // handle is still released.
        try {
            file.output.flush()
            file.output.close()
        } catch (ignored: IOException) {
        }
        RouteFileUtil.compressAndTagRoute(context, file.file, fileDao, dallaDex.engine)
        // Cleared last, so a later write opens a new file instead of reusing the closed stream.
        this.currentFile = null
    }

    internal class OpenFile(val file: File, val startTime: Long) {
        /**
         * The stream opens when the object is created and overwrites any existing file at that
         * path.
         */
        val output = FileOutputStream(file)
    }
}
