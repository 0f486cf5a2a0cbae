/*
 * Forwards messages to the static serilogj Log at the matching level, prefixed by getMessage with
 * the simple name of the class the logger was created for, as in
 * "[TokenHolderServiceImplementation]: Clear tokens."
 */
package com.gallania.vision.services.Implementations.Platform;

import com.gallania.vision.services.Definitions.Platform.VisionLog;

import serilogj.Log;

public class VisionLogImplementation<T> implements VisionLog<T> {
    private String name;
    public VisionLogImplementation(Class<T> return_class) {
        // Splitting on dots keeps the last segment, so com.gallania.vision.Foo becomes Foo; a
        // nested class keeps its $ part, as in Outer$Inner.
        String[] splittedName = return_class.getName().split("\\.");
        name = splittedName[splittedName.length -1];
    }

    @Override
    public void verbose(String message) {
        Log.verbose(getMessage(message));
    }

    @Override
    public void debug(String message) {
        Log.debug(getMessage(message));
    }

    @Override
    public void information(String message) {
        Log.information(getMessage(message));
    }

    @Override
    public void warning(String message) {
        Log.warning(getMessage(message));
    }

    @Override
    public void error(String message) {
        Log.error(message);
    }

    @Override
    public void error(Throwable throwable, String message) {
        Log.error(throwable, getMessage(message));
    }

    @Override
    public void fatal(Throwable throwable, String message) {
        Log.fatal(throwable, getMessage(message));
    }

    private String getMessage(String messageTemplate){
        return String.format("[%s]: %s", name, messageTemplate);
    }
}
