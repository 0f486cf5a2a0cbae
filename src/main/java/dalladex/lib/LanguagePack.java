package dalladex.lib;

public class LanguagePack {
    public String         languageCode;
    public long audioFilesModifiedTimestamp;
    public long audioFilesRequestedTimestamp;
    public boolean        audioFilesDownloaded;

    public LanguagePack(String languageCode) {
        this.languageCode = languageCode;
        // -1 marks that no audio modification time has been set yet. The request time uses elapsed
        // milliseconds, not wall-clock time.
        this.audioFilesModifiedTimestamp = -1;
        this.audioFilesRequestedTimestamp = DeviceUtil.getElapsedMillis();
        this.audioFilesDownloaded = false;
    }
}
