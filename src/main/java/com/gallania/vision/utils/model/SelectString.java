/*
 * A string paired with a selection flag, sorted by the natural String order of its value.
 */
package com.gallania.vision.utils.model;

public class SelectString implements Comparable<SelectString>{

    public String value;
    public boolean selected;

    public SelectString() {

    }

    public SelectString(String value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    @Override
    public int compareTo(SelectString o) {
        // Throws NullPointerException when either value is null.
        return value.compareTo(o.value);
    }
}
