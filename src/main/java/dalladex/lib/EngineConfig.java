/*
 * Extends EventOverrideWriter with the loader's application context and the trip recorder, both
 * fixed at construction.
 */
package dalladex.lib;

import android.content.Context;

public class EngineConfig extends EventOverrideWriter {
    public final Context context;
    public final TripDataRecorder tripConfig;

    public EngineConfig(DallaDex engineLoader, TripDataRecorder tripConfig) {
        this.context = engineLoader.getContext();
        this.tripConfig = tripConfig;
    }
}
