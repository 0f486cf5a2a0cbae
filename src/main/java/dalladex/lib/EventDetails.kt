/*
 * Holds an event count and a monitoring duration; incrementEventCount returns the count from
 * before the increment.
 */
package dalladex.lib

class EventDetails() {
    var monitoringDuration: Long = 0

    var eventCount: Int = 0

    fun incrementEventCount(): Int {
        return eventCount++
    }
}
