package dalladex.lib;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The road engine's stop sign state: whether a stop sign is in view, whether the native stop sign
 * engine may call back, and whether the violation watch of the last sign was cancelled.
 */
public class StopSignState {
    /**
     * Atomic, so a flag can be tested and set in one step by any thread.
     */
    public final AtomicBoolean stopSignActive = new AtomicBoolean(false);
    public final AtomicBoolean callbackEnabled = new AtomicBoolean(false);
    public final Flags violationFlags = new Flags();

    public static class Flags {
        /**
         * Shared through violationFlags by everyone holding this state.
         */
        public final AtomicBoolean cancelled = new AtomicBoolean(false);
    }
}
