package dalladex.lib

import android.content.Context
import java.util.SimpleTimeZone
import java.util.TimeZone

internal data class TimeZoneHolder(
    val timeZone: TimeZone,
    val forced: Boolean
) {
    override fun toString(): String = "LMTimeZone(timeZone=$timeZone, forced=$forced)"

    companion object {
        /**
         * The asset configuration's forced zone (a fixed offset of offsetMins minutes east of UTC) when force is set,
         * otherwise the device's own zone.
         */
        @JvmStatic
        fun getTimeZone(context: Context, force: Boolean, offsetMins: Int): TimeZoneHolder {
            if (!force) {
                return TimeZoneHolder(TimeZone.getDefault(), false)
            }
            val abs = Math.abs(offsetMins)
            val id = String.format("GMT%s%02d:%02d", if (offsetMins < 0) "-" else "+", abs / 60, abs % 60)
            return TimeZoneHolder(SimpleTimeZone(offsetMins * 60000, id), true)
        }
    }
}
