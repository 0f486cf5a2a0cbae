/*
 * Orders locations by ascending timestamp; RouteLocationLoader uses it to sort loaded routes.
 */
package dalladex.lib

import kotlin.Comparator

class TimestampComparator : Comparator<LMLocation> {
    override fun compare(location: LMLocation, location1: LMLocation): Int {
        return compareValues(location.timestamp, location1.timestamp)
    }
}
