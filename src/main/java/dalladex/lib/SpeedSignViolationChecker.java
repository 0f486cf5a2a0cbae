/*
 * Decides, about 6.5 s after a speed sign is detected, whether the vehicle was over that sign's
 * limit, and records a Traffic-Speed-Violated event through the TripDataRecorder.
 * startCheckingForViolation marks which side saw the sign and decides whether checks are disabled.
 * When they are enabled, scheduleViolationCheck either posts checkForViolation on the AsyncHandler
 * or merges or rejects a detection that arrives while a check is pending; when they are disabled,
 * a delayed onRemoveCallback is posted instead. onRemoveCallback, which runs on both paths,
 * re-enables checks and moves the current location and posted speed into the previous ones used
 * for the next sign.
 */
package dalladex.lib;

import android.content.Context;

public class SpeedSignViolationChecker {
    public final Context context;
    public int speedLimit;
    public final LocationTracker locationProvider;
    public final TripDataRecorder eventManager;
    public boolean checkActive;
    public volatile boolean cancelled;
    public boolean isSchoolZone;
    public boolean isVisionBased;
    public int numSpeedSigns;
    public float primarySpeedSign;
    public Runnable checkRunnable;
    /**
     * True while either a check runnable or a removal callback is posted, which keeps the disabled
     * path from posting a second removal.
     */
    public boolean removeCallbackPending = false;
    /**
     * speedAllowance is converted from mph with SpeedConverter.mphToKmh once at construction;
     * later changes to speedAllowance do not update this value.
     */
    public final float graceOverSpeed;
    public float speedAllowance;
    /**
     * -10000 lies outside every real latitude and longitude, so until a sign's location has been
     * recorded the distance to it is huge and isNearPreviousLocation returns false.
     */
    public double prevLatitude = -10000.0d;
    public double prevLongitude = -10000.0d;
    public double latitude = -10000.0d;
    public double longitude = -10000.0d;
    /**
     * -1 means no sign has been recorded yet. This field takes postedSpeed's value only in
     * onRemoveCallback, so the distance rule compares against the sign from the previous cycle.
     */
    public int lastPostedSpeed = -1;
    public int postedSpeed = -1;
    /**
     * Set by the disable decision in startCheckingForViolation and kept for the whole cycle; only
     * onRemoveCallback clears it.
     */
    public boolean violationDisabled = false;
    public boolean frontDetected = false;
    public boolean rearDetected = false;
    /**
     * Only mode 1 applies the 40-after-60 distance rule, and no code in this class changes this
     * field.
     */
    public int speedCheckMode = 1;

    public SpeedSignViolationChecker(LocationTracker locationProvider, TripDataRecorder eventManager, Context context) {
        this.locationProvider = locationProvider;
        this.eventManager = eventManager;
        this.context = context;
        this.speedAllowance = eventManager.getAdasParameters().getSpeedingViolationConfig().getSpeedAllowance();
        this.graceOverSpeed = SpeedConverter.mphToKmh(speedAllowance);
    }

    /** Whether a sign's check is running, waiting for its 6.5 s to pass. */
    public synchronized boolean isCheckingForViolation() {
        return checkActive;
    }

    /**
     * Leaves violationDisabled, the positions and the posted speeds alone; onRemoveCallback moves
     * those along instead.
     */
    public final void resetState() {
        checkActive = false;
        frontDetected = false;
        rearDetected = false;
        checkRunnable = null;
    }

    public final synchronized void onRemoveCallback() {
        AppLogger.getInstance(context).log("SpeedSignViol", "settingBeforeRemoveViolCallback",
                "settingBeforeRemoveViolCallback: " + speedLimit + ", "
                        + violationDisabled
                        + ", " + removeCallbackPending
                        + ", " + checkActive,
                2);

        // While a check is still pending, the capture and detection sides are left for
        // checkForViolation to settle. Otherwise the capture is stopped with false, the argument
        // used whenever no violation is recorded.
        if (!checkActive) {
            eventManager.stopDelayedImageCapture(false);
            frontDetected = false;
            rearDetected = false;
        }

        violationDisabled = false;
        // The next sign is compared against these shifted values, both by isNearPreviousLocation
        // and by the lastPostedSpeed check.
        prevLatitude = latitude;
        prevLongitude = longitude;
        lastPostedSpeed = postedSpeed;
        removeCallbackPending = false;
    }

    public final boolean differsByMoreThanOne(int first, int second) {
        // True only when the two values differ by 2 or more: (60, 61) and (61, 60) give false,
        // while (60, 62) gives true.
        if (first != second && first != second - 1) return first != second + 1;
        return false;
    }

