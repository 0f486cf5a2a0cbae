/*
 * Single-method callback delivering a primitive int result, usable as a lambda.
 */
package com.gallania.vision.utils;

public interface BasicIntCallback {
    void onResponse(int result);
}
