/*
 * Builds a one-line overlay text of date and time, position, speed, optional extra text and
 * optional time-to-collision. The date pattern is chosen once from a preference, defaulting to
 * year-month-day, and the formatter runs in GMT, with the minute offset added to the timestamp so
 * local time appears without changing the zone. unitType 1 selects mph and every other value kmph;
 * the factors 2.237 and 3.6 are the m/s-to-mph and m/s-to-km/h ratios.
 */
package dalladex.lib

import android.annotation.SuppressLint
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal class StatusTextFormatter(
    context: Context, unitType: Int, private val extraInfo: String?,
    val timeZoneOffset :Int) {

    private val dateFormat: SimpleDateFormat
    private val speedUnit: String = if (unitType == 1) "mph" else "kmph"
    private val speedFactor: Float = if (unitType == 1) 2.237F else 3.6F

    init {
        val mediaInscriptionDateFormat = SharedPrefUtil.getMediaInscriptionDateFormat(context)
            if(mediaInscriptionDateFormat == "MM-dd-yyyy"){
                dateFormat = SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US)
            }  else if(mediaInscriptionDateFormat == "dd-MM-yyyy"){
                dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US)
            }else /* default */{
                dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            }
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
    }

    @SuppressLint("DefaultLocale")
    fun formatStatus(timestamp: Long, location: LMLocation, ttc: Float?): String {
        // The offset is in minutes, e.g. 330 adds 19,800,000 ms before formatting.
        val date = dateFormat.format(timestamp + (timeZoneOffset * 1000 * 60 ))

        // All three patterns put the date in the first 10 characters and the time after the space
        // at index 11.
        val dateFormatted = date.substring(0, 10)
        var timeFormatted = date.substring(11, date.length)
        timeFormatted = timeFormatted.replace('-',':')

        var formatted = String.format("%s %s", dateFormatted, timeFormatted)

        // Positive speeds are truncated after adding 1, so 10 m/s in kmph becomes 37; exactly 0
        // stays 0, and a negative product gives -1, printed as a dash.
        val speed: Int = (if (location.speed * speedFactor > 0) (location.speed * speedFactor + 1).toInt() else if (location.speed * speedFactor == 0F) 0 else -1)
        // Position is shown only when both coordinates are non-zero
        formatted = if( location.latitude.toFloat() == 0f || location.longitude.toFloat() == 0f){
            if( speed < 0) {
                formatted + " " + String.format(Locale.US, "lat:-" + " long:-" + " speed:-")
            }
            else{
                formatted + " " + String.format(Locale.US, "lat:-" + " long:-" + " speed:%.1f%s", speed.toFloat(), speedUnit)
            }
        } else{
            if( speed < 0) {
                formatted + " " + String.format(Locale.US, "lat:%f long:%f speed:-", location.latitude.toFloat(), location.longitude.toFloat())
            }
            else{
                formatted + " " + String.format(Locale.US, "lat:%f long:%f speed:%.1f%s", location.latitude.toFloat(), location.longitude.toFloat(), speed.toFloat(), speedUnit)
            }
        }

        if (extraInfo != null) {
            formatted += " " + extraInfo
        }

        if (ttc != null) {
            // A negative ttc prints a dash; otherwise two decimals in seconds, e.g. 1.5 gives
            // ttc:1.50s.
            formatted = if (ttc >= 0f) {
                formatted + " " + String.format(Locale.US, "ttc:%.2f%s", ttc, "s")
            }else{
                formatted + " " + String.format(Locale.US, "ttc:-")
            }
        }
        return formatted
    }
}
