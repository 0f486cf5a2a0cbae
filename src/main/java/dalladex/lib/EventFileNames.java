package dalladex.lib;

/**
 * Names of an event's media files: the event video, the driver camera's video (null when not
 * recorded separately) and the recording the videos are cut from.
 */
public class EventFileNames {
    public final String fileName;
    /**
     * Callers must handle null: it is null when the driver camera is not recorded separately.
     */
    public final String driverFileName;
    public final String recordingFileName;

    public EventFileNames(String fileName, String driverFileName, String recordingFileName) {
        this.fileName = fileName;
        this.driverFileName = driverFileName;
        this.recordingFileName = recordingFileName;
    }
}
