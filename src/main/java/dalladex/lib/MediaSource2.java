/*
 * A named stream with parameters and a writer handle; start does nothing by default.
 */
package dalladex.lib;

public interface MediaSource2 {
    String getStreamName();

    StreamParam getStreamParam();

    StreamWriterHandle getStreamHandle();

    default void start() {
    }

    default int getConnectionStatus() {
        return 1;
    }
}
