package dalladex.lib;

/**
 * Marker interface that adds nothing to DataSink.
 */
public interface FrameSink3 extends DataSink {
}
