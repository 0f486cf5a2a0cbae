/*
 * Interface with a single close method.
 */
package dalladex.lib;

public interface WifiGroupCreator {
    void close();
}
