/*
 * Generic lookup that returns an object of whatever API type the caller passes in.
 */
package com.gallania.vision.services.Definitions.Platform;

public interface HttpService {
    <T> T getApi(Class<T> apiType);
}
