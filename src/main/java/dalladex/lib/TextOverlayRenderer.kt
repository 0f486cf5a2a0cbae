/*
 * Builds status text from a timestamp, a location and an optional speed limit, and draws it into
 * raw frame bytes. The TextBitmapRenderer is created once in init from a sample string formatted
 * with fixed placeholder values. Each overlayInscription call then formats fresh text and passes
 * it to that same renderer.
 */
package dalladex.lib

import android.content.Context
import java.util.TimeZone

class TextOverlayRenderer(
    context: Context,
    imWidth: Int,
    imHeight: Int,
    speedUnit: Int,
    extraInfo: String?,
    timeZoneOffset: Int = TimeFormatter.millisToMinutes(TimeZone.getDefault().getOffset(DeviceUtil.getElapsedMillis())),
    includeSpeed: Boolean = false
) {
    private val textBuilder = StatusTextFormatter(context, speedUnit, extraInfo, timeZoneOffset)
    private val inscription: TextBitmapRenderer
    init {
        val sampleEventTime = DeviceUtil.getElapsedMillis()
        val testLocation = LMLocation()
        testLocation.latitude = 999.9999999
        testLocation.longitude = 999.9999999
        testLocation.speed = 999.999F
        testLocation.hasSpeed = true
        // A placeholder speed limit goes into the sample only when includeSpeed is true; otherwise
        // null is passed.
        val sampleText = textBuilder.formatStatus(sampleEventTime, testLocation, if(includeSpeed) 999.999F else null)
        inscription = TextBitmapRenderer(imWidth, imHeight, sampleText)
    }

    // Draw the status text into the frame
    fun overlayInscription(inpFrame : ByteArray, timestamp: Long, currentLocation: LMLocation,
                           roadSpeedLimit: Float?)
    {
        // Get the text
        val text = textBuilder.formatStatus(timestamp, currentLocation, roadSpeedLimit)

        inscription.overlayText(inpFrame, text)

    }


}
