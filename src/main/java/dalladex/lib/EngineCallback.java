/*
 * Callbacks through which an engine reports errors, state changes and performance stats, and has
 * events built.
 */
package dalladex.lib;

public interface EngineCallback {
    void onError(String errorType, Throwable throwable);
    Event createEvent(Event.EventBuilder eb);
    void onStateChanged(int state);
    void onPerformanceStats(EnginePerformanceStats perfStats);
}
