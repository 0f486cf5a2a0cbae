package dalladex.lib

import java.util.TimeZone

internal data class TimeZoneHolder(
    val timeZone: TimeZone,
    val forced: Boolean
) {
    override fun toString(): String = "LMTimeZone(timeZone=$timeZone, forced=$forced)"
}
