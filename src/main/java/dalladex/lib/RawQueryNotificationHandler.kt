package dalladex.lib

import android.content.Context
import android.database.Cursor
import android.util.Base64
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fasterxml.jackson.databind.SequenceWriter
import com.fasterxml.jackson.dataformat.csv.CsvMapper
import java.io.StringWriter
import org.json.JSONObject

internal object RawQueryNotificationHandler {

    private const val TAG = "RawQueryNotificationHan"

    fun postRawQuery(context: Context, notification: PushNotification) {
        // The query runs on the executor, off the caller's thread.
        ExecutorHolder.executor.execute(Runnable {
            handleRawQuery(context, notification)
        })
    }

    /**
     * A reply is sent whether or not the query succeeds. It holds either Base64 CSV or the
     * exception message, and sendReply always marks it FINISHED.
     */
    private fun handleRawQuery(context: Context, n: PushNotification) {
        var data: String
        var db: SupportSQLiteDatabase
        var cursor: Cursor? = null
        try {
            val query = JSONObject(n.requestData!!).getString("query")
            db = AppDatabase.getInstance(context).openHelper.readableDatabase
            cursor = db.query(query)
            val mapper = CsvMapper()
            val stringWriter = StringWriter()
            val sequenceWriter: SequenceWriter = mapper.writer()
                    .writeValues(stringWriter)
            // The first CSV row holds the column names.
            sequenceWriter.write(cursor.columnNames)
            if (cursor.moveToFirst()) {
                // total length of all values written so far, capped at about 1 MB
                var totalCols = 0
                do {
                    val row = ArrayList<String>()
                    if (cursor.columnCount > 0) {
                        for (i in 0 until cursor.columnCount) {
                            // A SQL NULL makes getString return null, which fails this non-null
                            // assignment. The query then aborts and the reply carries the
                            // exception message.
                            val str: String = cursor.getString(i)
                            row.add(str)
                            totalCols += str.length
                        }
                    }
                    sequenceWriter.write(row)

                    // Checked after the row is written, so the output can pass the cap by one row.
                    // It counts characters, not bytes.
                    if (totalCols > 1024 * 1024) break
                } while (cursor.moveToNext())
            }
            n.status = "FINISHED"
            data = Base64.encodeToString(stringWriter
                    .toString().toByteArray(charset=Charsets.UTF_8), Base64.NO_WRAP)
        } catch (e: Exception) {
            AppLogger.getInstance(context).log(TAG, "replyRawQuery", "exception", 2, e)
            data = e.message ?: "unknown exception"
        } finally {
            cursor?.close()
        }
        runCatching {
            // A null notificationId fails here and is only logged, so no reply is sent.
            sendReply(context, n.notificationId!!, data)
        }.onFailure {
            AppLogger.getInstance(context).log(TAG, "replyRawQuery", "exception when replying", 2, it)
        }
    }

    fun sendReply(context: Context, notificationId: String, data: String) {
        DeviceUtil.jsonMapper.createObjectNode().put("notificationId", notificationId).put("status", "FINISHED")
                .put("data", data)
                .run {
                    val url = HttpClient.getApiBaseUrl(context) + "notifications/reply"
                    val mCallback = HttpRequest(url, false, context)
                    mCallback.defaultNetworkTag = 10008
                    mCallback.body = this.toString()
                    mCallback.method = "POST"
                    mCallback.send()
                }
    }
}
