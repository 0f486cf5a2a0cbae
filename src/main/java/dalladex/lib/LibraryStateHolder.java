package dalladex.lib;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the SDK is loaded, i.e. a camera session runs (from LMCamera init until disconnect):
 * then the ride-monitor service is up and trip-time rules apply (no video generation during a
 * trip when so configured, no extra foreground notification). Listeners hear of each change.
 */
public class LibraryStateHolder {
    public interface StateListener {
        void onStateChanged();
    }

    public static final LibraryStateHolder instance = new LibraryStateHolder();
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    public final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean loaded;

    public static LibraryStateHolder getInstance() {
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        // Setting the same value again notifies nobody; listeners hear only real transitions.
        if (this.loaded == loaded) {
            return;
        }
        this.loaded = loaded;
        // Listeners run synchronously on the caller's thread, one after another.
        for (StateListener listener : listeners) {
            listener.onStateChanged();
        }
    }

    public void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }
}
