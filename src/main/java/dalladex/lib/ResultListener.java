/*
 * Callback for a task that reports integer progress, text messages and completion.
 */
package dalladex.lib;

public interface ResultListener {
    public void onProgress(int progress);

    public void onFinished();

    public void onMessage(String message);
}
