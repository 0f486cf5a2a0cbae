/*
 * Holds one named trip attribute whose value is kept as a string and tagged with a TYPE_ code
 * telling how to read it. Both public constructors stamp the creation time from Clock and start
 * the attribute as not uploaded; the private constructor serves Jackson, which fills fields
 * directly.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@SuppressWarnings("unused")
public class TripAttribute {
  /**
   * Codes stored in type; value stays a string whatever the code.
   */
  public static final int TYPE_STRING = 0;
  public static final int TYPE_INT = 1;
  public static final int TYPE_DOUBLE = 2;
  public static final int TYPE_ARRAY = 3;
  public static final int TYPE_BOOLEAN = 4;
  public static final int TYPE_JSON = 5;
  public static final int TYPE_JSON_ARRAY = 6;

  public String tripId;
  public String name;
  public String value;
  public int type;
  public int index;
  public boolean uploaded;
  public long timestamp;

  @JsonCreator
  private TripAttribute() {}

  /**
   * Same as the five-argument form with index fixed at 0.
   */
  public TripAttribute(String tripId,
                       String name,
                       String value,
                       int type) {
    this.tripId = tripId;
    this.name = name;
    this.value = value;
    this.type = type;
    this.index = 0;
    this.uploaded = false;
    // Taken at construction, so two attributes built from equal arguments at different moments are
    // not equal.
    this.timestamp = Clock.getElapsedMillis();
  }

  public TripAttribute(String tripId,
                       String name,
                       int index,
                       String value,
                       int type) {
    this.tripId = tripId;
    this.name = name;
    this.value = value;
    this.type = type;
    this.index = index;
    this.uploaded = false;
    this.timestamp = Clock.getElapsedMillis();
  }

  @Override
  public String toString() {
    return "TripAttribute{" +
      "tripId='" + tripId + '\'' +
      ", name='" + name + '\'' +
      ", index=" + index +
      ", value='" + value + '\'' +
      ", type=" + type +
      ", uploaded=" + uploaded +
      ", timestamp=" + timestamp +
      '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TripAttribute)) return false;
    TripAttribute that = (TripAttribute) o;
    // Compares all seven fields, including timestamp and uploaded, so marking one copy uploaded
    // makes it unequal to the other. Expects tripId and name to be non-null on this instance,
    // while value may be null.
    return index == that.index &&
      type == that.type &&
      uploaded == that.uploaded &&
      timestamp == that.timestamp &&
      tripId.equals(that.tripId) &&
      name.equals(that.name) &&
      Objects.equals(value, that.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(tripId, name, index, value, type, uploaded, timestamp);
  }
}
