/*
 * Holds one custom audio alert's file id, language, description, cloud file name and local path.
 * The constructor does not set id, so it reads 0 until assigned.
 */
package dalladex.lib;

public class CustomAudioAlert {
    public int id;
    public String fileId;
    public String languageCode;
    public String description;
    public String cloudFileName;
    public String localFilePath;

    public CustomAudioAlert(String fileId, String languageCode, String description, String cloudFileName, String localFilePath) {
        this.fileId = fileId;
        this.languageCode = languageCode;
        this.description = description;
        this.cloudFileName = cloudFileName;
        this.localFilePath = localFilePath;
    }
}
