/*
 * Holds the settings for each kind of driving violation, as nested subclasses that add their own
 * tuning fields on top of an enabled flag and the state inherited from EventViolationConfig. Each
 * subclass has a no-argument constructor for Jackson and a nested Builder whose setters mostly
 * clamp input into fixed ranges; build() passes the builder to a constructor that copies the
 * already-clamped values. A Builder can also be seeded from an existing config, so the usual edit
 * path is builder(config), then setters, then build(), which re-applies every clamp on the way.
 * Classes with extra fields extend toJson, equals and hashCode by calling the parent first and
 * then adding their own fields.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Objects;

import javax.validation.constraints.Min;
import javax.validation.constraints.PositiveOrZero;

/**
 * Base of every violation type below: it adds the enabled switch to EventViolationConfig.
 * Subclasses reach it through the Builder-taking constructor, so the flag and the parent state
 * travel with the builder into the new object.
 */
public class ViolationConfiguration extends EventViolationConfig {
    /**
     * Defaults to true on both creation paths, because Builder.enabled also starts at true. If one
     * default changes, the other must change too, or builder() and the JSON path will produce
     * different objects.
     */
    private boolean enabled = true;

    /**
     * Jackson uses this constructor to create the object before it fills the fields from JSON. No
     * clamping runs on this path, so the stored values are whatever the input held.
     */
    @JsonCreator
    public ViolationConfiguration() {
    }

    /**
     * The checks run from cheapest to dearest: identity, then type with instanceof, then the
     * parent's state, and the flag last. Two configs with the same flag but different parent
     * settings are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViolationConfiguration)) return false;
        if (!super.equals(o)) return false;
        ViolationConfiguration that = (ViolationConfiguration) o;
        return isEnabled() == that.isEnabled();
    }

    /**
     * Feeds the parent hash and the flag to Objects.hash, so configs that are equal under equals
     * also hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), isEnabled());
    }

    /**
     * Self-typed builder: T is the config it builds and B is the concrete builder. Because of
     * this, setEnabled and the inherited setters return the subclass type, and a chain such as
     * UpperSpeedLimit.builder().setEnabled(false).setSpeedLimit(60) compiles without casts.
     */
    public abstract static class Builder<T extends ViolationConfiguration,
                                         B extends Builder<T, B> >
                             extends EventViolationConfig.Builder<T, B> {
        /**
         * Read directly by the Builder-taking constructor of ViolationConfiguration. Its default
         * of true matches the config field.
         */
        private boolean enabled = true;

        /**
         * Each concrete builder implements this as a call to its own config's Builder-taking
         * constructor, passing itself.
         */
        public abstract T build();
        /**
         * The unchecked cast to B is correct only because every subclass declares itself as B, for
         * example UpperSpeedLimit.Builder extends Builder<UpperSpeedLimit, Builder>. A subclass
         * that passed some other type here would fail at the caller's assignment.
         */
        public B setEnabled (boolean enabled) {
            this.enabled = enabled;
            return (B) this;
        }

        public Builder() {
        }

        /**
         * Seeds the builder from an existing config. The parent copy runs first, then the flag is
         * read back through isEnabled. Subclass copy constructors run after this and re-apply
         * their own fields through their setters.
         */
        public Builder (ViolationConfiguration violationConfiguration) {
            super (violationConfiguration);
            setEnabled (violationConfiguration.isEnabled ());
        }

    }

    /**
     * Read by equals, hashCode and toJson through this getter rather than from the field.
     */
    public boolean isEnabled () {
        return enabled;
    }

    /**
     * Starts from the node the parent builds and adds the flag under "enabled". Subclasses call
     * this first and then put their own keys; a later put with the same key replaces the earlier
     * value in the ObjectNode.
     */
    public ObjectNode toJson() {
        final ObjectNode objectNode = super.toJson();
        objectNode.put ("enabled", isEnabled ());
        return objectNode;
    }

    /**
     * Builder path: the parent state comes from the builder through super, then the flag is
     * copied. Subclass constructors call this before copying their own fields, so the parent state
     * is always set first.
     */
    @JsonIgnore
    public ViolationConfiguration (Builder<?, ?> builder) {
        // Must stay the first statement. Java requires it, and the subclass constructors rely on
        // the inherited state being ready before they copy their own fields.
        super(builder);
        this.enabled = builder.enabled;
    }

    /**
     * Upper speed limit settings: a limit, published in JSON as "threshold", and a floor on
     * media-upload severity. An unknown media type falls back to "none".
     */
    public static class UpperSpeedLimit extends ViolationConfiguration implements MediaUploadSeverityProvider {
        /**
         * The default of 75 equals the builder default. The builder never lets this value drop
         * below 5 but sets no upper limit.
         */
        @PositiveOrZero
        private int speedLimit = 75;
        /**
         * Stored as an int but exposed as a float through MediaUploadSeverityProvider. The builder
         * keeps it within 0..50.
         */
        @PositiveOrZero
        private int mediaUploadMinimumSeverity = 0;

        /**
         * JSON path: fields keep their defaults unless the input supplies them, and no clamp is
         * applied.
         */
        @JsonCreator
        public UpperSpeedLimit() {
        }

        /**
         * Returns a fresh builder with limit 75, severity 0 and enabled true.
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for UpperSpeedLimit configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<UpperSpeedLimit, Builder> {
            /**
             * These defaults mirror the config fields, so calling build() with no setters gives
             * the same limit and severity as the no-argument constructor.
             */
            private int speedLimit = 75;
            private int mediaUploadMinimumSeverity = 0;

            /**
             * Floors the value at 5 with no ceiling: 3 becomes 5, -10 becomes 5, and 120 stays
             * 120.
             */
            public Builder setSpeedLimit(int speedLimit) {
                this.speedLimit = Math.max(5, speedLimit);
                return this;
            }

            public Builder() {
            }

            /**
             * Runs the parent copy, then re-applies each field through its setter, so the clamps
             * run again. A config deserialized with speedLimit 2 builds as 5, and one with
             * severity 80 builds as 50.
             */
            public Builder (UpperSpeedLimit wrongSideConfig) {
                super (wrongSideConfig);
                setSpeedLimit (wrongSideConfig.getSpeedLimit ());
                // Passes the stored media type through this class's own validator, so any
                // unrecognized value becomes "none" in the copy.
                setEventMediaType (wrongSideConfig.getEventMediaFileType ());
                // The getter returns a float, and the cast back to int is exact because the stored
                // value is an int no larger than 50.
                setMediaUploadMinimumSeverity ((int) wrongSideConfig.getMediaUploadMinimumSeverity ());
            }

            /**
             * Floors the future duration at 2 seconds before handing it to the parent setter: 1.0
             * becomes 2.0, and 4.0 passes through unchanged.
             */
            @Override
            public Builder setFutureDuration(float seconds) {
                return super.setFutureDuration (Math.max (2.0f, seconds));
            }

            /**
             * Floors the past duration at 5 seconds: 3.0 becomes 5.0, and 8.0 stays 8.0.
             */
            @Override
            public Builder setPastDuration(float seconds) {
                return super.setPastDuration (Math.max (5.0f, seconds));
            }

            /**
             * Passes this builder, with its clamped values, to the config constructor.
             */
            @Override
            public UpperSpeedLimit build() {
                return new UpperSpeedLimit (this);
            }

            /**
             * Accepts exactly "none", "image" or "video". Any other string, including a different
             * letter case such as "Video", is stored as "none". A null argument throws
             * NullPointerException at the first equals call, because the argument is the receiver
             * of that call.
             */
            public Builder setEventMediaType (String eventMediaType) {
                if (!eventMediaType.equals ("none") && !eventMediaType.equals ("image") && !eventMediaType.equals ("video")) {
                    setEventMediaFileType ("none");
                } else {
                    setEventMediaFileType (eventMediaType);
                }
                return this;
            }

