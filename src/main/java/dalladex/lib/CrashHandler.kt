/*
 * Saves crash reports to disk and later turns each report into an upload. install sets one shared
 * CrashHandler as the default uncaught exception handler and keeps the old handler so it can pass
 * crashes on. uncaughtException and reportCrash both call writeCrashReport while holding the
 * shared lock, and the handlingCrash flag lets only the first of them write a report.
 * writeCrashReport leaves three files: the stack trace text, a logcat dump with a header, and a
 * JSON detail file that names the other two. processCrashFile reads one JSON detail file,
 * compresses the logcat dump with LZMA, posts a Crash event and records both files for upload.
 */
package dalladex.lib

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import dalladex.lib.Event.EventBuilder
import dalladex.lib.LMFileInfo.Builder as LMFileInfoBuilder
import lzma.state.LzmaEncoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Default uncaught exception handler. Writes the stack trace, a logcat dump and the crash
 * details to files, then passes the exception on to the previously installed handler.
 */
class CrashHandler(private val context: Context, private val tag: String?) :
    Thread.UncaughtExceptionHandler {

    /**
     * The default handler at the time install ran. uncaughtException passes a crash to it once and
     * then clears it, so later crashes are not passed on.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Set by the first crash, whether uncaught or reported, and never cleared here, so each
     * instance writes at most one report.
     */
    private var handlingCrash = false

    /**
     * The report is written inside the lock, and only for the first crash. The previous handler is
     * called after the lock is released.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        synchronized(lock) {
            if (!handlingCrash) {
                AppLogger.getInstance(context).log("ExceptionHandler", "uncaughtException", "" + e.message, 2, e)
                handlingCrash = true
                val sw = StringWriter()
                val pw = PrintWriter(sw)
                // The trace is turned into a string for the report file and is also printed to
                // standard error.
                e.printStackTrace(pw)
                val errMessage = sw.toString()
                e.printStackTrace()
                writeCrashReport(t, errMessage)
            }
        }
        // Read into a local and cleared before the call, so a later uncaughtException on this
        // instance does not pass the crash on again.
        val handler = previousHandler
        if (handler != null) {
            previousHandler = null
            handler.uncaughtException(t, e)
        }
    }

    /**
     * Writes the stack trace, a logcat dump and a crash detail file.
     */
    fun writeCrashReport(t: Thread?, errorMessage: String) {
        var fww: FileWriter? = null
        var fw: FileWriter? = null
        var fr: InputStreamReader? = null
        val threadName = t?.getName()
        val deviceId: String = DeviceUtil.getDeviceId(context)
        val now: String = TimestampFormatter.formatCompactNow()
        // The name stem is the first 7 characters of the compact timestamp, the device id, the
        // full timestamp, the tag if there is one, and 10 random upper-cased alphanumerics. For
        // example, with tag "svc" the stem ends in "_svc_" plus those 10 characters. All three
        // outputs share this stem.
        val filePart = ("exception_release_sdk_73000_"
                + now.substring(0, 7) + "_" + deviceId + "_" + now + "_")
        val filePart2 = StringBuilder()
        if (tag != null) {
            filePart2.append(tag).append("_")
        }
        filePart2.append(DeviceUtil.randomAlphanumeric(10).uppercase(Locale.getDefault()))

        val logFileName = filePart + filePart2.toString()
        val pm: PackageManager = context.packageManager
        var pi: PackageInfo? = null
        // If the package is not found, pi stays null, and the JSON detail below writes empty
        // strings for the version fields.
        try {
            pi = pm.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val model: String = DeviceUtil.getDeviceModel()

        // The trace goes to <stem>.txt and the logcat dump to <stem>_logcat.txt in the same
        // directory. Both paths go into the JSON detail so that processCrashFile can find them
        // later.
        val base: String = DeviceUtil.getDalladexDir(context)
        val path = base + File.separator + logFileName + ".txt"
        val logcatPath = base + File.separator + logFileName + "_" + "logcat.txt"

        // An IOException here is only printed, so the logcat and JSON steps still run even when
        // there is no trace file.
        try {
            fww = FileWriter(path)
            try {
                fww.write(errorMessage)
                fww.flush()
            } finally {
                fww.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val caverDtBuffer = CharArray(1000)
        var n = 0
        // The package is looked up again for the logcat header, where a missing package is written
        // as "(null)" instead of an empty string.
        var logcatPi: PackageInfo? = null
        try {
            logcatPi = context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val logcatModel = DeviceUtil.getDeviceModel()
        val file = File(logcatPath)
        try {
            // -d dumps the current log and exits, and -v time adds timestamps. The filter keeps
            // the MyApp and System.err tags at every level and silences all other tags.
            val logcat: Process = Runtime.getRuntime().exec("logcat -d -v time MyApp:v System.err:v *:s")
            fr = InputStreamReader(logcat.inputStream)
            val fleetId = SharedPrefUtil.getStringOrDefault(
                context,
                "fleet_id",
                ""
            )
            val assetId = SharedPrefUtil.getStringOrDefault(
                context,
                "asset_id",
                ""
            )
            val tripId = SharedPrefUtil.getStringOrDefault(
                context,
                "trip_id",
                ""
            )
            val deviceId = DeviceUtil.getDeviceId(context)
            // The header lines are written before any log text, so the dump file starts with them.
            fw = FileWriter(file)
            fw.write("deviceId: $deviceId\n")
            fw.write("thread: $threadName\n")
            fw.write("Android-Version: " + Build.VERSION.SDK_INT + "\n")
            fw.write("Device-Model: $logcatModel\n")
            fw.write("AppVersionId: " + (if (logcatPi != null) logcatPi.versionCode else "(null)") + "\n")
            fw.write("AppVersionName: " + (if (logcatPi != null) logcatPi.versionName else "(null)") + "\n")
            fw.write("AppPackageName: " + (if (logcatPi != null) logcatPi.packageName else "(null)") + "\n")
            fw.write("LMSDKVersion: 73000\n")
            fw.write("isTripRunning: " + LibraryStateHolder.getInstance().isLoaded + "\n")
            fw.write("FleetId: $fleetId\n")
            fw.write("AssetId: $assetId\n")
            fw.write("TripId: $tripId\n")
            // Copy at most about 1 MB of logcat output
            do {
                val read = fr.read(caverDtBuffer, 0, 1000)
                if (read == -1) {
                    break
                }
                fw.write(caverDtBuffer, 0, read)
                n += read
            } while (n < 1024 * 1024)
            fr.close()
            fw.close()
        } catch (e: IOException) {
            try {
                fw?.close()
            } catch (e1: IOException) {
            }
            try {
                fr?.close()
            } catch (e1: IOException) {

            }
        }

        // Read again for the JSON detail, from the same preference keys as the header. Missing
        // values come back as empty strings.
        val fleetId = SharedPrefUtil.getStringOrDefault(
            context,
            "fleet_id",
            ""
        )
        val assetId = SharedPrefUtil.getStringOrDefault(
            context,
            "asset_id", ""
        )
        val tripId = SharedPrefUtil.getStringOrDefault(
            context,
            "trip_id",
            ""
        )
        val crashDetail = JSONObject()
        try {
            crashDetail.put("logFile", path)
            crashDetail.put("logcatFile", logcatPath)
            // When reportCrash passes a null thread, org.json's put with a null value removes the
            // key, so "thread" is left out.
            crashDetail.put("thread", threadName)
            crashDetail.put("deviceModel", model)
            crashDetail.put("android-Version", Build.VERSION.SDK_INT)
            crashDetail.put("appVersionId", if (pi == null) "" else pi.versionCode)
            crashDetail.put("appVersionName", if (pi == null) "" else pi.versionName)
            crashDetail.put("appPackageName", if (pi != null) pi.packageName else "")
            crashDetail.put("sdKVersionCode", 73000)
            crashDetail.put("sdKVersionName", "4.9.0-prerelease.1")
            crashDetail.put("timestamp", TimestampFormatter.formatIsoNow())
            crashDetail.put("fleetId", fleetId)
            crashDetail.put("assetId", assetId)
            crashDetail.put("tripId", tripId)
            crashDetail.put("isTripRunning", LibraryStateHolder.getInstance().isLoaded)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The detail file has no extension and is named with the elapsed-millis value. Its
        // "logFile" and "logcatFile" entries are what processCrashFile reads.
        val errLogFile = File(
            DeviceUtil.getCrashDir(context) + File.separator + "dalladexCrashDetail" + DeviceUtil.getElapsedMillis()
        )
        try {
            FileWriter(errLogFile).use { fw ->
                val crashDetailString = crashDetail.toString()
                fw.write(
                    crashDetailString
                )
                fw.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Shared monitor for uncaughtException and reportCrash, so only one of them checks and
         * sets handlingCrash at a time.
         */
        @JvmField val lock = Any()

        /**
         * Single instance
         */
        private var instance: CrashHandler? = null


        @JvmStatic
        @Synchronized
        fun install(context: Context, tag: String?) {
            // Only the first call creates the instance. Later calls reuse it and ignore their own
            // context and tag.
            val ch = instance ?: CrashHandler(context, tag).also { instance = it }

            val prevHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Returning here stops previousHandler from pointing at this handler, which would make
            // uncaughtException call itself.
            if (prevHandler === ch) {
                // Previously installed
                return
            }

            // If another handler has replaced this one since the last install, that handler
            // becomes the one crashes are passed to.
            ch.previousHandler = prevHandler
            Thread.setDefaultUncaughtExceptionHandler(ch)
        }


        /**
         * Reads the whole detail file and returns quietly if it is empty. A missing JSON key or an
         * I/O error is thrown to the caller.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun processCrashFile(context: Context, f: File) {
            val fileDao = AppDatabase.getFileDao(context)
            val text = StringBuilder()
            val fi: FileInputStream = FileInputStream(f)
            val br = BufferedReader(InputStreamReader(fi))
            var line: String?
            line = br.readLine()
            while (line != null) {
                text.append(line).append("\n")
                line = br.readLine()
            }
            val json = text.toString()
            br.close()
            fi.close()
            if (json.isEmpty())
                return
            val errFile = JSONObject(json)
            val logFile = errFile.getString("logFile")
            val logcatFileName = errFile.getString("logcatFile")
            // replace changes every ".txt" in the path, so "x_logcat.txt" becomes "x_logcat.7z".
            // The .7z file is created empty and filled by the encoder below.
            val compressedFileName = logcatFileName.replace(".txt", ".7z")
            val logFileToUpload = File(logFile)
            val logcatFilePath = File(logcatFileName)
            var uploadFile = File(compressedFileName)

            if (!uploadFile.exists()) {
                uploadFile.createNewFile()
            }
            try {
                val inputStream: InputStream = FileInputStream(logcatFilePath)
                val output: OutputStream = FileOutputStream(uploadFile)
                val bufferedInputStream = BufferedInputStream(inputStream)
                val bufferedOutputStream = BufferedOutputStream(output)

                val encoder = LzmaEncoder()

                encoder.setOutputStream(bufferedOutputStream)

                // The size is unknown, so the stream gets an end mark
                encoder.writeEndMarker = true

                // Write the decompressed file size.
                var i = 0
                // -1 shifted right by 8·i and masked gives 0xFF at every step, so the eight size
                // bytes are all ones. This all-ones value marks the size as unknown, which matches
                // the end marker.
                while (i < 8) {
                    bufferedOutputStream.write((-1L ushr (8 * i)).toInt() and 0xFF)
                    i++
                }

                encoder.encode(bufferedInputStream, bufferedOutputStream, -1, -1, null)
            } catch (e: IOException) {
                // Upload the uncompressed logcat file instead
                uploadFile = logcatFilePath
            }

            // The Crash event carries only the file names, with the parsed detail JSON under
            // "detail".
            val fileToUploadInfo = EventBuilder(context, "Crash")
            logFileToUpload.name.let {
                fileToUploadInfo.put("expLog", it)
            }
            uploadFile.name.let {
                fileToUploadInfo.put("logcatFile", it)
            }
            fileToUploadInfo.set<com.fasterxml.jackson.databind.JsonNode>("detail", DeviceUtil.jsonMapper.readTree(json))
            EventBus.post(context, fileToUploadInfo)

            // Each file gets a record marked for upload, with type text/plain and category
            // exception, even when the logcat record points at the LZMA file.
            val crashLogFileInfoBuilder = LMFileInfoBuilder(context)
            crashLogFileInfoBuilder.setFileDetails(
                logFileToUpload.name,
                logFileToUpload.absolutePath,
                "text/plain",
                "exception"
            )
            crashLogFileInfoBuilder.upload = true
            crashLogFileInfoBuilder.updateUploadStatus()
            fileDao.insertFileInfoInTransaction(crashLogFileInfoBuilder.build())

            val crashLogcatFileInfoBuilder = LMFileInfoBuilder(context)
            crashLogcatFileInfoBuilder.setFileDetails(
                uploadFile.name,
                uploadFile.absolutePath,
                "text/plain",
                "exception"
            )
            crashLogcatFileInfoBuilder.upload = true
            crashLogcatFileInfoBuilder.updateUploadStatus()
            fileDao.insertFileInfoInTransaction(crashLogcatFileInfoBuilder.build())


            // The raw dump is deleted only when the .7z file replaced it. If compression failed,
            // the raw file is the recorded one and must stay.
            if (uploadFile.name.endsWith(".7z")) {
                logcatFilePath.delete()
            }
        }


        /**
         * Writes a report for a non-fatal error with no thread. It does nothing before install or
         * after a crash has been handled, and it never calls the previous handler.
         */
        @JvmStatic
        fun reportCrash(errMessage: String) {
            synchronized(lock) {
                val ch = instance
                if (ch == null) {
                    // Not installed
                    return
                }
                if (ch.handlingCrash) {
                    // Already handling a crash
                    return
                }

                ch.handlingCrash = true
                ch.writeCrashReport(null, errMessage)
            }
        }

    }
}
