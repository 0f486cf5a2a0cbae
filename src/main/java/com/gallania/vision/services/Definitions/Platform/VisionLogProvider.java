/*
 * Returns a VisionLog typed for the class passed in.
 */
package com.gallania.vision.services.Definitions.Platform;

public interface VisionLogProvider {

    <T> VisionLog<T> getLogFor(Class<T> tClass);

}
