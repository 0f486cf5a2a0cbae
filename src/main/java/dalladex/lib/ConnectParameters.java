package dalladex.lib;

public class ConnectParameters extends BaseConnectParameters {

    /**
     * The builder supplies every setting; this class only overrides the group-name regex.
     */
    public ConnectParameters(Builder builder) {
        super(builder);
    }

    /**
     * Regex used to match the wifi direct group name of the SmartCam device.
     *
     * @return A string to help the SDK connect to the right SmartCam device
     */
    @Override
    public String wifiDirectGroupNameRegex() {
        // DV322_SKOP31 will be split to DV, 322_ and SKOP31

        return "(DV)([0-9]*_)([0-9a-zA-Z]*)";
    }

    /**
     * The builder class to get ConnectParameters instance
     */
    public static class Builder extends BaseConnectParameters.Builder<Builder> {
        /**
         * Return ConnectParameters instance
         *
         * @return Instance of {@link ConnectParameters}
         */
        public ConnectParameters build() {
            // Build is the only way this builder produces an instance.
            return new ConnectParameters(this);
        }
    }
}
