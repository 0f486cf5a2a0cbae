package dalladex.lib;

/**
 * Used by the client to get updated value of number of files pending to be uploaded.
 */
public interface PendingFilesToTransferListener {
    /**
     * @param numberOfFilesPending Number of files pending to be uploaded.
     */
    void pendingFilesToTransfer(int numberOfFilesPending);
}