    /**
     * Returns 0 when the detection is ignored or checks are disabled, 2 when it conflicts with the
     * pending check, and 1 when a check was scheduled or the detection was merged.
     */
    public synchronized int startCheckingForViolation(int speedLimit, int speedLimitVal,
                                               boolean isSchoolZone, boolean isDetectionVisionBased,
                                               int numOfSpeedSignsDetected, float primarySpeedSignVal,
                                               boolean disableViolation, LMLocation location) {
        // A second detection from a side that already reported during the pending check is ignored
        // with 0. A detection from the other side falls through and is weighed against the pending
        // one.
        if (checkActive) {
            if (isDetectionVisionBased && frontDetected) {
                return 0;
            } else if (!isDetectionVisionBased && rearDetected)
                return 0;
        }

        if (isDetectionVisionBased) {
            frontDetected = true;
        } else {
            rearDetected = true;
        }

        AppLogger.getInstance(context).log("SpeedSignViol", "markForViolationCheck",
                "startCheckingForViolation: " + speedLimit
                        + ", " + speedLimitVal
                        + ", " + isSchoolZone
                        + ", " + isDetectionVisionBased
                        + ", " + numOfSpeedSignsDetected
                        + ", " + disableViolation
                        + ", " + violationDisabled
                        + ", " + removeCallbackPending
                        + ", " + checkActive,
                2);

        // Decide whether the violation check is disabled; this also records the current location and posted speed
        if (!violationDisabled) {
            boolean disable;
            // A caller asking to disable skips the checks below and leaves the recorded location
            // and posted speed unchanged.
            if (!disableViolation) {
                // Do not check speed sign violation for school zones if it is configured to be ignored
                boolean disableBySchoolZone = isSchoolZone && eventManager.getAdasParameters().getSpeedingViolationConfig().isIgnoreSchoolZoneSpeeding();

                // Do not check speed sign violation if the posted speed sign is less than or equal
                // to the minimumPostedSpeedEnforced value.
                boolean disableByPostedSpeedLimit = speedLimit <= eventManager.getAdasParameters().getSpeedingViolationConfig().getMinimumPostedSpeedEnforced();

                // location is read only on this path, so it must be non-null whenever checks are
                // enabled and the caller does not ask to disable.
                latitude = location.latitude;
                longitude = location.longitude;
                postedSpeed = speedLimit;

                // A 40 sign seen at speed within 1 km of a previous 60+ sign is ignored
                boolean disableByDistance;
                // location.speed is in m/s (checkForViolation multiplies it by 3.6), so 24 is 86.4
                // km/h. Example: a 40 sign seen at 25 m/s, 0.6 km after a 60 sign, sets
                // disableByDistance to true.
                if (speedCheckMode == 1 && speedLimit == 40 && location.speed > 24.0F && lastPostedSpeed >= 60) {
                    disableByDistance = isNearPreviousLocation();
                } else {
                    disableByDistance = false;
                }

                AppLogger.getInstance(context).log("SpeedSignViol", "disableViolationCheck",
                        "disableViolationCheck: " + disableBySchoolZone
                                + ", " + disableByPostedSpeedLimit
                                + ", " + disableByDistance
                                + ", " + latitude
                                + ", " + longitude
                                + ", " + postedSpeed
                                + ", " + prevLatitude
                                + ", " + prevLongitude
                                + ", " + lastPostedSpeed,
                        2);

                disable = disableBySchoolZone || disableByPostedSpeedLimit || disableByDistance;
            } else {
                disable = true;
            }
            // Evaluated only while not already disabled; once true, it stays true for the cycle
            // even if later signs in that cycle would pass.
            violationDisabled = disable;
        }

        if (!violationDisabled) {
            if (scheduleViolationCheck(speedLimitVal, isSchoolZone, isDetectionVisionBased,
                    numOfSpeedSignsDetected, primarySpeedSignVal, disableViolation)) {
                // 2 tells the caller that the new detection conflicted and the pending check was
                // dropped.
                return 2;
            }
        } else {
            // At most one removal is posted per cycle. scheduleViolationCheck also sets
            // removeCallbackPending, so a disabled sign that arrives during a pending check posts
            // nothing extra.
            if (!removeCallbackPending) {
                AppLogger.getInstance(context).log("SpeedSignViol", "markForViolationCheck",
                        "startCheckingForViolation: disableSpeedSignViolation is false "
                                + speedLimitVal
                                + ", " + isSchoolZone
                                + ", " + isDetectionVisionBased
                                + ", " + numOfSpeedSignsDetected
                                + ", " + disableViolation
                                + ", " + violationDisabled
                                + ", " + removeCallbackPending
                                + ", " + checkActive,
                        2);

                Runnable removeViolationCallback = this::onRemoveCallback;
                synchronized (AsyncHandler.class) {
                    // Runs onRemoveCallback after 6500 ms, the same delay as a scheduled check, so
                    // checks are re-enabled when a check would have finished.
                    AsyncHandler.getHandler().postDelayed(removeViolationCallback, 6500L);
                }
                removeCallbackPending = true;
            }
            return 0;
        }

        // 1: no speed sign detection conflict (2 is returned on a conflict)
        return 1;
    }

