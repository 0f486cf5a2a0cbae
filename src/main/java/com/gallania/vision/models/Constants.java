package com.gallania.vision.models;

import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiConstants;

import java.util.Arrays;
import java.util.List;

/**
 * App-wide paths and event groups. The paths are read from the app instance when this class is
 * first used, so VisionApp must be created by then.
 */
public class Constants {
    /**
     * Folder of the log files (rolling logs, fatal.log, logcat), with a trailing "/".
     */
    public static final String logPath = VisionApp.getAppInstance().getFilesDir().getAbsolutePath() + "/logs/";

    /**
     * The Room database file; its folder is zipped into the feedback report.
     */
    public static final String dbPath = VisionApp.getAppInstance().getDatabasePath("Vision.db").getAbsolutePath();

    /**
     * Event types whose video is not uploaded with the event but requested on demand; until it is
     * available, the event shows its screenshot.
     */
    public static final List<Integer> onDemandEvents = Arrays.asList(
            ApiConstants.EventTypeSpeeding,
            ApiConstants.EventTypeRollingStop);
}
