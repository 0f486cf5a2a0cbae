/*
 * Copies a timed override's fields into an event builder. Override id and match bearing are always
 * put, while type and the expected and override speed sign values are put only when not null, so
 * an absent key means the value was unset.
 */
package dalladex.lib;

public abstract class EventOverrideWriter {
    public void writeOverrideFields(Event.EventBuilder builder, TimedOverride timedOverride) {
        builder.put("overrideId", timedOverride.override.overrideId);
        if (timedOverride.override.overrideType != null) {
            builder.put("overrideType", timedOverride.override.overrideType);
        }
        builder.put("overrideMatchBearing", timedOverride.override.matchBearing);
        if (timedOverride.override.expectedSpeedSignBoardValue != null) {
            builder.put("overrideExpectedSpeedSignBoardValue", timedOverride.override.expectedSpeedSignBoardValue);
        }
        if (timedOverride.override.overrideSpeedSignBoardValue != null) {
            builder.put("overrideOverrideSpeedSignBoardValue", timedOverride.override.overrideSpeedSignBoardValue);
        }
    }
}
