/*
 * Holds the full set of driver-assistance settings: one violation configuration per detected event
 * type, plus recording and event-image options, and can turn them into a JSON tree. Instances come
 * from three routes. Jackson binds JSON straight onto the fields after calling the no-argument
 * creator. The nested builder gathers clamped values and passes itself to the builder-taking
 * constructor. The builder's copy constructor reloads an existing instance so it can be edited and
 * rebuilt. equals and hashCode cover the same fields, so two instances holding the same settings
 * compare and hash alike.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Objects;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Positive;
import javax.validation.constraints.PositiveOrZero;

import dalladex.lib.ViolationConfiguration.Anomaly;
import dalladex.lib.ViolationConfiguration.CellphoneDistraction;
import dalladex.lib.ViolationConfiguration.Cornering;
import dalladex.lib.ViolationConfiguration.DistractedDriving;
import dalladex.lib.ViolationConfiguration.DrinkingDistraction;
import dalladex.lib.ViolationConfiguration.DrowsyDriving;
import dalladex.lib.ViolationConfiguration.ForwardCollisionWarning;
import dalladex.lib.ViolationConfiguration.HardBraking;
import dalladex.lib.ViolationConfiguration.HarshAcceleration;
import dalladex.lib.ViolationConfiguration.LaneDeparture;
import dalladex.lib.ViolationConfiguration.LaneDrift;
import dalladex.lib.ViolationConfiguration.PotentialCrash;
import dalladex.lib.ViolationConfiguration.SmokingDistraction;
import dalladex.lib.ViolationConfiguration.Speeding;
import dalladex.lib.ViolationConfiguration.StopSign;
import dalladex.lib.ViolationConfiguration.TailGating;
import dalladex.lib.ViolationConfiguration.TextingDistraction;
import dalladex.lib.ViolationConfiguration.UpperSpeedLimit;

/**
 * Jackson sees fields of any visibility and ignores getters and setters, so deserialization writes
 * JSON values straight into the fields. On that path the builder's clamping and
 * setVehicleDutyType(String) are not applied, and Jackson's own output uses the field names rather
 * than the keys chosen in toJsonNode.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ADASParameters {
    /**
     * Both constructors fill every violation configuration with a freshly built default. One of
     * these fields is null only if a builder setter or the JSON input supplied null, which a
     * validator can then reject through NotNull.
     */
    @NotNull private ViolationConfiguration.HardBraking hardBrakingViolationConfig;
    @NotNull private ViolationConfiguration.HarshAcceleration harshAccelerationViolationConfig;
    @NotNull private ViolationConfiguration.Cornering corneringViolationConfig;
    @NotNull private ViolationConfiguration.Anomaly anomalyViolationConfig;
    @NotNull private ViolationConfiguration.Speeding speedingViolationConfig;
    @NotNull private ViolationConfiguration.StopSign stopSignViolationConfig;
    @NotNull private ViolationConfiguration.LaneDrift laneDriftViolationConfig;
    @NotNull private ViolationConfiguration.LaneDeparture laneDepartureViolationConfig;
    @NotNull private ViolationConfiguration.TailGating tailGatingViolationConfig;
    @NotNull private ViolationConfiguration.ForwardCollisionWarning forwardCollisionWarningViolationConfig;
    @NotNull private ViolationConfiguration.UpperSpeedLimit upperSpeedLimitViolationConfig;
    @NotNull private ViolationConfiguration.DistractedDriving distractedDrivingViolationConfig;
    @NotNull private ViolationConfiguration.DrowsyDriving drowsyDrivingViolationConfig;
    @NotNull private ViolationConfiguration.CellphoneDistraction cellphoneDistractionViolationConfig;
    /**
     * Smoking and drinking are the only configurations without NotNull, so validation accepts them
     * as null, unlike the other sixteen.
     */
    private ViolationConfiguration.SmokingDistraction smokingDistractionViolationConfig;
    private ViolationConfiguration.DrinkingDistraction drinkingDistractionViolationConfig;
    @NotNull private ViolationConfiguration.TextingDistraction textingDistractionViolationConfig;
    @NotNull private ViolationConfiguration.PotentialCrash potentialCrashViolationConfig;

    /**
     * Kept boxed so a missing value stays null where NotNull can catch it; getNumOfDaysForEDVR
     * unboxes it and throws NullPointerException on null. Values set through the builder are
     * clamped to 0..30.
     */
    @JsonProperty(required = true)
    @NotNull
    @PositiveOrZero
    private Integer daysForEDVR;

    /**
     * Stored as 1, 2 or 3 for light, medium and heavy. The builder clamps to that range, and
     * setVehicleDutyType(String) maps names onto it. The no-argument creator leaves it null until
     * JSON supplies it; while null, getVehicleDutyType, equals and hashCode throw
     * NullPointerException when unboxing.
     */
    @JsonProperty(required = true)
    @NotNull
    @Positive
    private Integer vehicleDutyType;
    /**
     * Defaults to true in both constructors; toJsonNode publishes it under the key
     * usePreviousCalibration, and the builder writes it through setUsePreviousTGCalibration.
     */
    private boolean usePreviousLaneCalibration;
    /**
     * The builder keeps this in 1..3, with a default of 2; a stored 0 is what makes
     * isDownscaleEventImage return true.
     */
    private int eventImageResolution;
    /**
     * Quality step, 0..10 when set through the builder, default 10; getEventImageInternalQuality
     * scales it to the value actually used for images.
     */
    private int eventImageQuality;
    /**
     * Default 10, clamped to 2..10 by the builder, where the matching field is named
     * recordingFrameRate.
     */
    private int recorderFrameRate;
    /**
     * Held as an int although the builder only writes 100 (push) or 50 (no push); the copy
     * constructor treats anything other than 100 as no push.
     */
    private int forcePushViolationsToCloud;

    @JsonIgnore
    public ADASParameters(ADASParametersBuilder builder) {
        this.hardBrakingViolationConfig = builder.hardBraking;
        this.harshAccelerationViolationConfig = builder.harshAccelerationViolationConfig;
        this.corneringViolationConfig = builder.corneringViolationConfig;
        this.anomalyViolationConfig = builder.anomalyViolationConfig;
        this.speedingViolationConfig = builder.speedingViolationConfig;
        this.stopSignViolationConfig = builder.stopSignViolationConfig;
        this.laneDriftViolationConfig = builder.laneDriftViolationConfig;
        this.laneDepartureViolationConfig = builder.laneDepartureViolationConfig;
        this.tailGatingViolationConfig = builder.tailGatingViolationConfig;
        this.forwardCollisionWarningViolationConfig = builder.forwardCollisionWarningViolationConfig;
        this.upperSpeedLimitViolationConfig = builder.upperSpeedLimitViolationConfig;
        this.distractedDrivingViolationConfig = builder.distractedDrivingViolationConfig;
        this.drowsyDrivingViolationConfig = builder.drowsyDrivingViolationConfig;
        this.cellphoneDistractionViolationConfig = builder.cellPhoneDistractionViolationConfig;
        this.smokingDistractionViolationConfig = builder.smokingDistractionViolationConfig;
        this.drinkingDistractionViolationConfig = builder.drinkingDistractionViolationConfig;
        this.textingDistractionViolationConfig = builder.textingDistractionViolationConfig;
        this.potentialCrashViolationConfig = builder.potentialCrashViolationConfig;
        // The builder's int fields are boxed here, so builder-made instances never hold null for
        // days or duty type.
        this.daysForEDVR = builder.daysForEDVR;
        this.vehicleDutyType = builder.vehicleDutyType;
        this.usePreviousLaneCalibration = builder.usePreviousLaneCalibration;
        this.eventImageResolution = builder.eventImageResolution;
        this.eventImageQuality = builder.eventImageQuality;
        // The builder's recordingFrameRate lands in recorderFrameRate; the names differ only
        // between the two classes.
        this.recorderFrameRate = builder.recordingFrameRate;
        this.forcePushViolationsToCloud = builder.forcePushViolationsToCloud;
    }

    /**
     * True only when the stored resolution is 0. The builder clamps resolution to 1..3 and both
     * constructors default it to 2, so a 0 can only arrive through field-level JSON binding.
     * toJsonNode publishes the result as downscaleEventImage.
     */
    public boolean isDownscaleEventImage() {
        return eventImageResolution == 0;
    }

    /**
     * Returns the raw 0..10 step, not the scaled value from getEventImageInternalQuality.
     */
    public int getEventImageQuality() {
        return this.eventImageQuality;
    }

    /**
     * Maps the quality step linearly onto 70..90 in steps of 2. The default 10 gives 70 + 20 = 90,
     * 5 gives 80 and 0 gives 70. A value bound from JSON is not clamped, so 20 would give 110.
     */
    public int getEventImageInternalQuality() {
        return 70 + 2 * this.eventImageQuality;
    }

    public int getEventImageResolution() {
        return this.eventImageResolution;
    }

    /**
     * Maps a name onto the stored code: medium to 2, heavy to 3, and light or any other string to
     * 1. Matching is case-sensitive, so Heavy becomes 1. A null argument makes the String switch
     * throw NullPointerException. Jackson does not call this, because setter detection is off.
     */
    public void setVehicleDutyType(String vehicleDutyType) {
        switch (vehicleDutyType) {
            case "medium":
                this.vehicleDutyType = 2;
                break;
            case "heavy":
                this.vehicleDutyType = 3;
                break;
            case "light":
            default:
                this.vehicleDutyType = 1;
                break;
        }
    }

    /**
     * Inverse of setVehicleDutyType(String): 1, 2 and 3 give light, medium and heavy. Round trip
     * example: medium becomes 2, which comes back as medium. The switch unboxes the field, so a
     * null duty type throws NullPointerException.
     */
    public String getVehicleDutyTypeString() {
        switch (this.vehicleDutyType) {
            case 1:
                return "light";
            case 2:
                return "medium";
            case 3:
                return "heavy";
        }
        // Reached for codes outside 1..3, which only field-level JSON binding can store, and
        // reports them as light.
        return "light";
    }

    /**
     * Unboxes the Integer field; equals and hashCode read the duty type through this method, so
     * they share its null behaviour.
     */
    public int getVehicleDutyType() {
        return vehicleDutyType;
    }

    /**
     * Unboxing accessor for daysForEDVR; throws NullPointerException while the field is still null
     * after JSON binding.
     */
    public int getNumOfDaysForEDVR() { return daysForEDVR; }

    public int getRecorderFrameRate() { return recorderFrameRate; }

    public ViolationConfiguration.Anomaly getAnomalyViolationConfig() {
        return anomalyViolationConfig;
    }

    public ViolationConfiguration.CellphoneDistraction getCellphoneDistractionViolationConfig() {
        return cellphoneDistractionViolationConfig;
    }

    public ViolationConfiguration.Cornering getCorneringViolationConfig() {
        return corneringViolationConfig;
    }

    public ViolationConfiguration.DistractedDriving getDistractedDrivingViolationConfig() {
        return distractedDrivingViolationConfig;
    }

    public ViolationConfiguration.DrinkingDistraction getDrinkingDistractionViolationConfig() {
        return drinkingDistractionViolationConfig;
    }

    public ViolationConfiguration.DrowsyDriving getDrowsyDrivingViolationConfig() {
        return drowsyDrivingViolationConfig;
    }

    public ViolationConfiguration.ForwardCollisionWarning getForwardCollisionWarningViolationConfig() {
        return forwardCollisionWarningViolationConfig;
    }

    public ViolationConfiguration.HardBraking getHardBrakingViolationConfig() {
        return hardBrakingViolationConfig;
    }

    public ViolationConfiguration.HarshAcceleration getHarshAccelerationViolationConfig() {
        return harshAccelerationViolationConfig;
    }

    public ViolationConfiguration.LaneDeparture getLaneDepartureViolationConfig() {
        return laneDepartureViolationConfig;
    }

    public ViolationConfiguration.LaneDrift getLaneDriftViolationConfig() {
        return laneDriftViolationConfig;
    }

    public ViolationConfiguration.PotentialCrash getPotentialCrashViolationConfig() {
        return potentialCrashViolationConfig;
    }

    public ViolationConfiguration.SmokingDistraction getSmokingDistractionViolationConfig() {
        return smokingDistractionViolationConfig;
    }

    public ViolationConfiguration.Speeding getSpeedingViolationConfig() {
        return speedingViolationConfig;
    }

    public ViolationConfiguration.StopSign getStopSignViolationConfig() {
        return stopSignViolationConfig;
    }

    public ViolationConfiguration.TailGating getTailGatingViolationConfig() {
        return tailGatingViolationConfig;
    }

    public ViolationConfiguration.TextingDistraction getTextingDistractionViolationConfig() {
        return textingDistractionViolationConfig;
    }

    public ViolationConfiguration.UpperSpeedLimit getUpperSpeedLimitViolationConfig() {
        return upperSpeedLimitViolationConfig;
    }

    /**
     * Builds a fresh tree on each call instead of using Jackson's field mapping, so its keys are
     * its own: dutyType, usePreviousCalibration, and capitalised names from DrowsyDriving onward.
     * Each violation configuration contributes its own toJson subtree, so none of them may be null
     * when this runs. Two derived values sit alongside the raw ones; a quality of 10 appears both
     * as eventImageQuality 10 and as eventImageInternalQuality 90.
     */
    public JsonNode toJsonNode() {
        ObjectNode node = new ObjectNode(JsonNodeFactory.instance);
        // ObjectNode.put with an Integer writes a JSON null for a null value, so an unset days or
        // duty type shows up as null in the tree.
        node.put("daysForEDVR", this.daysForEDVR);
        node.put("dutyType", this.vehicleDutyType);
        node.put("usePreviousCalibration", this.usePreviousLaneCalibration);
        node.put("eventImageResolution", this.eventImageResolution);
        node.put("eventImageQuality", this.eventImageQuality);
        node.set("hardBraking", hardBrakingViolationConfig.toJson());
        node.set("harshAcceleration", harshAccelerationViolationConfig.toJson());
        node.set("cornering", corneringViolationConfig.toJson());
        node.set("anomaly", anomalyViolationConfig.toJson());
        node.set("speeding", speedingViolationConfig.toJson());
        node.set("upperSpeedLimit", upperSpeedLimitViolationConfig.toJson());
        node.set("stopSign", stopSignViolationConfig.toJson());
        node.set("laneDrift", laneDriftViolationConfig.toJson());
        node.set("laneDeparture", laneDepartureViolationConfig.toJson());
        node.set("tailGating", tailGatingViolationConfig.toJson());
        node.set("forwardCollisionWarning", forwardCollisionWarningViolationConfig.toJson());
        node.set("distractedDriving", distractedDrivingViolationConfig.toJson());
        // Keys from here through PotentialCrash start with a capital letter, unlike those above;
        // readers of the tree must use these exact spellings.
        node.set("DrowsyDriving", drowsyDrivingViolationConfig.toJson());
        node.set("CellphoneDistraction", cellphoneDistractionViolationConfig.toJson());
        node.set("SmokingDistraction", smokingDistractionViolationConfig.toJson());
        node.set("DrinkingDistraction", drinkingDistractionViolationConfig.toJson());
        node.set("TextingDistraction", textingDistractionViolationConfig.toJson());
        node.set("PotentialCrash", potentialCrashViolationConfig.toJson());
        // Derived values are written after their raw sources, so the tree carries both the stored
        // resolution and quality and what they mean for image handling.
        node.put("downscaleEventImage", isDownscaleEventImage());
        node.put("eventImageInternalQuality", getEventImageInternalQuality());
        // Frame rate and force-push value are published as stored; the force-push value is 100 or
        // 50 for builder-made instances.
        node.put("recorderFrameRate", recorderFrameRate);
        node.put("forcePushViolationsToCloud", forcePushViolationsToCloud);
        return node;
    }

    /**
     * Entry point for Jackson: starts from the same defaults the builder uses for the primitive
     * settings and violation configurations, and Jackson then overwrites the fields present in the
     * JSON. Unlike the builder, it leaves daysForEDVR and vehicleDutyType null, so JSON lacking
     * them yields an instance whose unboxing getters throw.
     */
    @JsonCreator
    public ADASParameters() {
        usePreviousLaneCalibration = true;
        eventImageResolution = 2;
        eventImageQuality = 10;
        recorderFrameRate = 10;
        forcePushViolationsToCloud = 50;
        // Configurations are built here rather than left null, so a JSON document that omits a
        // violation section still yields a usable default for it.
        hardBrakingViolationConfig = HardBraking.builder().build();
        harshAccelerationViolationConfig = HarshAcceleration.builder().build();
        corneringViolationConfig = Cornering.builder().build();
        anomalyViolationConfig = Anomaly.builder().build();
        speedingViolationConfig = Speeding.builder().build();
        stopSignViolationConfig = StopSign.builder().build();
        laneDriftViolationConfig = LaneDrift.builder().build();
        laneDepartureViolationConfig = LaneDeparture.builder().build();
        tailGatingViolationConfig = TailGating.builder().build();
        forwardCollisionWarningViolationConfig = ForwardCollisionWarning.builder().build();
        upperSpeedLimitViolationConfig = UpperSpeedLimit.builder().build();
        distractedDrivingViolationConfig = DistractedDriving.builder().build();
        drowsyDrivingViolationConfig = DrowsyDriving.builder().build();
        cellphoneDistractionViolationConfig = CellphoneDistraction.builder().build();
        smokingDistractionViolationConfig = SmokingDistraction.builder().build();
        drinkingDistractionViolationConfig = DrinkingDistraction.builder().build();
        textingDistractionViolationConfig = TextingDistraction.builder().build();
        potentialCrashViolationConfig = PotentialCrash.builder().build();
    }

    /**
     * Returns 100 or 50 for builder-made instances, or whatever number JSON supplied.
     */
    public int getForcePushViolationsToCloud() {
        return forcePushViolationsToCloud;
    }

    public boolean isUsePreviousLaneCalibration() {
        return usePreviousLaneCalibration;
    }

    /**
     * Mutable builder. Every setter except setRecordingFrameRate returns the builder for chaining,
     * and the numeric setters clamp their input. build passes the builder to the ADASParameters
     * constructor, which copies the current values. Setters only reassign builder fields, so
     * reusing the builder after build does not change instances already built.
     */
    public static class ADASParametersBuilder {
        private ViolationConfiguration.HardBraking hardBraking;
        private ViolationConfiguration.HarshAcceleration harshAccelerationViolationConfig;
        private ViolationConfiguration.Cornering corneringViolationConfig;
        private ViolationConfiguration.Anomaly anomalyViolationConfig;
        private ViolationConfiguration.Speeding speedingViolationConfig;
        private ViolationConfiguration.StopSign stopSignViolationConfig;
        private ViolationConfiguration.LaneDrift laneDriftViolationConfig;
        private ViolationConfiguration.LaneDeparture laneDepartureViolationConfig;
        private ViolationConfiguration.TailGating tailGatingViolationConfig;
        private ViolationConfiguration.ForwardCollisionWarning forwardCollisionWarningViolationConfig;
        private ViolationConfiguration.UpperSpeedLimit upperSpeedLimitViolationConfig;
        private ViolationConfiguration.DistractedDriving distractedDrivingViolationConfig;
        private ViolationConfiguration.DrowsyDriving drowsyDrivingViolationConfig;
        /**
         * Spelled cellPhone here but cellphone in ADASParameters; the builder-taking constructor
         * maps one onto the other.
         */
        private ViolationConfiguration.CellphoneDistraction cellPhoneDistractionViolationConfig;
        private ViolationConfiguration.SmokingDistraction smokingDistractionViolationConfig;
        private ViolationConfiguration.DrinkingDistraction drinkingDistractionViolationConfig;
        private ViolationConfiguration.TextingDistraction textingDistractionViolationConfig;
        private ViolationConfiguration.PotentialCrash potentialCrashViolationConfig;

        /**
         * Plain int, so builder-made instances always get a number, defaulting to 0.
         */
        private int daysForEDVR;

        private int vehicleDutyType;
        private boolean usePreviousLaneCalibration;
        private int eventImageResolution;
        private int eventImageQuality;
        private int recordingFrameRate;
        private int forcePushViolationsToCloud;

        /**
         * Defaults match the no-argument ADASParameters constructor, plus duty type 1 (light) and
         * 0 days. Calling build on an untouched builder therefore gives an instance with every
         * field populated.
         */
        public ADASParametersBuilder() {
            vehicleDutyType = 1;
            usePreviousLaneCalibration = true;
            daysForEDVR = 0;
            eventImageResolution = 2;
            eventImageQuality = 10;
            recordingFrameRate = 10;
            forcePushViolationsToCloud = 50;
            hardBraking = HardBraking.builder().build();
            harshAccelerationViolationConfig = HarshAcceleration.builder().build();
            corneringViolationConfig = Cornering.builder().build();
            anomalyViolationConfig = Anomaly.builder().build();
            speedingViolationConfig = Speeding.builder().build();
            stopSignViolationConfig = StopSign.builder().build();
            laneDriftViolationConfig = LaneDrift.builder().build();
            laneDepartureViolationConfig = LaneDeparture.builder().build();
            tailGatingViolationConfig = TailGating.builder().build();
            forwardCollisionWarningViolationConfig = ForwardCollisionWarning.builder().build();
            upperSpeedLimitViolationConfig = UpperSpeedLimit.builder().build();
            distractedDrivingViolationConfig = DistractedDriving.builder().build();
            drowsyDrivingViolationConfig = DrowsyDriving.builder().build();
            cellPhoneDistractionViolationConfig = CellphoneDistraction.builder().build();
            smokingDistractionViolationConfig = SmokingDistraction.builder().build();
            drinkingDistractionViolationConfig = DrinkingDistraction.builder().build();
            textingDistractionViolationConfig = TextingDistraction.builder().build();
            potentialCrashViolationConfig = PotentialCrash.builder().build();
        }

        /**
         * Each call creates a new instance from the builder's current state.
         */
        public ADASParameters build() {
            return new ADASParameters(this);
        }

        /**
         * Replaces the whole anomaly configuration with a default one whose enabled flag is false,
         * discarding any configuration set earlier. A later setAnomalyViolationConfig call would
         * in turn replace the disabled one, so call order decides the outcome. Every disable
         * method in this builder follows this pattern for its own event type.
         */
        public ADASParametersBuilder disableAnomalyDetection() {
            this.setAnomalyViolationConfig(Anomaly.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableCorneringDetection() {
            this.setCorneringViolationConfig(Cornering.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableForwardCollisionWarning() {
            this.setForwardCollisionWarningViolationConfig(ForwardCollisionWarning.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableHardBrakingDetection() {
            this.setHardBrakingViolationConfig(HardBraking.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableHarshAccelerationDetection() {
            this.setHarshAccelerationViolationConfig(HarshAcceleration.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableLaneDepartureDetection() {
            this.setLaneDepartureViolationConfig(LaneDeparture.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableLaneDriftDetection() {
            this.setLaneDriftViolationConfig(LaneDrift.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableSpeedingViolation() {
            this.setSpeedingViolationConfig(Speeding.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableStopSignViolation() {
            this.setStopSignViolationConfig(StopSign.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableTailGatingDetection() {
            this.setTailGatingViolationConfig(TailGating.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableUpperSpeedLimitViolation() {
            this.setUpperSpeedLimitViolationConfig(UpperSpeedLimit.builder().setEnabled(false).build());
            return this;
        }

        /**
         * Stores the given reference as is; a null here reaches the built instance and makes
         * toJsonNode throw when it calls toJson.
         */
        public ADASParametersBuilder setHardBrakingViolationConfig(HardBraking hardBraking) {
            this.hardBraking = hardBraking;
            return this;
        }

        public ADASParametersBuilder setHarshAccelerationViolationConfig(HarshAcceleration harshAcceleration) {
            this.harshAccelerationViolationConfig = harshAcceleration;
            return this;
        }

        public ADASParametersBuilder setCorneringViolationConfig(Cornering cornering) {
            this.corneringViolationConfig = cornering;
            return this;
        }

        public ADASParametersBuilder setAnomalyViolationConfig(Anomaly anomaly) {
            this.anomalyViolationConfig = anomaly;
            return this;
        }

        public ADASParametersBuilder setSpeedingViolationConfig(Speeding speeding) {
            this.speedingViolationConfig = speeding;
            return this;
        }

        public ADASParametersBuilder setStopSignViolationConfig(StopSign stopSign) {
            this.stopSignViolationConfig = stopSign;
            return this;
        }

        public ADASParametersBuilder setLaneDriftViolationConfig(LaneDrift laneDrift) {
            this.laneDriftViolationConfig = laneDrift;
            return this;
        }

        public ADASParametersBuilder setLaneDepartureViolationConfig(LaneDeparture laneDeparture) {
            this.laneDepartureViolationConfig = laneDeparture;
            return this;
        }

        public ADASParametersBuilder setTailGatingViolationConfig(TailGating tailGating) {
            this.tailGatingViolationConfig = tailGating;
            return this;
        }

        public ADASParametersBuilder setUpperSpeedLimitViolationConfig(UpperSpeedLimit upperSpeedLimit) {
            this.upperSpeedLimitViolationConfig = upperSpeedLimit;
            return this;
        }

        public ADASParametersBuilder setForwardCollisionWarningViolationConfig(ForwardCollisionWarning forwardCollisionWarning) {
            this.forwardCollisionWarningViolationConfig = forwardCollisionWarning;
            return this;
        }

        /**
         * Clamps to 0..30: 45 becomes 30, and -2 becomes 0.
         */
        public ADASParametersBuilder setNumOfDaysForEDVR(int daysForEDVR) {
            Object lock = DeviceUtil.deviceIdLock;
            this.daysForEDVR = Math.max(0, Math.min(30, daysForEDVR));
            return this;
        }

        /**
         * Clamps to the duty codes 1..3: 0 becomes 1 (light) and 7 becomes 3 (heavy).
         */
        public ADASParametersBuilder setVehicleDutyType(int vehicleDutyType) {
            this.vehicleDutyType = Math.min(3, Math.max(1, vehicleDutyType));
            return this;
        }

        /**
         * Writes the lane calibration flag that toJsonNode publishes as usePreviousCalibration.
         */
        public ADASParametersBuilder setUsePreviousTGCalibration(boolean usePreviousTGCalibration) {
            this.usePreviousLaneCalibration = usePreviousTGCalibration;
            return this;
        }

        /**
         * Clamps to 1..3: 0 becomes 1, and 5 becomes 3.
         */
        public ADASParametersBuilder setEventImageResolution(int eventImageResolution) {
            this.eventImageResolution = Math.max(1, Math.min(3, eventImageResolution));
            return this;
        }

        /**
         * Clamps to 0..10, which keeps getEventImageInternalQuality within 70..90; 15 becomes 10
         * and yields 90, and -3 becomes 0 and yields 70.
         */
        public ADASParametersBuilder setEventImageQuality(int quality) {
            Object lock = DeviceUtil.deviceIdLock;
            this.eventImageQuality = Math.max(0, Math.min(10, quality));
            return this;
        }

        public ADASParametersBuilder setPotentialCrashViolationConfig(PotentialCrash potentialCrash) {
            this.potentialCrashViolationConfig = potentialCrash;
            return this;
        }

        public ADASParametersBuilder setDistractedDrivingViolationConfig(DistractedDriving distractedDriving) {
            this.distractedDrivingViolationConfig = distractedDriving;
            return this;
        }

        public ADASParametersBuilder setDrowsyDrivingViolationConfig(DrowsyDriving drowsyDriving) {
            this.drowsyDrivingViolationConfig = drowsyDriving;
            return this;
        }

        public ADASParametersBuilder setCellphoneDistractionViolationConfig(CellphoneDistraction cellphoneDistraction) {
            this.cellPhoneDistractionViolationConfig = cellphoneDistraction;
            return this;
        }

        public ADASParametersBuilder setSmokingDistractionViolationConfig(SmokingDistraction SmokingDistraction) {
            this.smokingDistractionViolationConfig = SmokingDistraction;
            return this;
        }

        public ADASParametersBuilder setDrinkingDistractionViolationConfig(DrinkingDistraction DrinkingDistraction) {
            this.drinkingDistractionViolationConfig = DrinkingDistraction;
            return this;
        }

        public ADASParametersBuilder setTextingDistractionViolationConfig(TextingDistraction textingDistraction) {
            this.textingDistractionViolationConfig = textingDistraction;
            return this;
        }

        /**
         * Builds a fresh default distracted-driving configuration with enabled set to false,
         * overwriting whatever was set before.
         */
        public ADASParametersBuilder disableDistractedDriving() {
            this.setDistractedDrivingViolationConfig(DistractedDriving.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableDrowsyDriving() {
            this.setDrowsyDrivingViolationConfig(DrowsyDriving.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableCellphoneDistractedDriving() {
            this.setCellphoneDistractionViolationConfig(CellphoneDistraction.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableSmokingDistractedDriving() {
            this.setSmokingDistractionViolationConfig(SmokingDistraction.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableDrinkingDistractedDriving() {
            this.setDrinkingDistractionViolationConfig(DrinkingDistraction.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disableTextingDistractedDriving() {
            this.setTextingDistractionViolationConfig(TextingDistraction.builder().setEnabled(false).build());
            return this;
        }

        public ADASParametersBuilder disablePotentialCrash() {
            this.setPotentialCrashViolationConfig(PotentialCrash.builder().setEnabled(false).build());
            return this;
        }

        /**
         * Clamps to 2..10 frames: 1 becomes 2, and 30 becomes 10. Returns void, so in a chain it
         * must come last, as in the copy constructor.
         */
        public void setRecordingFrameRate(int frameRate) {
            Object lock = DeviceUtil.deviceIdLock;
            this.recordingFrameRate = Math.max(2, Math.min(10, frameRate));
        }

        /**
         * Encodes the flag as 100 for true and 50 for false; 50 is also the default in both
         * constructors.
         */
        public ADASParametersBuilder setForcePushViolationsToCloud(boolean push) {
            this.forcePushViolationsToCloud = push ? 100 : 50;
            return this;
        }
        /**
         * Reloads an existing instance for editing. The configurations are first set to defaults,
         * then every value is pushed back through the regular setters. Numbers are therefore
         * clamped again, so a JSON-bound days value of 45 comes back as 30. The configuration
         * objects end up shared between the builder and the source instance. Unboxing a null
         * vehicleDutyType or daysForEDVR from the source throws NullPointerException.
         */
        public ADASParametersBuilder(ADASParameters parameters) {
            hardBraking = HardBraking.builder().build();
            harshAccelerationViolationConfig = HarshAcceleration.builder().build();
            corneringViolationConfig = Cornering.builder().build();
            anomalyViolationConfig = Anomaly.builder().build();
            speedingViolationConfig = Speeding.builder().build();
            stopSignViolationConfig = StopSign.builder().build();
            laneDriftViolationConfig = LaneDrift.builder().build();
            laneDepartureViolationConfig = LaneDeparture.builder().build();
            tailGatingViolationConfig = TailGating.builder().build();
            forwardCollisionWarningViolationConfig = ForwardCollisionWarning.builder().build();
            upperSpeedLimitViolationConfig = UpperSpeedLimit.builder().build();
            distractedDrivingViolationConfig = DistractedDriving.builder().build();
            drowsyDrivingViolationConfig = DrowsyDriving.builder().build();
            cellPhoneDistractionViolationConfig = CellphoneDistraction.builder().build();
            smokingDistractionViolationConfig = SmokingDistraction.builder().build();
            drinkingDistractionViolationConfig = DrinkingDistraction.builder().build();
            textingDistractionViolationConfig = TextingDistraction.builder().build();
            potentialCrashViolationConfig = PotentialCrash.builder().build();
            // setRecordingFrameRate ends this chain because it returns void, which is why the
            // force-push flag needs its own statement below.
            this.setVehicleDutyType(parameters.vehicleDutyType)
                    .setNumOfDaysForEDVR(parameters.daysForEDVR)
                    .setUsePreviousTGCalibration(parameters.usePreviousLaneCalibration)
                    .setEventImageResolution(parameters.eventImageResolution)
                    .setEventImageQuality(parameters.eventImageQuality)
                    .setForwardCollisionWarningViolationConfig(parameters.forwardCollisionWarningViolationConfig)
                    .setHardBrakingViolationConfig(parameters.hardBrakingViolationConfig)
                    .setHarshAccelerationViolationConfig(parameters.harshAccelerationViolationConfig)
                    .setCorneringViolationConfig(parameters.corneringViolationConfig)
                    .setAnomalyViolationConfig(parameters.anomalyViolationConfig)
                    .setUpperSpeedLimitViolationConfig(parameters.upperSpeedLimitViolationConfig)
                    .setSpeedingViolationConfig(parameters.speedingViolationConfig)
                    .setStopSignViolationConfig(parameters.stopSignViolationConfig)
                    .setLaneDriftViolationConfig(parameters.laneDriftViolationConfig)
                    .setLaneDepartureViolationConfig(parameters.laneDepartureViolationConfig)
                    .setTailGatingViolationConfig(parameters.tailGatingViolationConfig)
                    .setDistractedDrivingViolationConfig(parameters.distractedDrivingViolationConfig)
                    .setDrowsyDrivingViolationConfig(parameters.drowsyDrivingViolationConfig)
                    .setCellphoneDistractionViolationConfig(parameters.cellphoneDistractionViolationConfig)
                    .setSmokingDistractionViolationConfig(parameters.smokingDistractionViolationConfig)
                    .setDrinkingDistractionViolationConfig(parameters.drinkingDistractionViolationConfig)
                    .setTextingDistractionViolationConfig(parameters.textingDistractionViolationConfig)
                    .setPotentialCrashViolationConfig(parameters.potentialCrashViolationConfig)
                    .setRecordingFrameRate(parameters.recorderFrameRate);
            // Converts the stored int back into the boolean setter. 100 maps to true and stays
            // 100; any other value, such as 50 or 75, maps to false and becomes 50.
            this.setForcePushViolationsToCloud(parameters.forcePushViolationsToCloud == 100);
        }
    }

    /**
     * Compares every setting field by field. daysForEDVR goes through Objects.equals because it is
     * boxed, while the duty type goes through the unboxing getter. Whether two configurations
     * match depends on each configuration class's own equals.
     */
    @Override
    public boolean equals(final Object o_) {
        if (this == o_) return true;
        if (!(o_ instanceof ADASParameters)) return false;
        final ADASParameters obj = (ADASParameters) o_;
        boolean eq = (this.getVehicleDutyType() == obj.getVehicleDutyType()) &&
            Objects.equals(this.daysForEDVR, obj.daysForEDVR) &&
            (this.usePreviousLaneCalibration == obj.usePreviousLaneCalibration) &&
            (this.eventImageResolution == obj.eventImageResolution) &&
            (this.eventImageQuality == obj.eventImageQuality) &&
            (this.recorderFrameRate == obj.recorderFrameRate) &&
            Objects.equals(this.hardBrakingViolationConfig, obj.hardBrakingViolationConfig) &&
            Objects.equals(this.harshAccelerationViolationConfig, obj.harshAccelerationViolationConfig) &&
            Objects.equals(this.corneringViolationConfig, obj.corneringViolationConfig) &&
            Objects.equals(this.anomalyViolationConfig, obj.anomalyViolationConfig) &&
            Objects.equals(this.speedingViolationConfig, obj.speedingViolationConfig) &&
            Objects.equals(this.stopSignViolationConfig, obj.stopSignViolationConfig) &&
            Objects.equals(this.laneDriftViolationConfig, obj.laneDriftViolationConfig) &&
            Objects.equals(this.laneDepartureViolationConfig, obj.laneDepartureViolationConfig) &&
            Objects.equals(this.tailGatingViolationConfig, obj.tailGatingViolationConfig) &&
            Objects.equals(this.forwardCollisionWarningViolationConfig, obj.forwardCollisionWarningViolationConfig) &&
            Objects.equals(this.upperSpeedLimitViolationConfig, obj.upperSpeedLimitViolationConfig) &&
            Objects.equals(this.distractedDrivingViolationConfig, obj.distractedDrivingViolationConfig) &&
            Objects.equals(this.drowsyDrivingViolationConfig, obj.drowsyDrivingViolationConfig) &&
            Objects.equals(this.cellphoneDistractionViolationConfig, obj.cellphoneDistractionViolationConfig) &&
            Objects.equals(this.smokingDistractionViolationConfig, obj.smokingDistractionViolationConfig) &&
            Objects.equals(this.drinkingDistractionViolationConfig, obj.drinkingDistractionViolationConfig) &&
            Objects.equals(this.textingDistractionViolationConfig, obj.textingDistractionViolationConfig) &&
            Objects.equals(this.potentialCrashViolationConfig, obj.potentialCrashViolationConfig) &&
            this.forcePushViolationsToCloud == obj.forcePushViolationsToCloud;
        return eq;
    }

    /**
     * Hashes the same set of fields that equals compares, so equal instances produce equal hashes.
     * The duty type is read through the unboxing getter here as well, so a null duty type throws.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.getVehicleDutyType(), this.daysForEDVR, this.usePreviousLaneCalibration,
                this.forcePushViolationsToCloud, this.eventImageResolution, this.eventImageQuality,
                this.hardBrakingViolationConfig, this.harshAccelerationViolationConfig,
                this.corneringViolationConfig, this.anomalyViolationConfig,
                this.speedingViolationConfig, this.stopSignViolationConfig,
                this.laneDriftViolationConfig, this.laneDepartureViolationConfig,
                this.tailGatingViolationConfig, this.upperSpeedLimitViolationConfig,
                this.forwardCollisionWarningViolationConfig, this.distractedDrivingViolationConfig,
                this.drowsyDrivingViolationConfig, this.cellphoneDistractionViolationConfig,
                this.smokingDistractionViolationConfig, this.drinkingDistractionViolationConfig,
                this.potentialCrashViolationConfig, this.textingDistractionViolationConfig,
                this.recorderFrameRate);
    }
}
