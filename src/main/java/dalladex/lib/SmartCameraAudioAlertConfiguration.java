/*
 * Holds the spoken-alert settings for each camera event as one AudioAlert per field, a text plus a
 * flag, each either pre-filled with a default text or left null. The no-argument constructor is
 * the Jackson creator, so deserialization starts from these defaults and then calls the matching
 * setter for each property present in the input; events absent from the input keep their defaults.
 * AudioAlert is built through its two-argument creator, which checks the text before storing it.
 * Getters return the stored instances themselves, and a null from a getter means that event has no
 * alert configured.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * Package-private, so only code in dalladex.lib can name it, while the nested AudioAlert is public
 * and static and can be built without an outer instance.
 */
class SmartCameraAudioAlertConfiguration {

    /**
     * Pairs the text with one flag and has no setters, so both values are fixed by whichever
     * constructor built it; Jackson uses only the two-argument constructor.
     */
    public static class AudioAlert {
        /**
         * The validation annotations take effect only when a Bean Validation validator is run on
         * the object, not when the constructor runs.
         */
        @JsonProperty(required = true)
        @NotBlank
        @NotNull
        private String textToSpeak;
        /**
         * Set to false by the one-argument constructor; among the outer class's defaults only
         * onTripStarted and onTripEnded set it to true.
         */
        private boolean disableForAutomaticTrips;

        @JsonIgnore
        public AudioAlert(String textToSpeak) {
            this(textToSpeak, false);
        }

        public String getTextToSpeak() {
            return textToSpeak;
        }

        public boolean isDisableForAutomaticTrips() {
            return disableForAutomaticTrips;
        }

        @Override
        public String toString() {
            return "AudioAlert{" +
                "textToSpeak='" + textToSpeak + '\'' +
                ", disableForAutomaticTrips=" + disableForAutomaticTrips +
                '}';
        }

        /**
         * Both properties are bound by name; under Jackson's default settings a missing
         * disableForAutomaticTrips arrives as the primitive default false. The text goes to
         * Clock.checkNotNull with its message before either field is assigned.
         */
        @JsonCreator
        public AudioAlert(@JsonProperty(value = "textToSpeak") String textToSpeak,
            @JsonProperty(value = "disableForAutomaticTrips") boolean disableForAutomaticTrips) {
            Clock.checkNotNull("textToSpeak cannot be null", textToSpeak);
            this.textToSpeak = textToSpeak;
            this.disableForAutomaticTrips = disableForAutomaticTrips;
        }
    }

    /**
     * Defaults to false and is only carried through its getter and setter; toString does not print
     * it.
     */
    private boolean overrideDefaults = false;
    private AudioAlert onBoot = new AudioAlert("powered on");
    /**
     * This field and onDummyVideoCaptured, onTGCalibrationProgress, onAnomalyDetected and
     * onIdlingDetected default to null, so these five events start with no alert, and their
     * getters return null until a setter or the input supplies one.
     */
    private AudioAlert onShuttingDown = null;
    private AudioAlert onWifiConnected = new AudioAlert("connected to external hotspot");
    private AudioAlert onWifiDisconnected = new AudioAlert("disconnected from external hotspot");
    /**
     * Built with the flag true, as is onTripEnded; every other non-null default uses the
     * one-argument constructor and so carries false.
     */
    private  AudioAlert onTripStarted=new AudioAlert("Trip has Started",true);

    private AudioAlert onDummyVideoCaptured = null;
    private AudioAlert onTGCalibrationProgress = null;
    private AudioAlert onTGCalibrationDone = new AudioAlert("following distance monitoring starts");
    private AudioAlert onLaneDrift=new AudioAlert("Lane drift");
    private AudioAlert onLaneDeparture=new AudioAlert("Lane departure");
    private AudioAlert onTailGatingWarning=new AudioAlert("T G warning");
    private AudioAlert onTailGatingDetected=new AudioAlert("T G violation");
    private AudioAlert onStopSignDetected=new AudioAlert("stop sign");
    private AudioAlert onStopSignViolated=new AudioAlert("stop sign violated");
    /**
     * The $speed_sign_value token stays in the text exactly as written; nothing in this class
     * replaces it.
     */
    private AudioAlert onSpeedSignDetected=new AudioAlert("speed sign $speed_sign_value");
    private AudioAlert onSpeedSignViolated=new AudioAlert("speed sign violated");
    private AudioAlert onCorneringDetected=new AudioAlert("cornering");
    private AudioAlert onHarshBrakingDetected=new AudioAlert("harsh braking");
    private AudioAlert onHarshAccelerationDetected=new AudioAlert("harsh acceleration");
    private AudioAlert onAnomalyDetected= null;
    private AudioAlert onIdlingDetected = null;

