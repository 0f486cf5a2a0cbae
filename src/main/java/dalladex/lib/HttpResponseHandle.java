package dalladex.lib;

/**
 * Empty marker interface with no members.
 */
public interface HttpResponseHandle {
}
