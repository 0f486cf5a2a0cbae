/*
 * Holds settings for camera input read from files: URIs for the road and driver video and other
 * input files, route file URIs, whether the streams are separate, and road and driver resolution
 * strings. Every frame size and stream type query compares those strings with three fixed
 * resolutions, so the answers depend only on videoResolution, driverVideoResolution and
 * isSeparate.
 */
package dalladex.lib;

import android.net.Uri;

import java.util.List;

/**
 * FileCameraParams holds the file URIs and video resolutions used when camera input is read from files.
 */

public class FileCameraParams {

    private static final String resolution1080p = "1920x1080";
    private static final String resolution720p = "1280x720";
    private static final String resolutionSideBySide720p = "2560x720";
    public Uri accxFileUri, videoFileUri, driverVideoFileUri, insFileUri, driverInsFileUri;
    public List<Uri> routeFilesUri;
    public boolean isSeparate;

    /**
     * Road and driver video resolutions
     */
    public String videoResolution, driverVideoResolution;

    private boolean loopBackAfterEnd;
    private float speedOverrideValue;

    private FileCameraParams(DefaultUris defaultUris) {
        DefaultUris.defaultUri();
        throw null;
    }

    public boolean encodeSeparately() {
        return isSeparate;
    }

    public int getDriverFrameHeight() {
        // Any driver resolution other than exactly "1920x1080" gives 720 here and 1280 in
        // getDriverFrameWidth; both resolution strings must be non-null before these queries run.
        return driverVideoResolution.equals(resolution1080p) ? 1080 : 720;
    }

    public int getDriverFrameWidth() {
        return driverVideoResolution.equals(resolution1080p) ? 1920 : 1280;
    }

    public int getRoadFrameHeight() {
        return videoResolution.equals(resolution1080p) ? 1080 : 720;
    }

    public int getRoadFrameWidth() {
        // A three-way choice: "1920x1080" gives 1920, "1280x720" gives 1280, and anything else,
        // such as "2560x720", gives 2560, while getRoadFrameHeight reports 720 for both of the
        // last two.
        return videoResolution.equals(resolution1080p) ? 1920 : videoResolution.equals(resolution720p) ? 1280 : 2560;
    }

    public float getSpeedOverrideValue() {
        return speedOverrideValue;
    }

    public boolean isDualStream() {
        // With isSeparate false, only "2560x720" makes this true; "1280x720" gives false.
        return isSeparate || videoResolution.equals(resolutionSideBySide720p);
    }

    public boolean isPrimary1080p() {
        return videoResolution.equals(resolution1080p);
    }

    public boolean isSideBySideStream() {
        return videoResolution.equals(resolutionSideBySide720p);
    }

    /**
     * Determines if the video should be encoded at 1080p resolution
     * @return true if the video should be encoded at 1080p resolution
     */
    public boolean shouldEncode1080p() {
        // Uses the same test as isPrimary1080p.
        return videoResolution.equals(resolution1080p);
    }

    public boolean shouldLoopBack() {
        return loopBackAfterEnd;
    }

    public static class DefaultUris {
        public static Uri defaultUri() {
            throw null;
        }
    }
}
