/*
 * Carries smartcam connection parameters: the base parameters plus a required token generator, and
 * a Wi-Fi Direct group-name pattern. The nested builder collects the generator, and build hands
 * the builder to the private constructor.
 */
package dalladex.lib;

public class SmartCamConnectParameters extends BaseConnectParameters {
    private final SmartcamTokenGenerator tokenGenerator;

    public SmartcamTokenGenerator getTokenGenerator() {
        return tokenGenerator;
    }

    private SmartCamConnectParameters(Builder builder) {
        super(builder);
        // If setTokenGenerator was never called, this throws a RuntimeException, so every built
        // instance has a non-null generator.
        if(builder.tokenGenerator == null) {
            throw new RuntimeException("SmartcamTokenGenerator is null, call SmartCamConnectParameters.Builder.setTokenGenerator before SmartCamConnectParameters.Builder.build");
        }
        tokenGenerator = builder.tokenGenerator;
    }

    /**
     * SmartCam names should have a pattern like SC[some number]_[device SerialNo] or SMARTCAM_[device SerialNo],
     * where the serial number has 14 or 15 digits.
     */
    @Override
    public String wifiDirectGroupNameRegex() {
        // Example: SC12_ followed by 15 digits fits the first branch, and since the digits after
        // SC may be empty, SC_ followed by 14 digits fits too.
        return "((SC)([0-9]*_)([0-9]{14,15})|SMARTCAM_[0-9]{14,15})";
    }

    public static class Builder extends BaseConnectParameters.Builder<Builder> {
        private SmartcamTokenGenerator tokenGenerator;
        public SmartCamConnectParameters build() {
            return new SmartCamConnectParameters(this);
        }

        public Builder setTokenGenerator(SmartcamTokenGenerator tokenGenerator) {
            this.tokenGenerator = tokenGenerator;
            return this;
        }
    }
}
