package dalladex.lib;

/**
 * Marker interface with no members.
 */
public interface RideMonitorHandle {
}
