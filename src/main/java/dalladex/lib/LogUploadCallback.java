/*
 * Callback interface with a single run method that takes no arguments and returns nothing.
 */
package dalladex.lib;

public interface LogUploadCallback {
    void run();
}
