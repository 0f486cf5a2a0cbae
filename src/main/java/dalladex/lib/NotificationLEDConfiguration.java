package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * LED colours and patterns keyed by device state, for the main LED and the indicator LEDs.
 */
public class NotificationLEDConfiguration {

    public static final String MODE_CONSTANT = "MODE_CONSTANT";
    public static final String MODE_PULSE = "MODE_PULSE";

    public static final int COLOR_BLACK = 0xFF000000;
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static final int COLOR_RED = 0xFFFF0000;
    public static final int COLOR_GREEN = 0xFF00FF00;
    public static final int COLOR_BLUE = 0xFF0000FF;
    public static final int COLOR_YELLOW = 0xFFFFFF00;
    public static final int COLOR_CYAN = 0xFF00FFFF;
    public static final int COLOR_MAGENTA = 0xFFFF00FF;

    /**
     * Indicator devices
     */
    public static final int INDICATOR_LED_GPS     = COLOR_GREEN;
    public static final int INDICATOR_LED_NETWORK = COLOR_BLUE;
    public static final int INDICATOR_LED_POWER   = COLOR_RED;

    /**
     * Unlike the colours above, this has alpha 0xAA rather than fully opaque.
     */
    public static final int INDICATOR_LED_ALARM   = 0xAA0000FF;

    /**
     * These stay null when the builder's maps are empty, and also after deserialising input that
     * leaves them out.
     */
    public Map<String, Configuration> configurationMap;
    public Map<String, IndicatorConfiguration> indicatorConfigurationMap;

    public static class Configuration {

        @NotNull
        public Integer priority;

        /**
         * Values are valid according to MODE_CONSTANT or MODE_PULSE descriptions
         */
        @NotNull
        public String mode;

        /**
         * ARGB color repesentation
         */
        @NotNull
        public Integer color;

        /**
         * Applicable for MODE_PULSE
         * Duration for which color would be shown by the led
         */
        @javax.validation.constraints.PositiveOrZero
        public int pulseColorDuration;


        /**
         * Applicable for MODE_PULSE
         */
        public int color2;

        /**
         * Applicable for MODE_PULSE
         */
        @javax.validation.constraints.PositiveOrZero
        public int pulseColor2Duration;

        /**
         * Both pulse durations are clamped to 10..60000. For example, 5 becomes 10 and 90000
         * becomes 60000. The deserialising constructor and the copy constructor skip this
         * clamping.
         */
        public Configuration(
                int priority,
                String mode,
                int color,
                int pulseColorDuration,
                int color2,
                int pulseColor2Duration) {
            this.priority = priority;
            this.mode = mode;
            this.color = color;
            this.pulseColorDuration = DeviceUtil.clampInt(pulseColorDuration, 10, 60000);
            this.color2 = color2;
            this.pulseColor2Duration = DeviceUtil.clampInt(pulseColor2Duration, 10, 60000);
        }

        @JsonCreator
        private Configuration(){
            // For serialisation and deserialisation
        }

        /**
         * Copies field by field. The nested values are immutable, so the copy is independent of
         * the source.
         */
        private Configuration(Configuration configuration){
            this.priority = configuration.priority;
            this.mode = configuration.mode;
            this.color = configuration.color;
            this.pulseColorDuration = configuration.pulseColorDuration;
            this.color2 = configuration.color2;
            this.pulseColor2Duration = configuration.pulseColor2Duration;
        }
    }

    public static class IndicatorConfiguration {

        /**
         * Priority specify the precedence of the indicator configuration.
         */
        @NotNull
        public Integer priority;

        /**
         * Duration for which each pulse would be on.
         */
        @javax.validation.constraints.PositiveOrZero
        public int pulseColorDuration;

        /*
         * list of colors shown constantly by the indicator devices.
         */
        public int[] constantColors = null;

        /*
         * list of colors to pulse for each the indicator devices.
         */
        public int[] pulseColors = null;


        /**
         * Pulse duration is clamped to 10..60000. A null array leaves its field null, so readers
         * must handle null arrays.
         */
        public IndicatorConfiguration(int priority, int pulseColorDuration, int[] constantColors, int[] pulseColors) {
            this.priority = priority;
            this.pulseColorDuration = DeviceUtil.clampInt(pulseColorDuration, 10, 60000);
            if(constantColors != null) {
                this.constantColors = constantColors;
            }
            if(pulseColors != null){
                this.pulseColors = pulseColors;
            }
        }

        @JsonCreator
        private IndicatorConfiguration(){

        }

        /**
         * The arrays are shared, not copied, so changing one array changes both configurations.
         */
        private IndicatorConfiguration(IndicatorConfiguration configuration){
            this.priority = configuration.priority;
            this.pulseColorDuration = configuration.pulseColorDuration;
            this.constantColors = configuration.constantColors;
            this.pulseColors = configuration.pulseColors;
        }
    }

    /**
     * Configuration keys.
     */
    public static final String STATE_SHUTTING_DOWN = "STATE_SHUTTING_DOWN";
    public static final String STATE_NO_POWER = "STATE_NO_POWER";
    public static final String STATE_IGNITION_OFF = "STATE_IGNITION_OFF";

    public static final String STATE_IDLE = "STATE_IDLE";
    public static final String STATE_DEVICE_CONNECTED = "STATE_DEVICE_CONNECTED";

