/*
 * Records a trip's location stream. processSingle filters each location against a requested time
 * range, writes the accepted ones to a LocationFileWriter and counts total and written locations.
 * processLocation keeps the latest location and passes it to the trip recorder at most once a
 * minute unless forced. updateRange and flushQueue post their work to the handler; flushQueue
 * drains queued locations, forces a final status update and closes the current file. reportStats
 * publishes the first and last location times and both counters.
 */
package dalladex.lib

import android.os.Handler
import androidx.annotation.WorkerThread
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max

class RouteRecorder(val dallaDex: DallaDex, val handler: Handler,
                    val connectionStatus: ConnectionStatus,
                    val dataRecorder: TripDataRecorder) : ResultCallback {

    private val tripDao: TripDao = AppDatabase.getTripDAO(dallaDex.context)
    private val tripId: String = dataRecorder.tripId


    private val locationFileWriter = LocationFileWriter(dallaDex, dataRecorder)

    private val lastAcceptedTimestamp = AtomicLong(0)
    var dirty = false
    private var totalLocations = 0
    private var goodLocations = 0
    private val skipFilter = dataRecorder.tripStartParameters.isEnableWritingAllLocationPoints
    private var lastWriteTime = 0L

    private var firstLocationTime = 0L
    private var lastLocationTime = 0L
    /**
     * Long.MAX_VALUE together with rangeEnd 0 makes rangeStart..rangeEnd empty, so every location
     * is filtered until updateRange runs.
     */
    private var rangeStart = Long.MAX_VALUE
    private var rangeEnd = 0L

    private val pendingLocations = LinkedList<LMLocation>()
    private val lastLocation = LMLocation()

    fun updateRange(start: Long, end: Long) {
        handler.post {
            // The start is replaced when no range exists yet, when the new window begins after the
            // current end, or when it begins earlier; the end only grows. For example, from
            // 100..200, update(150,300) gives 100..300, while update(250,400) gives 250..400.
            rangeStart = if (rangeStart == Long.MAX_VALUE || (start > rangeEnd || rangeStart > start)) start else rangeStart
            rangeEnd = max(rangeEnd, end) }
    }

    @WorkerThread fun processLocation(loc: LMLocation, force: Boolean) {
        // The copy happens before the throttle check, so flushQueue can later force out the most
        // recent location.
        lastLocation.copyFrom(loc)
        val now = Clock.getElapsedMillis()
        lastLocationTime = now
        if (firstLocationTime == 0L) firstLocationTime = now
        // Throttle check: with the last write at 10,000, a location at 65,000 (55,000 elapsed)
        // returns early, while one at 70,001 passes.
        if (now - lastWriteTime <= 60000L && !force)
            return

        dataRecorder.updateTripStatus(loc)
        lastWriteTime = now
    }

    @WorkerThread fun processSingle(loc: LMLocation) {
        totalLocations++
        // Outside the requested time range a location is only written when more than 8 s passed since the last one
        if (!skipFilter && loc.timestamp !in rangeStart..rangeEnd) {
            // lastAcceptedTimestamp starts at 0. For example, with a last accepted time of 20,000,
            // a location at 27,000 is dropped and one at 28,001 is written.
            val lastLocTimestamp = lastAcceptedTimestamp.get()
            if (loc.timestamp - lastLocTimestamp <= 8000)
                return
        }

        // The same writer lock guards the close in flushQueue, so a write cannot interleave with
        // closing the file.
        synchronized(locationFileWriter) {
            locationFileWriter.writeLocation(loc, connectionStatus.getConnectionStatus())
        }

        // Every written location, in-range ones included, resets the 8 s spacing reference.
        lastAcceptedTimestamp.set(loc.timestamp)
        goodLocations++
    }

    override fun reportStats(dataRecorder: EngineCallback) {
        val recorder = dataRecorder as DataRecorder
        recorder.putString("location.statistics.firstLocationTimeStamp", TimestampFormatter.formatIso(firstLocationTime))
        recorder.putString("location.statistics.lastLocationTimeStamp", TimestampFormatter.formatIso(lastLocationTime))
        recorder.putInt("location.statistics.numOfLocationInstants", totalLocations)
        recorder.putInt("location.statistics.numOfGoodLocationInstants", goodLocations)
    }

    fun flushQueue() {
        handler.post {
            while (true) {
                // poll returns null once the queue is empty, which runs the final branch;
                // return@post leaves the posted lambda and ends the loop.
                pendingLocations.poll()?.let { processSingle(it) } ?:
                run {
                    processLocation(lastLocation, true)
                    synchronized(locationFileWriter) {
                        locationFileWriter.log("close", "closing..")
                        locationFileWriter.closeCurrentFile()
                    }
                    return@post
                }
            }
        }
    }

}
