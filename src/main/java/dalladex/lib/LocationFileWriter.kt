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

    private fun closeCurrentFile() {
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
