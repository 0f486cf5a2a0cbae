package dalladex.lib

import android.os.SystemClock
import kotlin.math.max
import kotlin.math.min

/**
 * Adds an image event on each timer tick. A configured 30 s becomes 120000 ms, and 7200 s becomes
 * 3600000 ms.
 */
internal class PeriodicImageCapture(
        private val configuration: AssetConfiguration.Configuration,
        private val tripDataRecorder: TripDataRecorder,
        private val locationTracker: LocationTracker) {
    /**
     * Built once at construction, so later changes to the configuration are not seen.
     */
    private val eventConfig: EventViolationConfig = EventViolationConfig.builder()
            .setResolutionId(DeviceUtils.resolutionToId(configuration.periodicImageCaptureResolution))
            .setMediaType(configuration.periodicImageCaptureImageType)
            .setPictureInPictureType(configuration.periodicImageCaptureImageTypeMainFrame)
            .setQuality(configuration.periodicImageCaptureQuality)
            .setDriverCameraResolutionId(DeviceUtils.resolutionToId(configuration.periodicImageCaptureDriverCameraResolution))
            .setDriverCameraVideoQuality(configuration.periodicImageCaptureDriverCameraQuality)
            .build()
    // interval is clamped to 2..60 minutes
    private val timer = Timer(
            1000L * min(max(configuration.periodicImageCaptureIntervalSeconds, 120), 3600),
            BackgroundHandler.getHandler(), Timer.OnTickFixed { captureImage() })
    private val stopTimerTask = Runnable { this.stopTimer() }

    private fun stopTimer() {
        synchronized(timer) {
            timer.cancelled = false
            // 3600 * 24 * 365 = 31,536,000 fits in an Int. Multiplying by 1000L gives
            // 31,536,000,000 ms, one year, as a Long.
            timer.endTime = SystemClock.elapsedRealtime() + (3600 * 24 * 365 * 1000.toLong())
            val handler = timer.handler
            handler.sendMessage(handler.obtainMessage(1))
        }
    }

    private fun captureImage() {
        val location = locationTracker.fillLastLocation(LMLocation())
        val event = tripDataRecorder.createEvent("Periodic-Image-Capture")
        event.location = location
        event.addLocation(event, location)
        // When an image type is null, its key is left out of the event.
        if (configuration.periodicImageCaptureImageType != null) {
            event.put("videoType", configuration.periodicImageCaptureImageType!!)
        }
        if (configuration.periodicImageCaptureImageTypeMainFrame != null) {
            event.put("pictureInPictureType", configuration.periodicImageCaptureImageTypeMainFrame!!)
        }
        event.put("forcePushToCloud", true)
        event.priority = 100
        tripDataRecorder.tripImageCreator.addImage(event, "periodic_image_capture", eventConfig)
        tripDataRecorder.addEvent(event)
    }
}
