package dalladex.lib;

/**
 * Receives a notifying cache entry once a result is ready.
 */
public interface ResultCallback2 {
    void onResult(NotifyingCacheEntry notifyingCacheEntry);
}