    private AudioAlert onExternalVideoCaptureStarted=new AudioAlert("capturing video");
    private AudioAlert onExternalImageRequestDone =new AudioAlert("capturing image");
    private AudioAlert onSpeedLimitCrossed=new AudioAlert("upper speed limit exceeded");
    private  AudioAlert onTripEnded=new AudioAlert("trip has ended",true);

    /**
     * Deserialization begins from the field defaults above, and each input property then replaces
     * its field through the setter; a property given as JSON null passes null to the setter, which
     * removes that event's alert.
     */
    @JsonCreator
public SmartCameraAudioAlertConfiguration() {

    }
        /**
         * Each getter returns the stored AudioAlert or null; since AudioAlert has no setters,
         * handing out the shared instance does not let a caller change its text or flag.
         */
        public AudioAlert getOnAnomalyDetected() {
            return onAnomalyDetected;
        }

        public AudioAlert getOnBoot() {
            return onBoot;
        }

        public AudioAlert getOnCorneringDetected() {
            return onCorneringDetected;
        }

        public AudioAlert getOnDummyVideoCaptured() {
            return onDummyVideoCaptured;
        }

        public AudioAlert getOnExternalImageRequestDone() {
            return onExternalImageRequestDone;
        }

        public AudioAlert getOnExternalVideoCaptureStarted() {
            return onExternalVideoCaptureStarted;
        }

        public AudioAlert getOnHarshAccelerationDetected() {
            return onHarshAccelerationDetected;
        }

        public AudioAlert getOnHarshBrakingDetected() {
            return onHarshBrakingDetected;
        }

        public AudioAlert getOnIdlingDetected() {
            return onIdlingDetected;
        }

        public AudioAlert getOnLaneDeparture() {
            return onLaneDeparture;
        }

        public AudioAlert getOnLaneDrift() {
            return onLaneDrift;
        }

        public AudioAlert getOnShuttingDown() {
            return onShuttingDown;
        }

        public AudioAlert getOnSpeedLimitCrossed() {
            return onSpeedLimitCrossed;
        }

        public AudioAlert getOnSpeedSignDetected() {
            return onSpeedSignDetected;
        }

        public AudioAlert getOnSpeedSignViolated() {
            return onSpeedSignViolated;
        }

        public AudioAlert getOnStopSignDetected() {
            return onStopSignDetected;
        }

        public AudioAlert getOnStopSignViolated() {
            return onStopSignViolated;
        }

        public AudioAlert getOnTGCalibrationDone() {
            return onTGCalibrationDone;
        }

        public AudioAlert getOnTGCalibrationProgress() {
            return onTGCalibrationProgress;
        }

        public AudioAlert getOnTailGatingDetected() {
            return onTailGatingDetected;
        }

        public AudioAlert getOnTailGatingWarning() {
            return onTailGatingWarning;
        }

        public AudioAlert getOnTripEnded() {
            return onTripEnded;
        }

        public AudioAlert getOnTripStarted() {
            return onTripStarted;
        }

        public AudioAlert getOnWifiConnected() {
            return onWifiConnected;
        }

        public AudioAlert getOnWifiDisconnected() {
            return onWifiDisconnected;
        }

        public boolean isOverrideDefaults() {
            return overrideDefaults;
        }

        /**
         * Each setter replaces the whole AudioAlert for one event and accepts null, which clears
         * that event's alert; no check runs here, unlike the text check in AudioAlert's
         * constructor.
         */
        public void setOnAnomalyDetected(AudioAlert onAnomalyDetected) {
            this.onAnomalyDetected = onAnomalyDetected;
        }

        public void setOnBoot(AudioAlert onBoot) {
            this.onBoot = onBoot;
        }

        public void setOnCorneringDetected(AudioAlert onCorneringDetected) {
            this.onCorneringDetected = onCorneringDetected;
        }

        public void setOnDummyVideoCaptured(AudioAlert onDummyVideoCaptured) {
            this.onDummyVideoCaptured = onDummyVideoCaptured;
        }

        public void setOnExternalImageRequestDone(AudioAlert onExternalImageRequestDone) {
            this.onExternalImageRequestDone = onExternalImageRequestDone;
        }

        public void setOnExternalVideoCaptureStarted(AudioAlert onExternalVideoCaptureStarted) {
            this.onExternalVideoCaptureStarted = onExternalVideoCaptureStarted;
        }

        public void setOnHarshAccelerationDetected(AudioAlert onHarshAccelerationDetected) {
            this.onHarshAccelerationDetected = onHarshAccelerationDetected;
        }

