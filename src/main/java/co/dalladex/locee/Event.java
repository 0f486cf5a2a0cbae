package co.dalladex.locee;

import java.util.Objects;

/**
 * A Location carrying an opaque payload for the caller.
 */
public class Event extends Location {
  /**
   * A value associated with this event location, held for the user with no
   * interpretation.
   */
  private Object eventValue;

  /**
   * @param latitude The latitude of this event
   * @param longitude The longitude of this event
   * @param altitude The altitude of this event
   * @param bearing The heading of travel at this point
   * @param accuracy The accuracy of this point
   * @param eventValue The payload for this event.
   */
  public Event(double latitude, double longitude, double altitude, double bearing, double accuracy,
               Object eventValue) {
    super(latitude, longitude, bearing, 0, accuracy);
    this.eventValue = eventValue;
  }

  /**
   * Uses getClass, so an Event never equals a plain Location or a subclass. Location fields are
   * compared via super.equals before the payload.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;
    Event event = (Event) o;
    return Objects.equals(eventValue, event.eventValue);
  }

  public Object getEventValue() {
    return eventValue;
  }

  @Override
  public int hashCode() {
    // Combines the Location hash with the payload, matching equals.
    return Objects.hash(super.hashCode(), eventValue);
  }

  @Override
  public String toString() {
    return super.toString() + " eventValue=" + eventValue;
  }
}
