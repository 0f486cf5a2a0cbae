/*
 * Joins a section and a name into one key, so video and fps give configuration_video_fps.
 */
package dalladex.lib;

public class ConfigKeys {
    public static String buildConfigKey(String section, String name) {
        return "configuration_" + section + "_" + name;
    }
}
