package dalladex.lib;

/**
 * Receives what the road engines detect; the engines hold it by this type and cast it to the
 * trip's monitor where they need more.
 */
public interface DetectionListener {
}
