/*
 * Defines int constants for driving stages, connection step results and progress statuses, each
 * set listed in an androidx @IntDef so lint can flag an int outside the set where the annotation
 * is applied. SOURCE retention drops the annotations at compile time, so nothing checks these
 * values at runtime.
 */
package com.gallania.vision.models.message;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Driving - Constants

public class DriveConstants {

    // 0 - stopped, 1 - connecting, 2 - connected
    public static final int StageStopped = 0;
    public static final int StageConnection = 1;
    public static final int StageProgress = 2;

    /**
     * Not listed in DrivingStageType, so it is not a stage value even though it sits beside them.
     */
    public static final int TimeDelayStageProgress = 4;

    @IntDef({StageStopped, StageConnection, StageProgress})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrivingStageType {
    }

    // 0 - waiting, 1 - Pass, 2 - Fail
    public static final int Waiting = 0;
    public static final int Pass = 1;
    public static final int Fail = 2;

    @IntDef({Waiting, Pass, Fail})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DriveConnectionStepType {
    }

    // Stage - Progress
    public static final int ProgressConnected = 0;
    public static final int ProgressConnectionLost = 1;
    public static final int ProgressRecordingVideo = 2;
    public static final int ProgressRecordingWaiting = 3;

    /**
     * The progress values reuse 0 to 3, which overlap the stage and step values, so an int alone
     * does not tell which set it belongs to.
     */
    @IntDef({ProgressConnected, ProgressConnectionLost, ProgressRecordingVideo, ProgressRecordingWaiting})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrivingProgressType {
    }

}
