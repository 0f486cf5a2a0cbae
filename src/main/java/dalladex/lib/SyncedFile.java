/*
 * Records one synced file by its file name.
 */
package dalladex.lib;

public class SyncedFile {

    public String filename;

    public SyncedFile(String filename) {
        this.filename = filename;
    }
    
}
