/*
 * Callback that receives a NotifyingCacheEntry as its result.
 */
package dalladex.lib;

public interface BufferReturnCallback {
    void onResult(NotifyingCacheEntry notifyingCacheEntry);
}
