/*
 * Groups per-category EventDetails for one trip, each null until assigned, plus a plain count of
 * custom events. tripId is lateinit, so reading it before assignment throws.
 */
package dalladex.lib

class EventSummaryStats {
    var distractionEventDetails: EventDetails? = null

    var drowsinessEventDetails: EventDetails? = null

    var corneringEventDetails: EventDetails? = null

    var hardBrakingEventDetails: EventDetails? = null

    var harshAccelerationEventDetails: EventDetails? = null

    var forwardCollisionWarningEventDetails: EventDetails? = null

    var laneDepartureDetails: EventDetails? = null

    var laneDriftDetails: EventDetails? = null

    var tailGatingDetails: EventDetails? = null

    var smokingDistractionEventDetails: EventDetails? = null

    var drinkingDistractionEventDetails: EventDetails? = null

    var cellPhoneDistractionEventDetails: EventDetails? = null

    var anomaliesEventDetails: EventDetails? = null

    var speedSignViolationDetails: EventDetails? = null

    var stopSignViolationDetails: EventDetails? = null

    var upperSpeedLimitViolationDetails: EventDetails? = null

    /**
     * Custom events are kept as a bare count rather than as an EventDetails, so they carry no
     * monitoring duration.
     */
    var customEventsCount: Int = 0

    lateinit var tripId: String
}
