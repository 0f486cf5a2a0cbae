/*
 * Declares a single no-argument close operation for implementers.
 */
package dalladex.lib;

public interface Releasable {
    void close();
}
