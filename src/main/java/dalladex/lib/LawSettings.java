/*
 * Holds the settings for one law: a name given to the constructor, a law type, speed and stop
 * enable flags, and four counters.
 */
package dalladex.lib;

public class LawSettings {

    public enum LawType {
        SPEED_VIENNA,
        SPEED_US,
        SPEED_CANADA,
        STOP_NORMAL,
        STOP_ISRAEL,
        STOP_QUEBEC,
        NONE
    }

    public LawType lawType;
    public boolean speedLawEnabled;
    public boolean stopLawEnabled;
    public String name;
    /**
     * There are always four slots, and Java starts each one at zero.
     */
    public int[] counters = new int[4];

    public LawSettings(String lawCountry) {
        name = lawCountry;
    }
}