    // Returns true when the new detection conflicts with the check already running
    public final synchronized boolean scheduleViolationCheck(int speedLimit, boolean isSchoolZone, boolean isVisionBased,
                                                             int numOfSpeedSignsDetected, float primarySpeedSign,
                                                             boolean disableViolation) {
        if (checkActive) {
            int currentCount = this.numSpeedSigns;
            boolean conflict;
            // With the same sign count, a conflict means the limits differ by 2 or more. Example:
            // a pending 60 from one sign and a new 80 from one sign conflict, while 60 then 61 do
            // not.
            if (currentCount == numOfSpeedSignsDetected) {
                conflict = differsByMoreThanOne(this.speedLimit, speedLimit);
            } else {
                boolean currentVisionBased = this.isVisionBased;
                boolean currentMultiNonVision = !currentVisionBased && currentCount > 1;
                boolean latestMultiNonVision = !isVisionBased && numOfSpeedSignsDetected > 1;
                boolean anyMultiVision = (currentVisionBased && currentCount > 1)
                        || (isVisionBased && numOfSpeedSignsDetected > 1);
                boolean anyMultiNonVision = currentMultiNonVision || latestMultiNonVision;
                // With different counts, if only vision-based detections saw several signs, a
                // vision-based newcomer replaces the pending parameters and nothing conflicts.
                // Example: pending 1 vision sign at 60, then 2 vision signs with primary 80, so
                // the check now uses 80.
                if (anyMultiVision && !anyMultiNonVision) {
                    if (isVisionBased) {
                        this.speedLimit = speedLimit;
                        this.isSchoolZone = isSchoolZone;
                        this.isVisionBased = isVisionBased;
                        this.numSpeedSigns = numOfSpeedSignsDetected;
                        this.primarySpeedSign = primarySpeedSign;
                    }
                    conflict = false;
                } else if (anyMultiNonVision && !anyMultiVision) {
                    // If only non-vision detections saw several signs, the primary signs are
                    // compared as whole numbers by the same rule; when both kinds or neither saw
                    // several, nothing conflicts.
                    conflict = differsByMoreThanOne((int) this.primarySpeedSign, (int) primarySpeedSign);
                } else {
                    conflict = false;
                }
            }
            if (conflict) {
                AppLogger.getInstance(context).log("SpeedSignViol", "startCheckingForViolation",
                        "startCheckingForViolation: SpeedSignDetectionConflict , latestSpeedLimit: " + speedLimit
                                + ", latestIsSchoolZone: " + isSchoolZone
                                + ", latestIsVisionBased: " + isVisionBased
                                + ", latestNumOfSpeedSignsDetected: " + numOfSpeedSignsDetected
                                + ", latestPrimarySpeedSign: " + primarySpeedSign
                                + ", latestDisableViolation: " + disableViolation
                                + ", currSpeedLimit: " + this.speedLimit
                                + ", currIsSchoolZone: " + this.isSchoolZone
                                + ", currIsVisionBased: " + this.isVisionBased
                                + ", currNumOfSpeedSignsDetected: " + this.numSpeedSigns
                                + ", currPrimarySpeedSign: " + this.primarySpeedSign
                                + ", currDisableViolation: " + disableViolation
                                + ", disableSpeedSignViolation: " + violationDisabled
                                + ", removeCallbackCheck: " + removeCallbackPending,
                        2);
                TripDataRecorder manager = this.eventManager;
                manager.addEvent(new Event.EventBuilder(manager.context, "SpeedSignDetectionConflict"));
                // onRemoveCallback runs while checkActive is still true, so it neither stops the
                // capture nor clears the sides; the runnable is then cancelled and resetState
                // clears the check state.
                onRemoveCallback();
                AsyncHandler.cancelTask(this.checkRunnable);
                resetState();
                return true;
            }
            return false;
        }

        this.speedLimit = speedLimit;
        this.isSchoolZone = isSchoolZone;
        this.isVisionBased = isVisionBased;
        this.numSpeedSigns = numOfSpeedSignsDetected;
        this.primarySpeedSign = primarySpeedSign;
        // An InterruptedException from the check is printed and not rethrown.
        this.checkRunnable = () -> {
            try {
                checkForViolation();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        };

        AppLogger.getInstance(context).log("SpeedSignViol", "startCheckingForViolation",
                "startCheckingForViolation: checkForViolationRunnable " + speedLimit
                        + ", " + isSchoolZone
                        + ", " + isVisionBased
                        + ", " + numOfSpeedSignsDetected
                        + ", " + disableViolation
                        + ", " + violationDisabled
                        + ", " + removeCallbackPending,
                2);

        synchronized (AsyncHandler.class) {
            AsyncHandler.getHandler().postDelayed(this.checkRunnable, 6500L);
        }
        // removeCallbackPending is set together with the check, so no separate removal is posted
        // while the check is pending; checkForViolation clears both.
        checkActive = true;
        removeCallbackPending = true;
        return false;
    }

    public final synchronized void checkForViolation() throws InterruptedException {
        // Read before onRemoveCallback clears violationDisabled, so a cycle that was disabled
        // after scheduling still records nothing.
        boolean wasDisabled = this.violationDisabled;
        onRemoveCallback();
        // cancelled is volatile and never set in this class; when it is true, the check stops the
        // capture and resets without looking at the speed.
        if (this.cancelled) {
            this.eventManager.stopDelayedImageCapture(false);
            resetState();
            return;
        }

        // Bit 1: front (vision based) detection, bit 2: rear detection
        int front = this.frontDetected ? 1 : 0;
        // Example: front only gives 1, rear only gives 2, and both give 3.
        int enginesDetectedFrom = this.rearDetected ? front | 2 : front;

        LMLocation location;
        try {
            // Waits up to 3000 ms for a fresh location. If none arrives, a location carrying only
            // the tracker's lastSpeed is used, unless that speed is negative, in which case no
            // event can be recorded.
            location = this.locationProvider.waitForLocation(new LMLocation(), 3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
            location = null;
        }
        if (location == null) {
            float lastSpeed = this.locationProvider.lastSpeed;
            if (lastSpeed >= 0.0F) {
                location = new LMLocation();
                location.speed = lastSpeed;
            }
        }
        new StringBuilder("checkForViolation: location=").append(location);

        AppLogger.getInstance(context).log("SpeedSignViol", "checkForViolation",
                "checkForViolation: " + this.speedLimit
                        + ", " + this.violationDisabled
                        + ", " + wasDisabled
                        + ", " + removeCallbackPending
                        + ", " + (location == null)
                        + ", " + enginesDetectedFrom,
                2);

        if (!wasDisabled && location != null) {
            float recentSpeedKmph = location.speed * 3.6F;
            // Example: with a 60 sign and a graceOverSpeed of 8, the maximum is 69 km/h; 20 m/s
            // becomes 72 km/h and counts as a violation.
            float maxAllowedSpeedKmph = this.speedLimit + graceOverSpeed + 1.0F;
            AppLogger.getInstance(context).log("SpeedSignViol", "checkForViolation",
                    "checkForViolation: recentSpeedInKmph: " + recentSpeedKmph
                            + ", maxAllowedSpeedInKMPH: " + maxAllowedSpeedKmph
                            + ", currentDetectionSpeedLimit: " + this.speedLimit
                            + ", graceOverSpeedLimit: " + graceOverSpeed,
                    2);

            if (recentSpeedKmph > maxAllowedSpeedKmph) {
                String captureState = this.eventManager.stopDelayedImageCapture(true);
                int speedLimitRead = this.speedLimit;
                // With the metrics preference at 1 (its default), the limit is divided by 1.609
                // and rounded, so 100 is reported as 62; otherwise it stays as detected.
                if (PrefUtil.getInt(context, "metrics", 1) == 1) {
                    speedLimitRead = Math.round(this.speedLimit / 1.609F);
                }
                int detectedSpeedLimit = this.speedLimit;
                float speedingValue = recentSpeedKmph - detectedSpeedLimit;
                // speedingValue is the excess in km/h over the raw sign, not over the allowed
                // maximum, and 0.622 converts it to mph: 72 km/h at a 60 sign gives 12, or about
                // 7.46 mph.
                float exceededSpeedMph = 0.622F * speedingValue;
                TripDataRecorder manager = this.eventManager;
                boolean visionBased = this.isVisionBased;
                boolean schoolZone = this.isSchoolZone;
                float violationThreshold = this.speedAllowance;
                int signCount = this.numSpeedSigns;
                ViolationConfiguration.Speeding speedingViolationConfig = manager.getAdasParameters().getSpeedingViolationConfig();

                Event.EventBuilder builder = manager.createEvent("Traffic-Speed-Violated");
                builder.isPublic = true;
                builder.put("classType", Callback.SpeedSignViolatedEvent.class.getName());
                builder.location = location;
                builder.addLocation(builder, location);
                Event.EventBuilder event = builder.withSeverity(exceededSpeedMph, speedingViolationConfig);
                event.put("speedLimitReadByEngine", speedLimitRead);
                event.put("maxAllowedSpeedInKMPH", maxAllowedSpeedKmph);
                event.put("maxAllowedSpeedInMPH", maxAllowedSpeedKmph / 1.609F);
                event.put("detectedSpeedLimit", detectedSpeedLimit);
                event.put("exceededSpeedInMPH", exceededSpeedMph);
                event.put("isSchoolZone", schoolZone);
                event.put("speedingValue", speedingValue);
                event.put("isDetectionVisionBased", visionBased);
                String vehicleDutyType = manager.vehicleDutyType;
                if (vehicleDutyType != null) {
                    event.put("vehicleDutyType", vehicleDutyType);
                }
                event.put("violationThreshold", violationThreshold);
                event.put("numOfSpeedSignsDetected", signCount);
                event.put("metrics", PrefUtil.getMetrics(manager.context));
                event.put("sign", DeviceUtil.countryName(PrefUtil.getSign(manager.context)));
                event.put("enginesDetectedFrom", enginesDetectedFrom);
                event.put("finalCaptureState", captureState);
                String lastSpeedInstances = manager.speedTracker.getLastSpeedInstances();
                if (lastSpeedInstances != null) {
                    event.put("lastSpeedInstances", lastSpeedInstances);
                }
                event.put("recentSpeed", recentSpeedKmph);
                event.forceUpload = manager.getAdasParameters().getForcePushViolationsToCloud() == 100;

                String mediaTag = "speed-sign:" + speedLimitRead;
                if (manager.shouldGenerateMedia(event, speedingViolationConfig)) {
                    manager.captureMedia(event, "speed_sign_violation", speedingViolationConfig, mediaTag);
                    // If media was required but none was attached, the violation is dropped and
                    // the stored sign events are cleared so they do not attach to a later
                    // violation.
                    if (!event.mediaAdded) {
                        AppLogger.logMessage(manager.name, "sendSpeedSignViolationEvent",
                                "Cancelling speed sign violation since unable to capture media");
                        manager.frontSpeedSignEvent = null;
                        manager.rearSpeedSignEvent = null;
                        resetState();
                        return;
                    }
                }

                // Attach the speed sign event of the engine that detected it, preferring the front one
                Event rearEvent;
                // A rear-only detection (2) uses the rear event first when one exists; otherwise
                // the front event is used, with the rear one as the fallback.
                if (enginesDetectedFrom == 2 && (rearEvent = manager.rearSpeedSignEvent) != null) {
                    event.withJsonObject("speedSign", rearEvent.getJSONObject());
                } else {
                    Event frontEvent = manager.frontSpeedSignEvent;
                    if (frontEvent != null) {
                        event.withJsonObject("speedSign", frontEvent.getJSONObject());
                    } else {
                        Event fallbackRearEvent = manager.rearSpeedSignEvent;
                        if (fallbackRearEvent != null) {
                            event.withJsonObject("speedSign", fallbackRearEvent.getJSONObject());
                        }
                    }
                }
                manager.addEvent(event);
                manager.frontSpeedSignEvent = null;
                manager.rearSpeedSignEvent = null;
            } else {
                this.eventManager.stopDelayedImageCapture(false);
            }
            resetState();
            return;
        }

        // Reached when the cycle was disabled or no location or speed was available; the capture
        // is stopped as it is when there is no violation.
        this.eventManager.stopDelayedImageCapture(false);
        resetState();
    }

    // True when the current location is within 1 km of the previous one (equirectangular approximation)
    public final boolean isNearPreviousLocation() {
        // Example: two points 0.009 degrees of latitude apart on one meridian give 0.009 × 0.01745
        // × 6371 ≈ 1.001 km, just over the limit, so the result is false; the constant converts
        // degrees to radians and 6371 is the Earth's radius in km.
        double x = (longitude - prevLongitude) * Math.cos(Math.toRadians((latitude + prevLatitude) / 2.0));
        double y = latitude - prevLatitude;
        return Math.sqrt(x * x + y * y) * 0.017453292519943295 * 6371.0 <= 1.0;
    }
}