    public static final String STATE_TRIP_MONITORING = "STATE_TRIP_MONITORING";
    public static final String STATE_MASTER_TRIP_MONITORING = "STATE_MASTER_TRIP_MONITORING";

    /**
     * Builds the configuration
     *
     */
    public static class Builder {

        private final Map<String, Configuration> configurationMap;
        private final Map<String, IndicatorConfiguration> indicatorConfigurationMap;

        /**
         * This function sets default values for all the configuration.
         */
        public Builder(){
            configurationMap = new HashMap<>();
            indicatorConfigurationMap = new HashMap<>();
            initConfigurationMap();
            initIndicatorConfigurationMap();
        }


        private void initConfigurationMap() {
            // A higher priority number means higher precedence. The defaults run from 100 for
            // shutting down to 94 for master trip monitoring.
            configurationMap.put(STATE_SHUTTING_DOWN, new Configuration(
                    100,
                    MODE_PULSE,
                    COLOR_RED,
                    500,
                    COLOR_BLACK,
                    500));

            configurationMap.put(STATE_NO_POWER, new Configuration(99,
                    MODE_PULSE,
                    COLOR_RED,
                    500,
                    COLOR_BLACK,
                    500));

            configurationMap.put(STATE_IGNITION_OFF, new Configuration(98,
                    MODE_PULSE,
                    COLOR_YELLOW,
                    500,
                    COLOR_BLACK,
                    500));

            configurationMap.put(STATE_IDLE, new Configuration(97,
                    MODE_PULSE,
                    COLOR_WHITE,
                    500,
                    COLOR_BLACK,
                    500));

            // For these states the black phase lasts 15000 ms against 500 ms of colour, giving a
            // short flash every 15.5 s.
            configurationMap.put(STATE_DEVICE_CONNECTED, new Configuration(96,
                    MODE_PULSE,
                    COLOR_GREEN,
                    500,
                    COLOR_BLACK,
                    15000));

            configurationMap.put(STATE_TRIP_MONITORING, new Configuration(95,
                    MODE_PULSE,
                    COLOR_BLUE,
                    500,
                    COLOR_BLACK,
                    15000));

            configurationMap.put(STATE_MASTER_TRIP_MONITORING, new Configuration(94,
                    MODE_PULSE,
                    COLOR_CYAN,
                    500,
                    COLOR_BLACK,
                    15000));
        }

        private void initIndicatorConfigurationMap() {
            indicatorConfigurationMap.put(STATE_SHUTTING_DOWN, new IndicatorConfiguration(
                    100,
                    500,
                    null,
                    new int[]{
                            INDICATOR_LED_POWER
                    }));

            indicatorConfigurationMap.put(STATE_NO_POWER, new IndicatorConfiguration(
                    99,
                    500,
                    null,
                    new int[]{
                            INDICATOR_LED_POWER
                    }));

            indicatorConfigurationMap.put(STATE_IGNITION_OFF, new IndicatorConfiguration(
                    98,
                    500,
                    new int[]{
                            INDICATOR_LED_GPS
                    },
                    null));


            indicatorConfigurationMap.put(STATE_IDLE, new IndicatorConfiguration(
                    97,
                    500,
                    new int[]{
                            INDICATOR_LED_POWER,
                            INDICATOR_LED_GPS
                    },
                    null));


            indicatorConfigurationMap.put(STATE_DEVICE_CONNECTED, new IndicatorConfiguration(
                    96,
                    500,
                    new int[]{
                            INDICATOR_LED_NETWORK,
                    },
                    null));

            indicatorConfigurationMap.put(STATE_TRIP_MONITORING, new IndicatorConfiguration(
                    95,
                    2000,
                    null,
                    new int[]{
                            INDICATOR_LED_NETWORK,
                    }));

            indicatorConfigurationMap.put(STATE_MASTER_TRIP_MONITORING, new IndicatorConfiguration(
                    94,
                    2000,
                    null,
                    new int[]{
                            INDICATOR_LED_NETWORK
                    }));
        }

        /**
         * The built object gets copies of each entry, so later builder calls do not change it. The
         * indicator arrays are still shared.
         */
        public NotificationLEDConfiguration build(){
            return new NotificationLEDConfiguration(configurationMap, indicatorConfigurationMap);
        }

        public Builder setConfiguration(String key, Configuration configuration){
            configurationMap.put(key, configuration);
            return this;
        }

        public Builder setIndicatorConfiguration(String key, IndicatorConfiguration indicatorConfiguration){
            indicatorConfigurationMap.put(key, indicatorConfiguration);
            return this;
        }
    }

    @JsonCreator
    private NotificationLEDConfiguration(){
        // For deserialisation.
    }

    private NotificationLEDConfiguration(Map<String, Configuration> configurationMap, Map<String,  IndicatorConfiguration> indicatorConfigurationMap){
        // An empty map leaves the matching field null rather than holding an empty map.
        if(configurationMap.size() > 0){
            this.configurationMap = new HashMap<>();
            for(String key : configurationMap.keySet()){
                this.configurationMap.put(key, new Configuration(configurationMap.get(key)));
            }
        }

        if(indicatorConfigurationMap.size() > 0){
            this.indicatorConfigurationMap = new HashMap<>();
            for(String key : indicatorConfigurationMap.keySet()){
                this.indicatorConfigurationMap.put(key, new IndicatorConfiguration(indicatorConfigurationMap.get(key)));
            }
        }
    }
}
