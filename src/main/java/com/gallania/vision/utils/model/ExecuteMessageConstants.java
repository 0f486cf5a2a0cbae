/*
 * Integer codes one to five for message types. ExecuteMessageType is an IntDef annotation, so lint
 * can check that any int field, parameter or return value marked with it takes only these
 * constants.
 */
package com.gallania.vision.utils.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExecuteMessageConstants {

    /**
     * With SOURCE retention the annotation is discarded when compiling and serves only static
     * checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            ExecuteMessageTypeError,
            ExecuteMessageTypeWarning,
            ExecuteMessageTypeException,
            ExecuteMessageTypeInfo,
            ExecuteMessageTypeDebug,
    })
    public @interface ExecuteMessageType {
    }

    /**
     * Error message.
     */
    public static final int ExecuteMessageTypeError = 1;
    /**
     * Warning message.
     */
    public static final int ExecuteMessageTypeWarning = 2;
    /**
     * Exception message.
     */
    public static final int ExecuteMessageTypeException = 3;
    /**
     * Info message.
     */
    public static final int ExecuteMessageTypeInfo = 4;
    /**
     * Debug message info.
     */
    public static final int ExecuteMessageTypeDebug = 5;
}
