/*
 * Callback that reports DVR deletion progress as a percent and, on completion, the space freed.
 */
package dalladex.lib;

public interface DeleteDVRListener {
    void onDeleteFinished(long spaceFreed);

    void onDeletingProgress(int percent);
}
