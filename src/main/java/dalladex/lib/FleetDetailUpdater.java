package dalladex.lib;

/**
 * Fleet details (fleet_id, asset_id preferences) are read and written while holding this class's
 * lock, so a reader never sees the id of one fleet with the asset of another.
 */
public final class FleetDetailUpdater {
    /**
     * Never instantiated; callers synchronize on the class object itself.
     */
    private FleetDetailUpdater() {
    }
}
