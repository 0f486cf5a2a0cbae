package dalladex.lib;

/**
 * Empty marker interface that extends Marker4.
 */
public interface MediaEventSink extends Marker4 {
}
