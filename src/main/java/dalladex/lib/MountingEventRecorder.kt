package dalladex.lib

import android.content.Context

import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * Records bad mounting and bad mounting fixed trip events. Whether a frame leads to an event is
 * decided in [checkFrame] and [handleFrame].
 *
 * Extra event attributes are set through the defaultAttrs lambda expression.
 *
 * [context]                          A Context for the logger and the persisted values
 * [dataRecorder]                     An object of the class TripDataRecorder to record trip events
 * [badMountingEventName]             The name of the bad mounting event, also the prefix of the persisted keys
 * [badMountingFixedEventName]        The name of the bad mounting fixed event
 * [badMountingEventCode]             The debug event code posted with the bad mounting event
 * [badMountingFixedEventCode]        The debug event code posted with the bad mounting fixed event
 * [minSpeedThreshold]                Minimum speed (in Mph) that must be reached before events are recorded
 * [minFramesThreshold]               Number of consecutive frames that must be exceeded to flag a bad
 *                                    mounting event
 * [debugEnabled]                     True if sensor data is to be captured with each event, else false
 */
class MountingEventRecorder(
    val context: Context,
    private val dataRecorder: TripDataRecorder,
    val badMountingEventName: String,
    val badMountingFixedEventName: String,
    @LMConstants.DebugEvent val badMountingEventCode: Int,
    @LMConstants.DebugEvent val badMountingFixedEventCode: Int,
    private val minSpeedThreshold: Int? = null,
    private val minFramesThreshold: Int? = null,
    private val debugEnabled: Boolean = false
) {

    private val logTag = "MountingEventRecorder"
    private val isMonitoringForBadMounting =
        PreferenceValue(context, "${badMountingEventName}_isMonitoringForBadMounting", Boolean::class.java, true)
    private val lastBadMountingTs =
        PreferenceValue(context, "${badMountingEventName}_lastBadMountingTS", Long::class.java)
    private val lastBadMountingFixedTs =
        PreferenceValue(context, "${badMountingEventName}_lastBadMountingFixedTS", Long::class.java)

    private var speedThresholdReached = false
    private var framesBelowThreshold = 0
    private var markForBadMounting = false
    private var markForBadMountingFixed = false

    init {
        AppLogger.getInstance(context).logInfo(
            logTag,
            "init",
            "init values: " +
                "badMountingEventName: $badMountingEventName, " +
                "isMonitoringForBadMounting: ${isMonitoringForBadMounting.value}, " +
                "lastBadMountingEventTS: ${lastBadMountingTs.value}, " +
                "lastBadMountingFixedEventTS: ${lastBadMountingFixedTs.value}, " +
                "minSpeedThresholdForEventInMPH: $minSpeedThreshold, " +
                "minFramesThresholdForEvent: $minFramesThreshold"
        )
    }

    /**
     * On receiving a frame, check for infraction, judgement of marking a bad mounting event
     * relative to cooldown thresholds among other things, and update event states. On stages
     * of appropriate Mounting events, record events and update event states.
     */
    fun checkFrame(isBadMountingFrame: Boolean, frame: RawFrame, defaultAttrs: (detail: ObjectNode) -> Unit): Boolean {
        // Without both thresholds no event can be judged, so the recorder stays inactive and every
        // frame returns false.
        if (minFramesThreshold == null || minSpeedThreshold == null) return false
        // A null location or driving flag does not stop here; only an explicit false skips the
        // frame.
        if (frame.info?.location?.isDriving == false) return false
        // The speed gate latches: once a frame reaches the threshold it stays reached for this
        // instance, and that frame itself is not counted.
        if (!speedThresholdReached) {
            // Assumes location is present when not yet latched; a frame with a null location
            // throws here.
            if (SpeedConverter.kmhToMph(frame.info!!.location!!.speed) >= minSpeedThreshold) {
                speedThresholdReached = true
                return false
            }
        } else {
            // While monitoring and within 3 hours of the last bad mounting event, frames are
            // ignored and the counter is left unchanged.
            if (isWithinCooldown()) return false
            // Counts consecutive good-mounting frames; any bad mounting frame resets the run to
            // zero.
            framesBelowThreshold = if (isBadMountingFrame) {
                0
            } else {
                framesBelowThreshold + 1
            }
            val didMarkEventInThisFrame = handleFrame(
                frame = frame,
                updateMarkForBadMounting = !isBadMountingFrame && framesBelowThreshold > minFramesThreshold,
                updateMarkForBadMountingFixed = isBadMountingFrame,
                defaultAttrs = defaultAttrs
            )
            // Restarts the run after an event so the next one needs a fresh streak of frames.
            if (didMarkEventInThisFrame) framesBelowThreshold = 0
            return didMarkEventInThisFrame
        }
        return false
    }


    /**
     * Only applies while monitoring; once a bad mounting event is recorded, monitoring is off and
     * there is no cooldown until a fixed event turns it back on.
     */
    fun isWithinCooldown(): Boolean {
        return isMonitoringForBadMounting.value &&
            Clock.getElapsedMillis() - lastBadMountingTs.value < MIN_BAD_MOUNTING_DURATION_BETWEEN_TRIPS_IN_MS
    }

    /**
     * Updates the event marks through [updateMarks] and records the marked event through
     * [emitMarkedEvents]. Returns true if an event was recorded.
     */
    fun handleFrame(
        frame: RawFrame?,
        updateMarkForBadMounting: Boolean,
        updateMarkForBadMountingFixed: Boolean,
        defaultAttrs: (detail: ObjectNode) -> Unit
    ): Boolean {
        if (!updateMarkForBadMounting && !updateMarkForBadMountingFixed) {
            return false
        }
        val didMarkEvent = updateMarks(updateMarkForBadMounting, updateMarkForBadMountingFixed)
        return if (didMarkEvent) {
            emitMarkedEvents(
                frame,
                defaultAttrs
            )
        } else {
            false
        }
    }

    /**
     * Marks a bad mounting event when monitoring and past the cooldown, or when the force capture
     * duration has passed since the last one; marks a fixed event when not monitoring.
     */
    private fun updateMarks(
        updateMarkForBadMounting: Boolean,
        updateMarkForBadMountingFixed: Boolean
    ): Boolean {
        // Marks are cleared only by a successful emit, so a leftover mark means the previous call
        // did not emit.
        if (markForBadMounting || markForBadMountingFixed) {
            logVerbose(
                context = context,
                tag = logTag,
                fName = "markForEvent",
                msg = "last event mark missed, markForBadMounting=$markForBadMounting, markForBadMountingFixed=$markForBadMountingFixed"
            )
        }
        val frameIntervalDiff =
            Clock.getElapsedMillis() - lastBadMountingTs.value
        // The second clause lets a bad mounting event fire even when not monitoring, once 72 hours
        // have passed since the last one.
        markForBadMounting = (
            (updateMarkForBadMounting && isMonitoringForBadMounting.value && frameIntervalDiff > MIN_BAD_MOUNTING_DURATION_BETWEEN_TRIPS_IN_MS) ||
                (updateMarkForBadMounting && frameIntervalDiff > MIN_FORCE_CAPTURE_DURATION_IN_MS)
            )

        // A fixed event is only possible after a bad mounting event has switched monitoring off,
        // so fixed events cannot repeat back to back.
        markForBadMountingFixed =
            (updateMarkForBadMountingFixed && !isMonitoringForBadMounting.value)

        return markForBadMounting || markForBadMountingFixed
    }

    fun emitMarkedEvents(
        frame: RawFrame?,
        defaultAttrs: (detail: ObjectNode) -> Unit
    ): Boolean {
        // Bad mounting wins if both marks are set; either branch flips monitoring so the two
        // events alternate.
        if (markForBadMounting) {
            val attrs = Clock.jsonMapper.createObjectNode()
            defaultAttrs(attrs)
            recordTripEvent(badMountingEventName, attrs, frame)
            EventBus.post(badMountingEventCode)
            EventBus.post(-201)
            // Stamping the time and turning monitoring off starts both the 3-hour cooldown and the
            // 72-hour force-capture window.
            lastBadMountingTs.value = Clock.getElapsedMillis()
            isMonitoringForBadMounting.value = false
        } else if (markForBadMountingFixed) {
            val attrs = Clock.jsonMapper.createObjectNode()
            defaultAttrs(attrs)
            recordTripEvent(badMountingFixedEventName, attrs, frame)
            EventBus.post(badMountingFixedEventCode)

            lastBadMountingFixedTs.value = Clock.getElapsedMillis()
            isMonitoringForBadMounting.value = true
        } else {
            return false
        }
        // Clearing both marks lets updateMarks detect a mark that was set but never emitted.
        markForBadMounting = false
        markForBadMountingFixed = false
        return true
    }

    /** Records the named trip event with an image of the frame, or with a side by side capture if there is no frame */
    private fun recordTripEvent(eventName: String, attrs: ObjectNode?, frame: RawFrame?) {
        val event = dataRecorder.createEvent(eventName)
        event.setAll<ObjectNode>(attrs)
        // The snake_case form of the event name is used as the media name for the image and sensor
        // capture.
        val eventNameSnakeCase = PropertyNamingStrategies.SnakeCaseStrategy().translate(eventName)
        // With no frame to attach, a side by side capture is requested instead of a frame image.
        if (null == frame) {
            dataRecorder.tripImageCreator.addImage(
                event,
                eventNameSnakeCase,
                EventViolationConfig.builder()
                    .setResolutionId(2)
                    .setMediaType("sideBySide")
                    .build(),
                null
            )
        } else {
            dataRecorder.tripImageCreator.saveImageWithRegions(event, eventNameSnakeCase, frame.data, frame.info, null, null)
        }
        if (debugEnabled) dataRecorder.captureSensorData(event, eventNameSnakeCase)
        event.priority = 100
        dataRecorder.addEvent(event)
    }

    fun isNotMonitoring() = !isMonitoringForBadMounting.value

    companion object {
        // 3 hour in milliseconds
        private const val MIN_BAD_MOUNTING_DURATION_BETWEEN_TRIPS_IN_MS = 10800000L
        // 72 hours in milliseconds
        private const val MIN_FORCE_CAPTURE_DURATION_IN_MS = 259200000L
    }
}
