/*
 * Sets up the global serilogj logger when the singleton is constructed, then hands out per-class
 * loggers that all write through it.
 */
package com.gallania.vision.services.Implementations.Platform;

import com.gallania.vision.models.Constants;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Platform.VisionLogProvider;
import com.gallania.vision.utils.log.ConsoleSinkConfigurator;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import serilogj.Log;
import serilogj.LoggerConfiguration;
import serilogj.events.LogEventLevel;
import serilogj.sinks.rollingfile.RollingFileSinkConfigurator;

@Singleton
public class VisionLogProviderImplementation implements VisionLogProvider {
    @Inject
    public VisionLogProviderImplementation() {
        // The log directory is created first so the rolling file sink can write into it; mkdirs
        // does nothing when the directory already exists.
        File logDir = new File(Constants.logPath);
        logDir.mkdirs();

        // The console receives events from Verbose up, while the file sink is restricted to
        // Information, so debug and verbose lines reach the console only; the file name pattern is
        // expanded with the date.
        Log.setLogger(new LoggerConfiguration()
                .writeTo(ConsoleSinkConfigurator.console("[Vision]"))
                .writeTo(RollingFileSinkConfigurator.rollingFile(Constants.logPath + "{Date}.log", 15), LogEventLevel.Information)
                .setMinimumLevel(LogEventLevel.Verbose) // Needed for debug and verbose
                .createLogger());

        Log.information("Logging system started");
    }

    @Override
    public <T> VisionLog<T> getLogFor(Class<T> return_class) {
        return new VisionLogImplementation<>(return_class);
    }
}