            /**
             * Clamps to 0..50. min caps high values first, then max lifts negative ones, so 70
             * gives 50, -3 gives 0, and 20 stays 20.
             */
            public Builder setMediaUploadMinimumSeverity(int mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0, Math.min (50, mediaUploadMinimumSeverity));
                return this;
            }
        }

        /**
         * super.equals covers the flag and the inherited state. After that, the limit and the
         * severity are compared with ==, which is exact here because both values come from ints.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof UpperSpeedLimit)) return false;
            if (!super.equals (o)) return false;
            UpperSpeedLimit that = (UpperSpeedLimit) o;
            return getSpeedLimit () == that.getSpeedLimit () && getMediaUploadMinimumSeverity () == that.getMediaUploadMinimumSeverity ();
        }

        /**
         * Adds the limit and the severity to the parent hash. These are the same two fields that
         * equals compares after the parent.
         */
        public int hashCode() {
            return Objects.hash (super.hashCode (), getSpeedLimit (), getMediaUploadMinimumSeverity ());
        }

        /**
         * The limit goes out under "threshold", not under its field name, and any reader of this
         * JSON must use that key. The severity is written through the float getter, so 20 appears
         * as a float value.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("threshold", getSpeedLimit());
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            return objectNode;
        }

        public int getSpeedLimit () {
            return speedLimit;
        }

        /**
         * Widens the int field to float to satisfy MediaUploadSeverityProvider. The copy
         * constructor casts the result back to int.
         */
        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        /**
         * Starts from an existing config, so callers change only what they set before calling
         * build().
         */
        public static Builder builder (UpperSpeedLimit config) {
            return new Builder (config);
        }

        /**
         * Copies the builder's values without checking them again. Any range rules belong in the
         * builder setters.
         */
        @JsonIgnore
        public UpperSpeedLimit(Builder builder) {
            super(builder);
            this.speedLimit = builder.speedLimit;
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
        }
    }

    /**
     * Adds no fields of its own. Only the duration floors in its builder differ from the base, and
     * it inherits equals, hashCode and toJson from ViolationConfiguration unchanged.
     */
    public static class LaneDeparture extends ViolationConfiguration {
        @JsonCreator
        public LaneDeparture() {
        }

        /**
         * Builder for LaneDeparture configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<LaneDeparture, Builder> {
            public Builder() {
            }

            /**
             * Only the parent copy runs here, because this type adds no state.
             */
            public Builder (LaneDeparture laneDepartureConfig) {
                super (laneDepartureConfig);
            }

            @Override
            public LaneDeparture build() {
                return new LaneDeparture (this);
            }

            /**
             * Floors the future duration at 3 seconds: 1.5 becomes 3.0.
             */
            @Override
            public Builder setFutureDuration(float seconds) {
                return super.setFutureDuration (Math.max (3.0f, seconds));
            }

            /**
             * Floors the past duration at 3 seconds, the same floor as the future duration for
             * this type.
             */
            @Override
            public Builder setPastDuration(float seconds) {
                return super.setPastDuration (Math.max (3.0f, seconds));
            }
        }

        public static Builder builder() {
            return new Builder();
        }

        public static Builder builder (LaneDeparture config) {
            return new Builder (config);
        }

        @JsonIgnore
        public LaneDeparture(Builder builder) {
            super(builder);
        }
    }

    /**
     * Lane drift settings with a minimum trigger speed, published as "speedThreshold". An unknown
     * media type falls back to "video".
     */
    public static class LaneDrift extends ViolationConfiguration {
        /**
         * The default of 30 sits at the lower bound of the builder's 30..50 range.
         */
        @PositiveOrZero
        private float triggerMinimumSpeed = 30.0f;

        @JsonCreator
        public LaneDrift() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for LaneDrift configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<LaneDrift, Builder> {
            private float triggerMinimumSpeed = 30.0f;

            public Builder() {
            }

            /**
             * Re-validates the stored media type and speed through the setters, so out-of-range
             * values that came in through JSON are pulled into range when the config is copied.
             */
            public Builder (LaneDrift laneDriftConfig) {
                super (laneDriftConfig);
                setEventMediaType (laneDriftConfig.getEventMediaFileType ());
                setTriggerMinimumSpeed (laneDriftConfig.getTriggerMinimumSpeed ());
            }

            @Override
            public LaneDrift build() {
                return new LaneDrift (this);
            }

            /**
             * Clamps to 30..50: 25 becomes 30, 60 becomes 50, and 42.5 stays. Math.min and
             * Math.max return NaN when given NaN, so a NaN input is stored unchanged.
             */
            public Builder setTriggerMinimumSpeed(float triggerMinimumSpeed) {
                Object lock = DeviceUtil.deviceIdLock;
                this.triggerMinimumSpeed = Math.max (30.0f, Math.min (50.0f, triggerMinimumSpeed));
                return this;
            }

            /**
             * Floors the future duration at 2 seconds.
             */
            @Override
            public Builder setFutureDuration(float seconds) {
                return super.setFutureDuration (Math.max (2.0f, seconds));
            }

            /**
             * Floors the past duration at 5 seconds.
             */
            @Override
            public Builder setPastDuration(float seconds) {
                return super.setPastDuration (Math.max (5.0f, seconds));
            }

            /**
             * Same three accepted values as the other validators, but anything else becomes
             * "video" here rather than "none".
             */
            public Builder setEventMediaType (String eventMediaType) {
                if (!eventMediaType.equals ("none") && !eventMediaType.equals ("image") && !eventMediaType.equals ("video")) {
                    setEventMediaFileType ("video");
                } else {
                    setEventMediaFileType (eventMediaType);
                }
                return this;
            }
        }

        /**
         * Uses Float.compare, which treats NaN as equal to itself and treats 0.0 and -0.0 as
         * different, unlike ==.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LaneDrift)) return false;
            if (!super.equals (o)) return false;
            LaneDrift laneDrift = (LaneDrift) o;
            return Float.compare (laneDrift.getTriggerMinimumSpeed (), getTriggerMinimumSpeed ()) == 0;
        }

        /**
         * Mixes the speed into the parent hash. Objects.hash boxes the float, so its hash agrees
         * with the Float.compare used in equals.
         */
        public int hashCode() {
            return Objects.hash (super.hashCode (), getTriggerMinimumSpeed ());
        }

        /**
         * The trigger speed is written under "speedThreshold", which differs from its field name.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("speedThreshold", getTriggerMinimumSpeed());
            return objectNode;
        }

        public float getTriggerMinimumSpeed() {
            return triggerMinimumSpeed;
        }

        /**
         * Copies an existing config into a builder through the copy constructor above.
         */
        public static Builder builder (LaneDrift config) {
            return new Builder (config);
        }

        /**
         * Copies the clamped speed from the builder after the parent state is set.
         */
        @JsonIgnore
        public LaneDrift(Builder builder) {
            super(builder);
            this.triggerMinimumSpeed = builder.triggerMinimumSpeed;
        }
    }

    /**
     * Speeding settings: a speed allowance, a school-zone switch, a minimum posted speed and a
     * severity floor. The past duration is pinned at 9 seconds both in the builder and in
     * getPastDuration.
     */
    public static class Speeding extends ViolationConfiguration implements MediaUploadSeverityProvider {
        /**
         * The default of 5 falls within the builder's 0..40 clamp.
         */
        @PositiveOrZero
        private float speedAllowance = 5.0f;
        /**
         * Defaults to true on both creation paths. Its setter applies no transformation.
         */
        private boolean ignoreSchoolZoneSpeeding = true;
        @PositiveOrZero
        private int minimumPostedSpeedEnforced = 0;
        /**
         * Stored as an int and exposed as a float. The builder keeps it within 0..50.
         */
        @PositiveOrZero
        private int mediaUploadMinimumSeverity = 0;

        @JsonCreator
        public Speeding() {
        }

        /**
         * Returns a fresh builder with the defaults listed on the fields above.
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for Speeding configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<Speeding, Builder> {
            private float speedAllowance = 5.0f;
            private boolean ignoreSchoolZoneSpeeding = true;
            private int minimumPostedSpeedEnforced = 0;
            private int mediaUploadMinimumSeverity = 0;

            public Builder() {
            }

            /**
             * Each field goes back through its setter, so a copied config has its allowance
             * re-clamped to 0..40 and its severity to 0..50. Unknown media types become "video".
             */
            public Builder (Speeding speedingConfig) {
                super (speedingConfig);
                setSpeedAllowance (speedingConfig.getSpeedAllowance ());
                setEventMediaType (speedingConfig.getEventMediaFileType ());
                setIgnoreSchoolZoneSpeeding (speedingConfig.isIgnoreSchoolZoneSpeeding ());
                setMinimumPostedSpeedEnforced (speedingConfig.getMinimumPostedSpeedEnforced ());
                // The cast is exact because the float comes from an int within 0..50.
                setMediaUploadMinimumSeverity ((int) speedingConfig.getMediaUploadMinimumSeverity ());
            }

            /**
             * Floors the future duration at 1 second, the lowest floor used by any type in this
             * file.
             */
            @Override
            public Builder setFutureDuration(float seconds) {
                return super.setFutureDuration (Math.max (1.0f, seconds));
            }

            /**
             * Keeps "none", "image" or "video" as given and maps anything else to "video". A null
             * argument throws at the first equals call.
             */
            public Builder setEventMediaType (String eventMediaType) {
                if (!eventMediaType.equals ("none") && !eventMediaType.equals ("image") && !eventMediaType.equals ("video")) {
                    setEventMediaFileType ("video");
                } else {
                    setEventMediaFileType (eventMediaType);
                }
                return this;
            }

            /**
             * Ignores its argument and always passes 9 seconds to the parent. setPastDuration(4)
             * and setPastDuration(20) therefore both store 9.
             */
            @Override
            public Builder setPastDuration(float seconds) {
                return super.setPastDuration (9.00f);
            }

            /**
             * Clamps to 0..40. max lifts negatives first, then min caps, so -2 gives 0, 55 gives
             * 40, and 7.5 stays 7.5.
             */
            public Builder setSpeedAllowance(float speedAllowance) {
                this.speedAllowance = Math.min (40, Math.max (0, speedAllowance));
                return this;
            }

            public Builder setIgnoreSchoolZoneSpeeding(boolean ignore) {
                this.ignoreSchoolZoneSpeeding = ignore;
                return this;
            }

            /**
             * Stores the value unchanged, so a negative number reaches the built config as it is.
             */
            public Builder setMinimumPostedSpeedEnforced(int minimumPostedSpeedEnforced) {
                this.minimumPostedSpeedEnforced = minimumPostedSpeedEnforced;
                return this;
            }

            /**
             * Clamps to 0..50, in the same way as the other severity setters with a ceiling of 50.
             */
            public Builder setMediaUploadMinimumSeverity(int mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0, Math.min (50, mediaUploadMinimumSeverity));
                return this;
            }

            @Override
            public Speeding build() {
                return new Speeding (this);
            }


        }

        /**
         * After the parent check, compares the allowance with Float.compare and the other three
         * fields with ==. The severity is an int widened to float, so == is exact for it.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Speeding)) return false;
            if (!super.equals (o)) return false;
            Speeding speeding = (Speeding) o;
            return Float.compare (speeding.getSpeedAllowance (), getSpeedAllowance ()) == 0 &&
                   isIgnoreSchoolZoneSpeeding () == speeding.isIgnoreSchoolZoneSpeeding () &&
                   getMinimumPostedSpeedEnforced () == speeding.getMinimumPostedSpeedEnforced () &&
                   getMediaUploadMinimumSeverity () == speeding.getMediaUploadMinimumSeverity ();
        }

        /**
         * Hashes the same four fields that equals compares, on top of the parent hash.
         */
        public int hashCode() {
            return Objects.hash (super.hashCode (), getSpeedAllowance (), isIgnoreSchoolZoneSpeeding (), getMinimumPostedSpeedEnforced (), getMediaUploadMinimumSeverity ());
        }

        /**
         * The allowance is written under "threshold". The other three keys match their field
         * names, and the severity is written as a float.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("threshold", getSpeedAllowance());
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            objectNode.put("minimumPostedSpeedEnforced", getMinimumPostedSpeedEnforced());
            objectNode.put("ignoreSchoolZoneSpeeding", isIgnoreSchoolZoneSpeeding());
            return objectNode;
        }

        /**
         * Returns a constant 9 whatever state the parent holds, so a config created through JSON
         * also reports 9 seconds.
         */
        @Override
        public int getPastDuration() {
            return 9;
        }

        public float getSpeedAllowance() {
            return speedAllowance;
        }

        public boolean isIgnoreSchoolZoneSpeeding() {
            return ignoreSchoolZoneSpeeding;
        }

        public int getMinimumPostedSpeedEnforced() {
            return minimumPostedSpeedEnforced;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        /**
         * Copies an existing config into a builder, re-applying each setter's clamp in the
         * process.
         */
        public static Builder builder (Speeding config) {
            return new Builder (config);
        }

        /**
         * Copies the four fields from the builder after the parent state and the flag are set.
         */
        @JsonIgnore
        public Speeding(Builder builder) {
            super(builder);
            this.speedAllowance = builder.speedAllowance;
            this.ignoreSchoolZoneSpeeding = builder.ignoreSchoolZoneSpeeding;
            this.minimumPostedSpeedEnforced = builder.minimumPostedSpeedEnforced;
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
        }
    }

    /**
     * Stop-sign settings: an allowed maximum speed, published as "threshold", a stop time kept
     * within 8..16, and a severity floor within 0..25. Like Speeding, its past duration is pinned
     * at 9 seconds.
     */
    public static class StopSign extends ViolationConfiguration implements MediaUploadSeverityProvider {
        /**
         * The default of 5 falls within the builder's 0.5..20 clamp.
         */
        @PositiveOrZero
        private float allowedMaximumSpeed = 5.0f;
        /**
         * The default of 16 is the upper bound of the builder's 8..16 range.
         */
        @PositiveOrZero
        private int timeForStopSignViolation = 16;
        /**
         * Stored as an int and exposed as a float. Its builder range of 0..25 is lower than the
         * 0..50 used by Speeding and UpperSpeedLimit.
         */
        @PositiveOrZero
        private int mediaUploadMinimumSeverity = 0;

        @JsonCreator
        public StopSign() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for StopSign configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<StopSign, Builder> {
            private float allowedMaximumSpeed = 5.0f;
            private int mediaUploadMinimumSeverity = 0;
            private int timeForStopSignViolation = 16;

            public Builder() {
            }

            /**
             * Re-applies all three fields through their clamps. The severity cast back to int is
             * exact because the stored value is an int.
             */
            public Builder (StopSign stopSignConfig) {
                super (stopSignConfig);
                setAllowedMaximumSpeed (stopSignConfig.getAllowedMaximumSpeed ());
                setMediaUploadMinimumSeverity ((int) stopSignConfig.getMediaUploadMinimumSeverity ());
                setTimeForStopSignViolation (stopSignConfig.getTimeForStopSignViolation ());
            }

            /**
             * Floors the future duration at 1 second.
             */
            @Override
            public Builder setFutureDuration(float seconds) {
                return super.setFutureDuration (Math.max (1.0f, seconds));
            }

            /**
             * Ignores its argument and always passes 9 seconds, to match the constant returned by
             * getPastDuration.
             */
            @Override
            public Builder setPastDuration(float seconds) {
                return super.setPastDuration (9.00f);
            }

            @Override
            public StopSign build() {
                return new StopSign (this);
            }

            /**
             * Clamps to 0.5..20: 0 becomes 0.5 and 30 becomes 20. Unlike most floors in this file,
             * the lower bound is above zero.
             */
            public Builder setAllowedMaximumSpeed(float allowedMaximumSpeed) {
                this.allowedMaximumSpeed = Math.min (20, Math.max (0.5f, allowedMaximumSpeed));
                return this;
            }

            /**
             * Clamps to 0..25, so 40 becomes 25 and -1 becomes 0.
             */
            public Builder setMediaUploadMinimumSeverity(int mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0, Math.min (25, mediaUploadMinimumSeverity));
                return this;
            }

            /**
             * Clamps to 8..16: 4 becomes 8, 20 becomes 16, and 12 stays 12.
             */
            public Builder setTimeForStopSignViolation(int timeForStopSignViolation) {
                Object lock = DeviceUtil.deviceIdLock;
                this.timeForStopSignViolation = Math.max (8, Math.min (16, timeForStopSignViolation));
                return this;
            }
        }

        /**
         * After the parent check, compares the speed with Float.compare and the severity with ==,
         * which is exact because the severity comes from an int.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof StopSign)) return false;
            if (!super.equals (o)) return false;
            StopSign stopSign = (StopSign) o;
            return Float.compare (stopSign.getAllowedMaximumSpeed (), getAllowedMaximumSpeed ()) == 0 &&
                   stopSign.getMediaUploadMinimumSeverity () ==
                   getMediaUploadMinimumSeverity ();
        }

        /**
         * Hashes the speed and the severity together with the parent hash.
         */
        public int hashCode() {
            return Objects.hash (super.hashCode (), getAllowedMaximumSpeed (), getMediaUploadMinimumSeverity ());
        }

        /**
         * The speed is written under "threshold". The stop time and severity keys match their
         * field names.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("threshold", getAllowedMaximumSpeed());
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            objectNode.put("timeForStopSignViolation", getTimeForStopSignViolation());
            return objectNode;
        }

        /**
         * Returns a constant 9 whatever the parent holds, so both creation paths report the same
         * past duration.
         */
        @Override
        public int getPastDuration() {
            return 9;
        }

        public float getAllowedMaximumSpeed() {
            return allowedMaximumSpeed;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        public int getTimeForStopSignViolation() {
            return timeForStopSignViolation;
        }

        public static Builder builder (StopSign config) {
            return new Builder (config);
        }

        /**
         * Copies the three clamped builder values after the parent state is set.
         */
        @JsonIgnore
        public StopSign(Builder builder) {
            super(builder);
            this.allowedMaximumSpeed = builder.allowedMaximumSpeed;
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
            this.timeForStopSignViolation = builder.timeForStopSignViolation;
        }
    }

    /**
     * Tailgating settings: a ttc threshold, a minimum trigger speed, a duration threshold, a
     * severity floor and two flags. The severity is stored as a float here, so no int casts are
     * needed.
     */
    public static class TailGating extends ViolationConfiguration implements MediaUploadSeverityProvider {
        /**
         * The default of 1.00 falls within the builder's 0.25..3.00 clamp.
         */
        @PositiveOrZero
        private float ttcThreshold = 1.00f;
        private boolean captureImageForTailGatingWarning = true;
        /**
         * The default of 40 falls within the builder's 30..50 clamp.
         */
        @PositiveOrZero
        private float triggerMinimumSpeed = 40.0f;
        /**
         * Stored as a float within 0..200, so fractional floors such as 12.5 survive a copy.
         */
        @PositiveOrZero
        private float mediaUploadMinimumSeverity = 0.0f;
        /**
         * The default of 15 falls within the builder's 10..30 clamp.
         */
        @PositiveOrZero
        private int durationThreshold = 15;
        /**
         * Defaults to false on both creation paths.
         */
        private boolean inscribeTtc = false;

        @JsonCreator
        public TailGating() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for TailGating configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<TailGating, Builder> {
            private float ttcThreshold =  1.00f;
            private boolean captureImageForTailGatingWarning = true;
            private float triggerMinimumSpeed = 40.0f;
            private float mediaUploadMinimumSeverity = 0.0f;
            private int durationThreshold = 15;
            private boolean inscribeTtc = false;

            public Builder() {
            }

            /**
             * Re-runs every clamp while copying. The severity passes through as a float with no
             * cast, and calling the deprecated capture setter here keeps that flag across the
             * copy.
             */
            public Builder (TailGating tailGatingConfig) {
                super (tailGatingConfig);
                setTtcThreshold (tailGatingConfig.getTtcThreshold ());
                setCaptureImageForTailGatingWarning (tailGatingConfig.isCaptureImageForTailGatingWarning ());
                setTriggerMinimumSpeed (tailGatingConfig.getTriggerMinimumSpeed ());
                setMediaUploadMinimumSeverity (tailGatingConfig.getMediaUploadMinimumSeverity ());
                setDurationThreshold (tailGatingConfig.getDurationThreshold ());
                setInscribeTtc (tailGatingConfig.isInscribeTtc ());
            }

            /**
             * Floors the future duration at 2 seconds.
             */
            @Override
            public Builder setFutureDuration(float seconds) {
                return super.setFutureDuration (Math.max (2.0f, seconds));
            }

            /**
             * Floors the past duration at 5 seconds.
             */
            @Override
            public Builder setPastDuration(float seconds) {
                return super.setPastDuration (Math.max (5.0f, seconds));
            }

            @Override
            public TailGating build() {
                return new TailGating (this);
            }

            /**
             * Clamps to 0.25..3.00: 0.1 becomes 0.25, 4 becomes 3.00, and 1.5 stays 1.5.
             */
            public Builder setTtcThreshold(float ttcThreshold) {
                this.ttcThreshold = Math.min (3.00f, Math.max (0.25f, ttcThreshold));
                return this;
            }

            /**
             * Still takes effect: the flag reaches the built config and appears in equals and
             * toJson.
             */
            @Deprecated
            public Builder setCaptureImageForTailGatingWarning(boolean capture) {
                this.captureImageForTailGatingWarning = capture;
                return this;
            }

            /**
             * Clamps to 30..50, with the same bounds as LaneDrift and ForwardCollisionWarning.
             */
            public Builder setTriggerMinimumSpeed(float triggerMinimumSpeed) {
                Object lock = DeviceUtil.deviceIdLock;
                this.triggerMinimumSpeed = Math.max (30.0f, Math.min (50.0f, triggerMinimumSpeed));
                return this;
            }

            /**
             * Clamps to 0..200: 250 becomes 200 and -5 becomes 0.
             */
            public Builder setMediaUploadMinimumSeverity(float mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0.0f, Math.min (200.0f, mediaUploadMinimumSeverity));
                return this;
            }

            /**
             * Clamps to 10..30: 5 becomes 10 and 45 becomes 30.
             */
            public Builder setDurationThreshold(int durationThreshold) {
                Object lock = DeviceUtil.deviceIdLock;
                this.durationThreshold = Math.max (10, Math.min (30, durationThreshold));
                return this;
            }

            public Builder setInscribeTtc(boolean inscribeTtc) {
                this.inscribeTtc = inscribeTtc;
                return this;
            }
        }

        /**
         * The int durationThreshold goes through Float.compare after being widened to float, which
         * is exact for values in 10..30. The severity, a float, is compared with ==.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TailGating)) return false;
            if (!super.equals (o)) return false;
            TailGating that = (TailGating) o;
            return Float.compare (that.getTtcThreshold (), getTtcThreshold ()) == 0 &&
                   Float.compare (that.getDurationThreshold (), getDurationThreshold ()) == 0 &&
                   Float.compare (that.getTriggerMinimumSpeed (), getTriggerMinimumSpeed ()) == 0 &&
                   isCaptureImageForTailGatingWarning () == that.isCaptureImageForTailGatingWarning () &&
                   getMediaUploadMinimumSeverity () == that.getMediaUploadMinimumSeverity () &&
                   isInscribeTtc () == that.isInscribeTtc ();
        }

        /**
         * Every field used here is also compared in equals, so configs that are equal under equals
         * still hash alike.
         */
        public int hashCode() {
            return Objects.hash (super.hashCode (), getTtcThreshold (), getTriggerMinimumSpeed (), isCaptureImageForTailGatingWarning (), getMediaUploadMinimumSeverity (), isInscribeTtc ());
        }

        /**
         * The ttc threshold goes under "threshold" and the trigger speed under "speedThreshold".
         * The remaining keys match their field names.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("threshold", getTtcThreshold());
            objectNode.put("durationThreshold", getDurationThreshold());
            objectNode.put("speedThreshold", getTriggerMinimumSpeed());
            objectNode.put("captureImageForTailGatingWarning", isCaptureImageForTailGatingWarning());
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            objectNode.put("inscribeTtc", isInscribeTtc());
            return objectNode;
        }

        public float getTtcThreshold() {
            return ttcThreshold;
        }

        public boolean isCaptureImageForTailGatingWarning() {
            return captureImageForTailGatingWarning;
        }

        public float getTriggerMinimumSpeed() {
            return triggerMinimumSpeed;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        public int getDurationThreshold() {
            return durationThreshold;
        }

        public boolean isInscribeTtc() {
            return inscribeTtc;
        }

        /**
         * Copies an existing config into a builder, re-applying every clamp.
         */
        public static Builder builder (TailGating config) {
            return new Builder (config);
        }

        /**
         * Copies all six builder fields after the parent state and the flag.
         */
        @JsonIgnore
        public TailGating (Builder builder) {
            super (builder);
            this.ttcThreshold = builder.ttcThreshold;
            this.captureImageForTailGatingWarning = builder.captureImageForTailGatingWarning;
            this.triggerMinimumSpeed = builder.triggerMinimumSpeed;
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
            this.durationThreshold = builder.durationThreshold;
            this.inscribeTtc = builder.inscribeTtc;
        }
    }

    /**
     * Settings with a minimum speed threshold. The picture-in-picture type is fixed to "driver",
     * and an unknown media type falls back to "video".
     */
    public static class CellphoneDistraction extends ViolationConfiguration {
        /**
         * The default is 6.25. The builder stores any value it is given.
         */
        @PositiveOrZero
        private float minimumSpeedThreshold = 6.25f;

        @JsonCreator
        public CellphoneDistraction() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for CellphoneDistraction configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<CellphoneDistraction, Builder> {
            private float minimumSpeedThreshold = 6.25f;

            public Builder() {
            }

            /**
             * Re-validates the media type, then copies the threshold through its setter, which
             * applies no clamp.
             */
            public Builder (CellphoneDistraction cellphoneDistractionConfig) {
                super (cellphoneDistractionConfig);
                setEventMediaType (cellphoneDistractionConfig.getEventMediaFileType ());
                setMinimumSpeedThreshold (cellphoneDistractionConfig.getMinimumSpeedThreshold ());
            }

            /**
             * Floors the future duration at 3 seconds.
             */
            @Override
            public Builder setFutureDuration(float seconds) {
                return super.setFutureDuration (Math.max (3.0f, seconds));
            }

            /**
             * Calls the parent setter through super explicitly. Anything other than the three
             * accepted strings becomes "video".
             */
            public Builder setEventMediaType(String eventMediaType) {
                if (!eventMediaType.equals("none") && !eventMediaType.equals("image") && !eventMediaType.equals("video")) {
                    super.setEventMediaFileType("video");
                } else {
                    super.setEventMediaFileType(eventMediaType);
                }
                return this;
            }

            /**
             * Floors the past duration at 7 seconds: 5 becomes 7, and 10 stays 10.
             */
            @Override
            public Builder setPastDuration(float seconds) {
                return super.setPastDuration (Math.max (7.0f, seconds));
            }

            @Override
            public CellphoneDistraction build() {
                return new CellphoneDistraction (this);
            }

            /**
             * No clamp is applied, so any float, negative ones included, reaches the built config.
             */
            public Builder setMinimumSpeedThreshold(float minimumSpeedThreshold) {
                this.minimumSpeedThreshold = minimumSpeedThreshold;
                return this;
            }
        }

        /**
         * Compares the float with ==. Here two NaN values are unequal and 0.0 equals -0.0, which
         * is the reverse of how Float.compare behaves in the other types.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CellphoneDistraction)) return false;
            if (!super.equals (o)) return false;
            CellphoneDistraction that = (CellphoneDistraction) o;
            return getMinimumSpeedThreshold () == that.getMinimumSpeedThreshold ();
        }

        public int hashCode() {
            return Objects.hash (super.hashCode (), getMinimumSpeedThreshold ());
        }

        /**
         * Writes the threshold under its own field name.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("minimumSpeedThreshold", getMinimumSpeedThreshold());
            return objectNode;
        }

        public float getMinimumSpeedThreshold() {
            return minimumSpeedThreshold;
        }

        /**
         * Returns "driver" whatever the config holds. This value is fixed and cannot be set
         * through the builder or JSON.
         */
        @Override
        public String getPictureInPictureType() {
            return "driver";
        }

        public static Builder builder (CellphoneDistraction config) {
            return new Builder (config);
        }

        /**
         * Copies the builder threshold after the parent state is set.
         */
        @JsonIgnore
        public CellphoneDistraction(Builder builder) {
            super(builder);
            this.minimumSpeedThreshold = builder.minimumSpeedThreshold;
        }
    }

    /**
     * Shared accessor for the severity floor. The types store it as either int or float, and
     * returning float lets both kinds implement one method. Builders for int-backed types cast the
     * value back with (int) when copying.
     */
    public interface MediaUploadSeverityProvider {
        float getMediaUploadMinimumSeverity();
    }

    /**
     * Drowsy-driving settings: a severity floor within 0..100, a drowsiness threshold within
     * 50..70, and a speed threshold within 0..20. Its past duration floor of 9 seconds is the
     * highest used for a past duration in this file.
     */
    public static class DrowsyDriving extends ViolationConfiguration implements MediaUploadSeverityProvider {
        @PositiveOrZero
        private int mediaUploadMinimumSeverity = 0;
        /**
         * The default of 65 falls within the builder's 50..70 clamp.
         */
        @PositiveOrZero
        private float minimumDrowsinessThreshold = 65;
        /**
         * The default of 6.25 falls within the builder's 0..20 clamp.
         */
        @PositiveOrZero
        private float minimumSpeedThreshold = 6.25f;

        @JsonCreator
        public DrowsyDriving() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for DrowsyDriving configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<DrowsyDriving, Builder> {
            private int   mediaUploadMinimumSeverity  = 0;
            private float minimumDrowsinessThreshold = 65f;
            private float minimumSpeedThreshold      = 6.25f;

            public Builder() {
            }

            /**
             * Re-applies all three clamps. The severity cast is exact because the float comes from
             * an int within 0..100.
             */
            public Builder (DrowsyDriving drowsyDrivingConfig) {
                super (drowsyDrivingConfig);
                setMediaUploadMinimumSeverity ((int) drowsyDrivingConfig.getMediaUploadMinimumSeverity ());
                setMinimumDrowsinessThreshold (drowsyDrivingConfig.getMinimumDrowsinessThreshold ());
                setMinimumSpeedThreshold (drowsyDrivingConfig.getMinimumSpeedThreshold ());
            }

            /**
             * Floors the future duration at 1 second.
             */
            @Override
            public Builder setFutureDuration(float seconds) {
                return super.setFutureDuration (Math.max (1.0f, seconds));
            }

            /**
             * Floors the past duration at 9 seconds: 5 becomes 9, and 12 stays 12.
             */
            @Override
            public Builder setPastDuration(float seconds) {
                return super.setPastDuration (Math.max (9.0f, seconds));
            }

            @Override
            public DrowsyDriving build() {
                return new DrowsyDriving (this);
            }

            /**
             * Clamps to 0..100, so 150 becomes 100.
             */
            public Builder setMediaUploadMinimumSeverity(int mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0, Math.min (100, mediaUploadMinimumSeverity));
                return this;
            }

            /**
             * Clamps to 50..70: 80 becomes 70, 40 becomes 50, and 65 stays 65.
             */
            public Builder setMinimumDrowsinessThreshold(float minimumDrowsinessThreshold) {
                Object lock = DeviceUtil.deviceIdLock;
                this.minimumDrowsinessThreshold = Math.max (50, Math.min (70, minimumDrowsinessThreshold));
                return this;
            }

            /**
             * Clamps to 0..20, so 25 becomes 20 and -1 becomes 0.
             */
            public Builder setMinimumSpeedThreshold(float minimumSpeedThreshold) {
                Object lock = DeviceUtil.deviceIdLock;
                this.minimumSpeedThreshold = Math.max (0, Math.min (20, minimumSpeedThreshold));
                return this;
            }
        }

        /**
         * Compares all three fields with == after the parent check. The severity is exact as a
         * widened int; the two float fields follow == rules for NaN and signed zero.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DrowsyDriving)) return false;
            if (!super.equals (o)) return false;
            DrowsyDriving drowsyDriving = (DrowsyDriving) o;
            return getMediaUploadMinimumSeverity () == drowsyDriving.getMediaUploadMinimumSeverity () &&
                   getMinimumDrowsinessThreshold () == drowsyDriving.getMinimumDrowsinessThreshold () &&
                   getMinimumSpeedThreshold () == drowsyDriving.getMinimumSpeedThreshold ();
        }

        public int hashCode() {
            return Objects.hash (super.hashCode (), getMediaUploadMinimumSeverity (), getMinimumDrowsinessThreshold (), getMinimumSpeedThreshold ());
        }

        /**
         * All three keys match their field names. The severity is written through its float
         * getter.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            objectNode.put("minimumDrowsinessThreshold", getMinimumDrowsinessThreshold());
            objectNode.put("minimumSpeedThreshold", getMinimumSpeedThreshold());
            return objectNode;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        public float getMinimumDrowsinessThreshold() {
            return minimumDrowsinessThreshold;
        }

        public float getMinimumSpeedThreshold() {
            return minimumSpeedThreshold;
        }

        /**
         * Returns the same fixed "driver" value as the other driver-facing types.
         */
        @Override
        public String getPictureInPictureType() {
            return "driver";
        }

        public static Builder builder (DrowsyDriving config) {
            return new Builder (config);
        }

        /**
         * Copies the three clamped values from the builder after the parent state is set.
         */
        @JsonIgnore
        public DrowsyDriving (Builder builder) {
            super (builder);
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
            this.minimumDrowsinessThreshold = builder.minimumDrowsinessThreshold;
            this.minimumSpeedThreshold = builder.minimumSpeedThreshold;
        }
    }

    /**
     * Texting-distraction settings with no fields of their own. equals and hashCode add nothing
     * beyond the type check, and toJson returns the parent node as it is. The only differences
     * from the base are the duration floors of 3 and 7 seconds.
     */
    public static class TextingDistraction extends ViolationConfiguration {
        @JsonCreator
        public TextingDistraction() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for TextingDistraction configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<TextingDistraction, Builder> {
            public Builder() {
            }

            /**
             * Only the parent copy runs, because there is no extra state to copy.
             */
            public Builder (TextingDistraction textingDistractionConfig) {
                super (textingDistractionConfig);
            }

            @Override
            public Builder setFutureDuration(float seconds) {
                // Floors the future duration at 3 seconds.
                return super.setFutureDuration (Math.max (3.0f, seconds));
            }

            @Override
            public Builder setPastDuration(float seconds) {
                // Floors the past duration at 7 seconds.
                return super.setPastDuration (Math.max (7.0f, seconds));
            }

            @Override
            public TextingDistraction build() {
                return new TextingDistraction (this);
            }

        }

        /**
         * Once the type check passes, the result rests entirely on the parent's equality.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TextingDistraction)) return false;
            if (!super.equals (o)) return false;
            TextingDistraction that = (TextingDistraction) o;
            return true;
        }

        /**
         * Wraps the parent hash in Objects.hash, so the value differs from the parent's own hash
         * while still agreeing with equals.
         */
        public int hashCode() {
            return Objects.hash (super.hashCode ());
        }

        public ObjectNode toJson() {
            return super.toJson();
        }

        public static Builder builder (TextingDistraction config) {
            return new Builder (config);
        }

        @JsonIgnore
        public TextingDistraction(Builder builder) {
            super(builder);
        }
    }

    /**
     * Distracted-driving settings: yaw and pitch speed thresholds, warning and violation
     * thresholds, and a severity floor. The Builder-taking constructor keeps the violation
     * threshold at or above the warning threshold.
     */
    public static class DistractedDriving extends ViolationConfiguration implements MediaUploadSeverityProvider {

        /**
         * Stored as an int and exposed as a float. The builder keeps it within 0..100.
         */
        @PositiveOrZero
        private int mediaUploadMinimumSeverity = 0;
        /**
         * The default of 19 falls within the builder's 0..100 clamp.
         */
        @PositiveOrZero
        private float yawDistractionSpeedThreshold = 19;
        /**
         * The default of 3.2 falls within the builder's 0..10 clamp.
         */
        @PositiveOrZero
        private float pitchDistractionSpeedThreshold= 3.2f;
        /**
         * Read through getWarningThreshold. The builder clamps it to 30..90.
         */
        @PositiveOrZero
        private float warningThresholdDistractedDriving = 55f;
        /**
         * Read through getViolationThreshold. The builder clamps it to 30..90, and the builder
         * constructor raises it to the warning threshold when it is lower.
         */
        @PositiveOrZero
        private float violationThresholdDistractedDriving = 55f;

        @JsonCreator
        public DistractedDriving() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for DistractedDriving configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<DistractedDriving, Builder> {
            private int   mediaUploadMinimumSeverity  = 0;
            private float yawDistractionSpeedThreshold = 19f;
            private float pitchDistractionSpeedThreshold =  3.2f;
            private float warningThresholdDistractedDriving   = 50;
            private float violationThresholdDistractedDriving = 55;

            public Builder() {
            }

            /**
             * Sets the warning threshold before the violation threshold, but neither setter
             * compares the two. The ordering rule is applied only in the config constructor at
             * build().
             */
            public Builder (DistractedDriving distractedDrivingConfig) {
                super (distractedDrivingConfig);
                // The cast is exact because the float comes from an int within 0..100.
                setMediaUploadMinimumSeverity ((int) distractedDrivingConfig.getMediaUploadMinimumSeverity ());
                setYawDistractionSpeedThreshold (distractedDrivingConfig.getYawDistractionSpeedThreshold ());
                setPitchDistractionSpeedThreshold (distractedDrivingConfig.getPitchDistractionSpeedThreshold ());
                setWarningThreshold (distractedDrivingConfig.getWarningThreshold ());
                setViolationThreshold (distractedDrivingConfig.getViolationThreshold ());
            }

            /**
             * Floors the future duration at 3 seconds.
             */
            @Override
            public Builder setFutureDuration(float seconds) {
                return super.setFutureDuration (Math.max (3.0f, seconds));
            }

            /**
             * Floors the past duration at 7 seconds.
             */
            @Override
            public Builder setPastDuration(float seconds) {
                return super.setPastDuration (Math.max (7.0f, seconds));
            }

            @Override
            public DistractedDriving build() {
                return new DistractedDriving (this);
            }

            /**
             * Clamps to 0..100.
             */
            public Builder setMediaUploadMinimumSeverity(int mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0, Math.min (100, mediaUploadMinimumSeverity));
                return this;
            }

            /**
             * Clamps to 0..100, so 120 becomes 100.
             */
            public Builder setYawDistractionSpeedThreshold(float yawDistractionSpeedThreshold) {
                Object lock = DeviceUtil.deviceIdLock;
                this.yawDistractionSpeedThreshold = Math.max (0, Math.min (100, yawDistractionSpeedThreshold));
                return this;
            }

            /**
             * Clamps to 0..10: 12 becomes 10 and -0.5 becomes 0.
             */
            public Builder setPitchDistractionSpeedThreshold(float pitchDistractionSpeedThreshold) {
                Object lock = DeviceUtil.deviceIdLock;
                this.pitchDistractionSpeedThreshold = Math.max (0, Math.min (10, pitchDistractionSpeedThreshold));
                return this;
            }

            /**
             * Clamps to 30..90: 20 becomes 30 and 95 becomes 90. It does not look at the violation
             * threshold.
             */
            public Builder setWarningThreshold (float warningThreshold) {
                Object lock = DeviceUtil.deviceIdLock;
                this.warningThresholdDistractedDriving = Math.max (30, Math.min (90, warningThreshold));
                return this;
            }

            /**
             * Clamps to 30..90 on its own. It may be left below the warning threshold here,
             * because the constructor raises it later.
             */
            public Builder setViolationThreshold(float violationThreshold) {
                Object lock = DeviceUtil.deviceIdLock;
                this.violationThresholdDistractedDriving = Math.max (30, Math.min (90, violationThreshold));
                return this;
            }
        }

        /**
         * Compares all five fields with == after the parent check. Because the constructor may
         * have raised the violation threshold, two configs built from different inputs can be
         * equal.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DistractedDriving)) return false;
            if (!super.equals (o)) return false;
            DistractedDriving that = (DistractedDriving) o;
            return getMediaUploadMinimumSeverity () == that.getMediaUploadMinimumSeverity () &&
                   getYawDistractionSpeedThreshold () == that.getYawDistractionSpeedThreshold () &&
                   getWarningThreshold () == that.getWarningThreshold () &&
                   getViolationThreshold () == that.getViolationThreshold () &&
                   getPitchDistractionSpeedThreshold () == that.getPitchDistractionSpeedThreshold ();
        }

        /**
         * Hashes the same five fields that equals compares.
         */
        public int hashCode() {
            return Objects.hash (super.hashCode (), getMediaUploadMinimumSeverity (), getYawDistractionSpeedThreshold (), getWarningThreshold (), getViolationThreshold (), getPitchDistractionSpeedThreshold ());
        }

        /**
         * The getters use short names, but the JSON keys keep the full field names
         * "warningThresholdDistractedDriving" and "violationThresholdDistractedDriving".
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            objectNode.put("yawDistractionSpeedThreshold", getYawDistractionSpeedThreshold());
            objectNode.put("pitchDistractionSpeedThreshold", getPitchDistractionSpeedThreshold());
            objectNode.put("warningThresholdDistractedDriving", getWarningThreshold());
            objectNode.put("violationThresholdDistractedDriving", getViolationThreshold());
            return objectNode;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        public float getYawDistractionSpeedThreshold() {
            return yawDistractionSpeedThreshold;
        }

        public float getPitchDistractionSpeedThreshold() {
            return pitchDistractionSpeedThreshold;
        }

        public float getWarningThreshold () {
            return warningThresholdDistractedDriving;
        }

        public float getViolationThreshold () {
            return violationThresholdDistractedDriving;
        }

        /**
         * Returns the fixed "driver" value.
         */
        @Override
        public String getPictureInPictureType() {
            return "driver";
        }

        public static Builder builder (DistractedDriving config) {
            return new Builder (config);
        }

        /**
         * Copies the clamped builder values, then applies the ordering rule between the two
         * thresholds.
         */
        @JsonIgnore
        public DistractedDriving (Builder builder) {
            super (builder);
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
            this.yawDistractionSpeedThreshold = builder.yawDistractionSpeedThreshold;
            this.pitchDistractionSpeedThreshold = builder.pitchDistractionSpeedThreshold;
            this.warningThresholdDistractedDriving = builder.warningThresholdDistractedDriving;
            this.violationThresholdDistractedDriving = builder.violationThresholdDistractedDriving;
            // Raises the violation threshold when it is lower than the warning threshold: warning
            // 70 with violation 60 builds as 70 and 70, while warning 50 with violation 60 is left
            // alone. The no-argument JSON constructor does not apply this rule.
            if (this.violationThresholdDistractedDriving < warningThresholdDistractedDriving)
                this.violationThresholdDistractedDriving = warningThresholdDistractedDriving;
        }
    }

    /**
     * Smoking-distraction settings with no fields of their own. It has the same 3 and 7 second
     * duration floors as TextingDistraction, and its picture-in-picture type is fixed to "driver".
     */
    public static class SmokingDistraction extends ViolationConfiguration {
        @JsonCreator
        public SmokingDistraction() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for SmokingDistraction configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<SmokingDistraction, Builder> {
            public Builder() {
            }

            /**
             * Only the parent copy runs.
             */
            public Builder (SmokingDistraction smokingDistractionConfig) {
                super (smokingDistractionConfig);
            }

            @Override
            public Builder setFutureDuration(float seconds) {
                // Floors the future duration at 3 seconds.
                return super.setFutureDuration (Math.max (3.0f, seconds));

            }

            @Override
            public Builder setPastDuration(float seconds) {
                // Floors the past duration at 7 seconds.
                return super.setPastDuration (Math.max (7.0f, seconds));
            }

            @Override
            public SmokingDistraction build() {
                return new SmokingDistraction (this);
            }

        }

        /**
         * The result rests on the type check and the parent's equality.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SmokingDistraction)) return false;
            if (!super.equals (o)) return false;
            SmokingDistraction that = (SmokingDistraction) o;
            return true;
        }

        public int hashCode() {
            return Objects.hash (super.hashCode ());
        }

        public ObjectNode toJson() {
            return super.toJson();
        }

        /**
         * Returns the fixed "driver" value.
         */
        @Override
        public String getPictureInPictureType() {
            return "driver";
        }

        public static Builder builder (SmokingDistraction config) {
            return new Builder (config);
        }

        @JsonIgnore
        public SmokingDistraction(Builder builder) {
            super(builder);
        }
    }

    /**
     * Drinking-distraction settings, shaped exactly like SmokingDistraction: no fields, 3 and 7
     * second duration floors, and picture-in-picture type "driver".
     */
    public static class DrinkingDistraction extends ViolationConfiguration {
        @JsonCreator
        public DrinkingDistraction() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for DrinkingDistraction configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<DrinkingDistraction, Builder> {
            public Builder() {
            }

            /**
             * Only the parent copy runs.
             */
            public Builder (DrinkingDistraction drinkingDistractionConfig) {
                super (drinkingDistractionConfig);
            }

            @Override
            public Builder setFutureDuration(float seconds) {
                // Floors the future duration at 3 seconds.
                return super.setFutureDuration (Math.max (3.0f, seconds));
            }

            @Override
            public Builder setPastDuration(float seconds) {
                // Floors the past duration at 7 seconds.
                return super.setPastDuration (Math.max (7.0f, seconds));
            }

            @Override
            public DrinkingDistraction build() {
                return new DrinkingDistraction (this);
            }
        }

        /**
         * The result rests on the type check and the parent's equality.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DrinkingDistraction)) return false;
            if (!super.equals (o)) return false;
            DrinkingDistraction that = (DrinkingDistraction) o;
            return true;
        }

        public int hashCode() {
            return Objects.hash (super.hashCode ());
        }

        public ObjectNode toJson() {
            return super.toJson();
        }

        /**
         * Returns the fixed "driver" value.
         */
        @Override
        public String getPictureInPictureType() {
            return "driver";
        }

        public static Builder builder (DrinkingDistraction config) {
            return new Builder (config);
        }

        @JsonIgnore
        public DrinkingDistraction(Builder builder) {
            super(builder);
        }
    }

    /**
     * Anomaly settings with a single severity floor. Its clamp ceiling of 10000 is the widest in
     * this file, and its duration floors are 2 and 5 seconds.
     */
    public static class Anomaly extends ViolationConfiguration implements MediaUploadSeverityProvider {
        @PositiveOrZero
        private int mediaUploadMinimumSeverity = 0;

        @JsonCreator
        public Anomaly() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for Anomaly configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<Anomaly, Builder> {
            private int mediaUploadMinimumSeverity = 0;

            public Builder() {
            }

            /**
             * The cast back to int is exact because every int up to 10000 is exactly representable
             * as a float.
             */
            public Builder(Anomaly anomaly) {
                super(anomaly);
                setMediaUploadMinimumSeverity((int) anomaly.getMediaUploadMinimumSeverity());
            }

            @Override
            public Builder setFutureDuration(float seconds) {
                // Floors the future duration at 2 seconds.
                return super.setFutureDuration (Math.max (2.0f, seconds));
            }

            @Override
            public Builder setPastDuration(float seconds) {
                // Floors the past duration at 5 seconds.
                return super.setPastDuration (Math.max (5.0f, seconds));
            }

            @Override
            public Anomaly build() {
                return new Anomaly (this);
            }

            /**
             * Clamps to 0..10000: 12000 becomes 10000 and -1 becomes 0.
             */
            public Builder setMediaUploadMinimumSeverity(int mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0, Math.min (10000, mediaUploadMinimumSeverity));
                return this;
            }
        }

        /**
         * Compares the severity with ==, which is exact because the value comes from an int.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Anomaly)) return false;
            if (!super.equals (o)) return false;
            Anomaly anomaly = (Anomaly) o;
            return getMediaUploadMinimumSeverity () == anomaly.getMediaUploadMinimumSeverity ();
        }

        public int hashCode() {
            return Objects.hash (super.hashCode (), getMediaUploadMinimumSeverity ());
        }

        /**
         * Writes the severity through its float getter.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            return objectNode;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        public static Builder builder (Anomaly config) {
            return new Builder (config);
        }

        @JsonIgnore
        public Anomaly(Builder builder) {
            super(builder);
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
        }
    }

    /**
     * Hard-braking settings: a threshold with a floor of 1.00 and no ceiling, and a float severity
     * within 0..20. An unknown media type falls back to "video".
     */
    public static class HardBraking extends ViolationConfiguration implements MediaUploadSeverityProvider {

        /**
         * The default of 4.5 sits above the builder's floor of 1.00.
         */
        @PositiveOrZero
        private float threshold = 4.5f;
        /**
         * Stored as a float, so the copy constructor passes it through without a cast.
         */
        @PositiveOrZero
        private float mediaUploadMinimumSeverity = 0;

        @JsonCreator
        public HardBraking() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for HardBraking configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<HardBraking, Builder> {
            private float threshold = 4.5f;
            private float mediaUploadMinimumSeverity = 0;

            public Builder() {
            }

            /**
             * Re-applies the threshold floor, the media type validation and the severity clamp
             * while copying.
             */
            public Builder (HardBraking hardBrakingConfig) {
                super (hardBrakingConfig);
                setThreshold (hardBrakingConfig.getThreshold ());
                setEventMediaType (hardBrakingConfig.getEventMediaFileType ());
                setMediaUploadMinimumSeverity (hardBrakingConfig.getMediaUploadMinimumSeverity ());
            }

            @Override
            public Builder setFutureDuration(float seconds) {
                // Floors the future duration at 2 seconds.
                return super.setFutureDuration (Math.max (2.0f, seconds));
            }

            /**
             * Anything other than the three accepted strings becomes "video".
             */
            public Builder setEventMediaType(String eventMediaType) {
                if (!eventMediaType.equals("none") && !eventMediaType.equals("image") && !eventMediaType.equals("video")) {
                    super.setEventMediaFileType("video");
                } else {
                    super.setEventMediaFileType(eventMediaType);
                }
                return this;
            }

            @Override
            public Builder setPastDuration(float seconds) {
                // Floors the past duration at 5 seconds.
                return super.setPastDuration (Math.max (5.0f, seconds));
            }

            @Override
            public HardBraking build() {
                return new HardBraking (this);
            }

            /**
             * Floors the threshold at 1.00 with no ceiling: 0.5 becomes 1.00, and 9 stays 9.
             */
            public Builder setThreshold(float threshold) {
                this.threshold = Math.max (1.00f, threshold);
                return this;
            }

            /**
             * Clamps to 0..20, so 25.5 becomes 20.
             */
            public Builder setMediaUploadMinimumSeverity(float mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0.0f, Math.min (20.0f, mediaUploadMinimumSeverity));
                return this;
            }
        }

        /**
         * Both fields are floats and are compared with Float.compare.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HardBraking)) return false;
            if (!super.equals (o)) return false;
            HardBraking that = (HardBraking) o;
            return Float.compare (that.getThreshold (), getThreshold ()) == 0 &&
                   Float.compare (that.getMediaUploadMinimumSeverity (), getMediaUploadMinimumSeverity ()) == 0;
        }

        public int hashCode() {
            return Objects.hash (super.hashCode (), getThreshold (), getMediaUploadMinimumSeverity ());
        }

        /**
         * The threshold is written under "threshold", which is the same as its field name for this
         * type.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("threshold", getThreshold());
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            return objectNode;
        }

        public float getThreshold() {
            return threshold;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        public static Builder builder (HardBraking config) {
            return new Builder (config);
        }

        /**
         * Copies both builder values after the parent state is set.
         */
        @JsonIgnore
        public HardBraking(Builder builder) {
            super(builder);
            this.threshold = builder.threshold;
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
        }
    }

    /**
     * Harsh-acceleration settings with the same shape and ranges as HardBraking: a threshold with
     * a floor of 1.00 and a severity within 0..20.
     */
    public static class HarshAcceleration extends ViolationConfiguration implements MediaUploadSeverityProvider {

        /**
         * The default of 4.5 sits above the builder's floor of 1.00.
         */
        @PositiveOrZero
        private float threshold = 4.5f;
        @PositiveOrZero
        private float mediaUploadMinimumSeverity = 0;

        @JsonCreator
        public HarshAcceleration() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for HarshAcceleration configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<HarshAcceleration, Builder> {
            private float threshold = 4.5f;
            private float mediaUploadMinimumSeverity = 0;

            public Builder() {
            }

            /**
             * Re-applies the floor, the media type validation and the severity clamp while
             * copying.
             */
            public Builder (HarshAcceleration harshAccelerationConfig) {
                super (harshAccelerationConfig);
                setThreshold (harshAccelerationConfig.getThreshold ());
                setEventMediaType (harshAccelerationConfig.getEventMediaFileType ());
                setMediaUploadMinimumSeverity (harshAccelerationConfig.getMediaUploadMinimumSeverity ());
            }

            @Override
            public Builder setFutureDuration(float seconds) {
                // Floors the future duration at 2 seconds.
                return super.setFutureDuration (Math.max (2.0f, seconds));
            }

            /**
             * Anything other than the three accepted strings becomes "video".
             */
            public Builder setEventMediaType(String eventMediaType) {
                if (!eventMediaType.equals("none") && !eventMediaType.equals("image") && !eventMediaType.equals("video")) {
                    super.setEventMediaFileType("video");
                } else {
                    super.setEventMediaFileType(eventMediaType);
                }
                return this;
            }

            @Override
            public Builder setPastDuration(float seconds) {
                // Floors the past duration at 5 seconds.
                return super.setPastDuration (Math.max (5.0f, seconds));
            }

            @Override
            public HarshAcceleration build() {
                return new HarshAcceleration (this);
            }

            /**
             * Floors the threshold at 1.00 with no ceiling.
             */
            public Builder setThreshold(float threshold) {
                this.threshold = Math.max (1.00f, threshold);
                return this;
            }

            /**
             * Clamps to 0..20.
             */
            public Builder setMediaUploadMinimumSeverity(float mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0.0f, Math.min (20.0f, mediaUploadMinimumSeverity));
                return this;
            }
        }

        /**
         * Compares both float fields with Float.compare after the parent check.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HarshAcceleration)) return false;
            if (!super.equals (o)) return false;
            HarshAcceleration that = (HarshAcceleration) o;
            return Float.compare (that.getThreshold (), getThreshold ()) == 0 &&
                   Float.compare (that.getMediaUploadMinimumSeverity (), getMediaUploadMinimumSeverity ()) == 0;
        }

        public int hashCode() {
            return Objects.hash (super.hashCode (), getThreshold (), getMediaUploadMinimumSeverity ());
        }

        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("threshold", getThreshold());
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            return objectNode;
        }

        public float getThreshold() {
            return threshold;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        public static Builder builder (HarshAcceleration config) {
            return new Builder (config);
        }

        /**
         * Copies both builder values after the parent state is set.
         */
        @JsonIgnore
        public HarshAcceleration(Builder builder) {
            super(builder);
            this.threshold = builder.threshold;
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
        }
    }

    /**
     * Cornering settings with the same shape and ranges as HardBraking and HarshAcceleration.
     */
    public static class Cornering extends ViolationConfiguration implements MediaUploadSeverityProvider {

        /**
         * The default of 4.5 sits above the builder's floor of 1.00.
         */
        @PositiveOrZero
        private float threshold = 4.5f;
        @PositiveOrZero
        private float mediaUploadMinimumSeverity = 0;

        @JsonCreator
        public Cornering() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for Cornering configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<Cornering, Builder> {
            private float threshold = 4.5f;
            private float mediaUploadMinimumSeverity = 0;

            public Builder() {
            }

            /**
             * Re-applies the floor, the media type validation and the severity clamp while
             * copying.
             */
            public Builder (Cornering corneringConfig) {
                super (corneringConfig);
                setThreshold (corneringConfig.getThreshold ());
                setEventMediaType (corneringConfig.getEventMediaFileType ());
                setMediaUploadMinimumSeverity (corneringConfig.getMediaUploadMinimumSeverity ());
            }

            @Override
            public Builder setFutureDuration(float seconds) {
                // Floors the future duration at 2 seconds.
                return super.setFutureDuration (Math.max (2.0f, seconds));
            }

            /**
             * Anything other than the three accepted strings becomes "video".
             */
            public Builder setEventMediaType(String eventMediaType) {
                if (!eventMediaType.equals("none") && !eventMediaType.equals("image") && !eventMediaType.equals("video")) {
                    super.setEventMediaFileType("video");
                } else {
                    super.setEventMediaFileType(eventMediaType);
                }
                return this;
            }

            @Override
            public Builder setPastDuration(float seconds) {
                // Floors the past duration at 5 seconds.
                return super.setPastDuration (Math.max (5.0f, seconds));
            }

            @Override
            public Cornering build() {
                return new Cornering (this);
            }

            /**
             * Floors the threshold at 1.00 with no ceiling.
             */
            public Builder setThreshold(float threshold) {
                this.threshold = Math.max (1.00f, threshold);
                return this;
            }

            /**
             * Clamps to 0..20.
             */
            public Builder setMediaUploadMinimumSeverity(float mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0.0f, Math.min (20.0f, mediaUploadMinimumSeverity));
                return this;
            }
        }

        /**
         * Compares both float fields with Float.compare after the parent check.
         */
        public boolean equals(Object o){
            if (this == o) return true;
            if (!(o instanceof Cornering)) return false;
            if (!super.equals (o)) return false;
            Cornering that = (Cornering) o;
            return Float.compare (that.getThreshold (), getThreshold ()) == 0 &&
                   Float.compare (that.getMediaUploadMinimumSeverity (), getMediaUploadMinimumSeverity ()) == 0;
        }

        public int hashCode() {
            return Objects.hash (super.hashCode (), getThreshold (), getMediaUploadMinimumSeverity ());
        }

        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("threshold", getThreshold());
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            return objectNode;
        }

        public float getThreshold() {
            return threshold;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        public static Builder builder (Cornering config) {
            return new Builder (config);
        }

        /**
         * Copies both builder values after the parent state is set.
         */
        @JsonIgnore
        public Cornering(Builder builder) {
            super(builder);
            this.threshold = builder.threshold;
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
        }
    }

    /**
     * Forward-collision-warning settings: a ttc threshold, a trigger speed, a severity floor
     * within 0..4 and an inscribe flag. An unknown media type falls back to "image", and the media
     * type also takes part in equals, hashCode and the JSON output.
     */
    public static class ForwardCollisionWarning extends ViolationConfiguration implements MediaUploadSeverityProvider {

        /**
         * The default of 1.00 falls within the builder's 0.25..3.00 clamp.
         */
        @PositiveOrZero
        private float ttcThreshold = 1.00f;
        /**
         * The default of 40 falls within the builder's 30..50 clamp.
         */
        @PositiveOrZero
        private float triggerMinimumSpeed = 40.0f;
        /**
         * The default of 4.0 is the top of the builder's 0..4 range, so any larger value set
         * through the builder is cut back to 4.
         */
        @PositiveOrZero
        private float mediaUploadMinimumSeverity = 4.0f;
        private boolean inscribeTtc = false;

        @JsonCreator
        public ForwardCollisionWarning() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for ForwardCollisionWarning configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<ForwardCollisionWarning, Builder> {
            private float ttcThreshold = 1.00f;
            private float triggerMinimumSpeed = 40.0f;
            private float mediaUploadMinimumSeverity = 4.0f;
            private boolean inscribeTtc = false;

            public Builder() {
            }

            /**
             * Re-applies each setter while copying, so the ttc, speed and severity clamps and the
             * "image" fallback all run again.
             */
            public Builder (ForwardCollisionWarning forwardCollisionWarningConfig) {
                super (forwardCollisionWarningConfig);
                setTtcThreshold (forwardCollisionWarningConfig.getTtcThreshold ());
                setEventMediaType (forwardCollisionWarningConfig.getEventMediaFileType ());
                setTriggerMinimumSpeed (forwardCollisionWarningConfig.getTriggerMinimumSpeed ());
                setMediaUploadMinimumSeverity (forwardCollisionWarningConfig.getMediaUploadMinimumSeverity ());
                setInscribeTtc (forwardCollisionWarningConfig.isInscribeTtc ());
            }

            @Override
            public Builder setFutureDuration(float seconds) {
                // Floors the future duration at 2 seconds.
                return super.setFutureDuration (Math.max (2.0f, seconds));
            }

            /**
             * Anything other than the three accepted strings becomes "image" here, not "video".
             */
            public Builder setEventMediaType(String eventMediaType) {
                if (!eventMediaType.equals("none") && !eventMediaType.equals("image") && !eventMediaType.equals("video")) {
                    super.setEventMediaFileType("image");
                } else {
                    super.setEventMediaFileType(eventMediaType);
                }
                return this;
            }

            @Override
            public Builder setPastDuration(float seconds) {
                // Floors the past duration at 5 seconds.
                return super.setPastDuration (Math.max (5.0f, seconds));
            }

            @Override
            public ForwardCollisionWarning build() {
                return new ForwardCollisionWarning (this);
            }

            /**
             * Clamps to 0.25..3.00, with the same bounds as the TailGating ttc threshold.
             */
            public Builder setTtcThreshold(float ttcThreshold) {
                this.ttcThreshold = Math.min (3.00f, Math.max (0.25f, ttcThreshold));
                return this;
            }

            /**
             * Clamps to 30..50.
             */
            public Builder setTriggerMinimumSpeed(float triggerMinimumSpeed) {
                Object lock = DeviceUtil.deviceIdLock;
                this.triggerMinimumSpeed = Math.max (30.0f, Math.min (50.0f, triggerMinimumSpeed));
                return this;
            }

            /**
             * Clamps to 0..4: 6 becomes 4 and 2.5 stays 2.5.
             */
            public Builder setMediaUploadMinimumSeverity(float mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0.0f, Math.min (4.0f, mediaUploadMinimumSeverity));
                return this;
            }

            public Builder setInscribeTtc(boolean inscribeTtc) {
                this.inscribeTtc = inscribeTtc;
                return this;
            }
        }

        /**
         * Besides the parent check, compares the media file type directly with String.equals,
         * called on this object's value. The float fields use Float.compare, except the severity,
         * which uses ==.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ForwardCollisionWarning)) return false;
            if (!super.equals (o)) return false;
            ForwardCollisionWarning that = (ForwardCollisionWarning) o;
            return Float.compare (that.getTtcThreshold (), getTtcThreshold ()) == 0 &&
                   getEventMediaFileType ().equals (that.getEventMediaFileType ()) &&
                   Float.compare (that.getTriggerMinimumSpeed (), getTriggerMinimumSpeed ()) == 0 &&
                   getMediaUploadMinimumSeverity () == that.getMediaUploadMinimumSeverity () &&
                   isInscribeTtc () == that.isInscribeTtc ();
        }

        /**
         * Includes the media type, which Objects.hash accepts even when it is null, along with
         * every other field that equals compares.
         */
        public int hashCode() {
            return Objects.hash (super.hashCode (), getTtcThreshold (), getTriggerMinimumSpeed (), getEventMediaFileType (), getMediaUploadMinimumSeverity (), isInscribeTtc ());
        }

        /**
         * The ttc goes under "threshold" and the speed under "speedThreshold". The media type is
         * written again under "imageForForwardCollisionWarning", in addition to whatever the
         * parent node already holds.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("threshold", getTtcThreshold());
            objectNode.put("speedThreshold", getTriggerMinimumSpeed());
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            objectNode.put("imageForForwardCollisionWarning", getEventMediaFileType());
            objectNode.put("inscribeTtc", isInscribeTtc());
            return objectNode;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        public float getTtcThreshold() {
            return ttcThreshold;
        }

        public float getTriggerMinimumSpeed() {
            return triggerMinimumSpeed;
        }

        public boolean isInscribeTtc() {
            return inscribeTtc;
        }

        public static Builder builder (ForwardCollisionWarning config) {
            return new Builder (config);
        }

        /**
         * Copies the four clamped values. The media type is carried by the parent state set
         * through super.
         */
        @JsonIgnore
        public ForwardCollisionWarning(Builder builder) {
            super(builder);
            this.ttcThreshold = builder.ttcThreshold;
            this.triggerMinimumSpeed = builder.triggerMinimumSpeed;
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
            this.inscribeTtc = builder.inscribeTtc;
        }
    }

    /**
     * Potential-crash settings: an int severity within 0..200, an int speed threshold within
     * -10..100, and a float threshold within 5..200. Its future duration floor of 9 seconds is the
     * highest in this file, and an unknown media type falls back to "image".
     */
    public static class PotentialCrash extends ViolationConfiguration implements MediaUploadSeverityProvider {

        @PositiveOrZero
        private int mediaUploadMinimumSeverity = 0;
        @Min(-10)
        private int speedThreshold = -10;
        /**
         * The default of 25 falls within the builder's 5..200 clamp.
         */
        @PositiveOrZero
        private float threshold = 25f;

        @JsonCreator
        public PotentialCrash() {
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Builder for PotentialCrash configuration
         */
        public static class Builder extends ViolationConfiguration.Builder<PotentialCrash, Builder> {
            private int mediaUploadMinimumSeverity = 0;
            private int speedThreshold = -10;
            private float threshold = 25;

            public Builder() {
            }

            /**
             * speedThreshold is read from the config's private field, which this nested class can
             * reach, rather than through getSpeedThreshold, which returns a float. The other two
             * fields go through their getters and setters.
             */
            public Builder (PotentialCrash builder) {
                super (builder);
                setMediaUploadMinimumSeverity ((int) builder.getMediaUploadMinimumSeverity ());
                setSpeedThreshold (builder.speedThreshold);
                setThreshold (builder.getThreshold ());
            }

            /**
             * Anything other than the three accepted strings becomes "image".
             */
            public Builder setEventMediaType(String eventMediaType) {
                if (!eventMediaType.equals("none") && !eventMediaType.equals("image") && !eventMediaType.equals("video")) {
                    super.setEventMediaFileType("image");
                } else {
                    super.setEventMediaFileType(eventMediaType);
                }
                return this;
            }

            @Override
            public Builder setFutureDuration(float seconds) {
                // Floors the future duration at 9 seconds: 5 becomes 9, and 12 stays 12.
                return super.setFutureDuration (Math.max (9.0f, seconds));
            }

            @Override
            public Builder setPastDuration(float seconds) {
                // Floors the past duration at 5 seconds.
                return super.setPastDuration (Math.max (5.0f, seconds));
            }

            @Override
            public PotentialCrash build() {
                return new PotentialCrash (this);
            }

            /**
             * Clamps to 0..200, so 250 becomes 200.
             */
            public Builder setMediaUploadMinimumSeverity(int mediaUploadMinimumSeverity) {
                Object lock = DeviceUtil.deviceIdLock;
                this.mediaUploadMinimumSeverity = Math.max (0, Math.min (200, mediaUploadMinimumSeverity));
                return this;
            }

            /**
             * Clamps to -10..100: -20 becomes -10, 150 becomes 100, and 0 stays 0.
             */
            public Builder setSpeedThreshold(int speedThreshold) {
                Object lock = DeviceUtil.deviceIdLock;
                this.speedThreshold = Math.max (-10, Math.min (100, speedThreshold));
                return this;
            }

            /**
             * Clamps to 5..200: 2 becomes 5 and 300 becomes 200.
             */
            public Builder setThreshold(float threshold) {
                Object lock = DeviceUtil.deviceIdLock;
                this.threshold = Math.max (5, Math.min (200, threshold));
                return this;
            }
        }

        /**
         * Compares all three fields through their float getters with ==. The two int-backed values
         * are exact after widening, while the float threshold follows == rules.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PotentialCrash)) return false;
            if (!super.equals (o)) return false;
            PotentialCrash that = (PotentialCrash) o;
            return getMediaUploadMinimumSeverity () == that.getMediaUploadMinimumSeverity () &&
                   getThreshold () == that.getThreshold () &&
                   getSpeedThreshold () == that.getSpeedThreshold ();
        }

        /**
         * Hashes the same three fields that equals compares, on top of the parent hash.
         */
        public int hashCode() {
            return Objects.hash (super.hashCode (), getMediaUploadMinimumSeverity (), getSpeedThreshold (), getThreshold ());
        }

        /**
         * Both speedThreshold and severity are written through float getters, so JSON holds float
         * values such as -10.0 rather than ints.
         */
        public ObjectNode toJson() {
            final ObjectNode objectNode = super.toJson();
            objectNode.put("mediaUploadMinimumSeverity", getMediaUploadMinimumSeverity());
            objectNode.put("speedThreshold", getSpeedThreshold());
            objectNode.put("threshold", getThreshold());
            return objectNode;
        }

        public float getMediaUploadMinimumSeverity() {
            return mediaUploadMinimumSeverity;
        }

        /**
         * Widens the stored int to float. equals and toJson read the value through this getter.
         */
        public float getSpeedThreshold() {
            return speedThreshold;
        }

        public float getThreshold() {
            return threshold;
        }

        public static Builder builder (PotentialCrash config) {
            return new Builder (config);
        }

        /**
         * Copies the three clamped builder values after the parent state is set.
         */
        @JsonIgnore
        public PotentialCrash(Builder builder) {
            super(builder);
            this.mediaUploadMinimumSeverity = builder.mediaUploadMinimumSeverity;
            this.threshold = builder.threshold;
            this.speedThreshold = builder.speedThreshold;
        }
    }
}
