/*
 * Callback with one method, called when a component reports that it is ready.
 */
package dalladex.lib;

public interface StateCallback {
    void onReady();
}
