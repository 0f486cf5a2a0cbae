package dalladex.lib;

/**
 * Just a marker interface.
 */
public interface EmptyMarker {
}
