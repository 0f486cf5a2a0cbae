/*
 * A mutable holder for one value of any type, null until set.
 */
package com.gallania.vision.utils.model;

public class SingleValue<TValue> {

    public TValue value;
}
