/*
 * Plain data holder for one setting: title, enabled flag, value and id.
 */
package dalladex.lib;

public class Setting {
    public String title;
    public boolean enabled;
    public String value;
    public int id;
}
