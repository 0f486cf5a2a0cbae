/*
 * Bridges the monitoring library's Logger interface to the app's logging: messages sent to i and e
 * go to the information and error levels of a log created for this class.
 */
package com.gallania.vision.services.Implementations.LmDriverMonitor;

import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.VisionLog;

import dalladex.lib.Logger;

public class LmLoggerImplementation implements Logger {
    private VisionLog visionLog;

    public LmLoggerImplementation() {
        visionLog= VisionApp.getAppInstance().getAppComponent().getLogProvider().getLogFor(LmLoggerImplementation.class);
    }

    @Override
    public void i(String s) {
        visionLog.information(s);
    }

    @Override
    public void e(String s) {
        visionLog.error(s);
    }
}