        public void setOnHarshBrakingDetected(AudioAlert onHarshBrakingDetected) {
            this.onHarshBrakingDetected = onHarshBrakingDetected;
        }

        public void setOnIdlingDetected(AudioAlert onIdlingDetected) {
            this.onIdlingDetected = onIdlingDetected;
        }

        public void setOnLaneDeparture(AudioAlert onLaneDeparture) {
            this.onLaneDeparture = onLaneDeparture;
        }

        public void setOnLaneDrift(AudioAlert onLaneDrift) {
            this.onLaneDrift = onLaneDrift;
        }

        public void setOnShuttingDown(AudioAlert onShuttingDown) {
            this.onShuttingDown = onShuttingDown;
        }

        public void setOnSpeedLimitCrossed(AudioAlert onSpeedLimitCrossed) {
            this.onSpeedLimitCrossed = onSpeedLimitCrossed;
        }

        public void setOnSpeedSignDetected(AudioAlert onSpeedSignDetected) {
            this.onSpeedSignDetected = onSpeedSignDetected;
        }

        public void setOnSpeedSignViolated(AudioAlert onSpeedSignViolated) {
            this.onSpeedSignViolated = onSpeedSignViolated;
        }

        public void setOnStopSignDetected(AudioAlert onStopSignDetected) {
            this.onStopSignDetected = onStopSignDetected;
        }

        public void setOnStopSignViolated(AudioAlert onStopSignViolated) {
            this.onStopSignViolated = onStopSignViolated;
        }

        public void setOnTGCalibrationDone(AudioAlert onTGCalibrationDone) {
            this.onTGCalibrationDone = onTGCalibrationDone;
        }

        public void setOnTGCalibrationProgress(AudioAlert onTGCalibrationProgress) {
            this.onTGCalibrationProgress = onTGCalibrationProgress;
        }

        public void setOnTailGatingDetected(AudioAlert onTailGatingDetected) {
            this.onTailGatingDetected = onTailGatingDetected;
        }

        public void setOnTailGatingWarning(AudioAlert onTailGatingWarning) {
            this.onTailGatingWarning = onTailGatingWarning;
        }

        public void setOnTripEnded(AudioAlert onTripEnded) {
            this.onTripEnded = onTripEnded;
        }

        public void setOnTripStarted(AudioAlert onTripStarted) {
            this.onTripStarted = onTripStarted;
        }

        public void setOnWifiConnected(AudioAlert onWifiConnected) {
            this.onWifiConnected = onWifiConnected;
        }

        public void setOnWifiDisconnected(AudioAlert onWifiDisconnected) {
            this.onWifiDisconnected = onWifiDisconnected;
        }

        /**
         * Assigns only this flag; no alert field changes when it is set.
         */
        public void setOverrideDefaults(boolean overrideDefaults) {
            this.overrideDefaults = overrideDefaults;
        }

        /**
         * Prints every event alert in declaration order through AudioAlert.toString, with null
         * alerts shown as null.
         */
        @Override
        public String toString() {
            return "SmartCameraAudioAlertConfiguration{" +
                "onBoot=" + onBoot +
                ", onShuttingDown=" + onShuttingDown +
                ", onWifiConnected=" + onWifiConnected +
                ", onWifiDisconnected=" + onWifiDisconnected +
                ", onTripStarted=" + onTripStarted +
                ", onDummyVideoCaptured=" + onDummyVideoCaptured +
                ", onTGCalibrationProgress=" + onTGCalibrationProgress +
                ", onTGCalibrationDone=" + onTGCalibrationDone +
                ", onLaneDrift=" + onLaneDrift +
                ", onLaneDeparture=" + onLaneDeparture +
                ", onTailGatingWarning=" + onTailGatingWarning +
                ", onTailGatingDetected=" + onTailGatingDetected +
                ", onStopSignDetected=" + onStopSignDetected +
                ", onStopSignViolated=" + onStopSignViolated +
                ", onSpeedSignDetected=" + onSpeedSignDetected +
                ", onSpeedSignViolated=" + onSpeedSignViolated +
                ", onCorneringDetected=" + onCorneringDetected +
                ", onHarshBrakingDetected=" + onHarshBrakingDetected +
                ", onHarshAccelerationDetected=" + onHarshAccelerationDetected +
                ", onAnomalyDetected=" + onAnomalyDetected +
                ", onIdlingDetected=" + onIdlingDetected +
                ", onExternalVideoCaptureStarted=" + onExternalVideoCaptureStarted +
                ", onExternalImageRequestDone=" + onExternalImageRequestDone +
                ", onSpeedLimitCrossed=" + onSpeedLimitCrossed +
                ", onTripEnded=" + onTripEnded +
                '}';
        }
    }
