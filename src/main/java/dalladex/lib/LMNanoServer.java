/*
 * Binds the file-collecting server base to a DallaDex instance, taking its context at construction
 * and notifying its engine when files arrive.
 */
package dalladex.lib;

abstract public class LMNanoServer extends LMNanoServerBase {
    public final DallaDex dallaDex;

    public LMNanoServer(int port, int maxFileCollectTimeOut,
                         DallaDex dallaDex) {

        super(port, maxFileCollectTimeOut, dallaDex.getContext());
        this.dallaDex = dallaDex;
    }

    @Override
    public void tasksOnFileReceived(LMFileInfo[] fileList) {
        this.dallaDex.engine.onFilesReceived(null);
    }
}
