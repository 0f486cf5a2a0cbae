package dalladex.lib;

/**
 * Row of downloaded_software: a software package fetched for a device model, where it came from,
 * when it was created and approved, and the local file it was saved to.
 */
public class DownloadedSoftware {
    public String softwareId;
    public String semver;
    public String deviceModel;
    public String downloadLink;
    /**
     * The times here are strings, unlike the long timestamps of other rows.
     */
    public String createdAt;
    public boolean globallyApproved;
    public String approvedAt;
    public String filePath;
}
