package dalladex.lib;

/**
 * Type of the sync DAO that AppDatabase hands out (synced_trips, synced_events, synced_files and
 * client_files). No caller queries those tables through it yet.
 */
public abstract class AbstractFrameHandler {
}
