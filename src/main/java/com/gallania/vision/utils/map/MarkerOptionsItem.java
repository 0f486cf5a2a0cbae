/*
 * A mutable holder that keeps a MarkerOptions together with a numeric event type. Each getter and
 * setter reads or replaces one of the two fields.
 */
package com.gallania.vision.utils.map;

import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerOptionsItem {
    private MarkerOptions markerOptions;
    private int eventType;

    public MarkerOptionsItem(MarkerOptions markerOptions, int eventType) {
        this.markerOptions = markerOptions;
        this.eventType = eventType;
    }

    public MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.markerOptions = markerOptions;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
