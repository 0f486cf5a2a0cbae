/*
 * Single-method callback delivering a primitive boolean result, usable as a lambda.
 */
package com.gallania.vision.utils;

public interface BasicBooleanCallback {
    void onResponse(boolean result);
}
