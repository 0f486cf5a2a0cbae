/*
 * Wraps a GoogleMap for showing a trip. It acts as the map-ready callback and the marker-click
 * listener, and it holds the context and the trip's event list. showTripRouteOnMap and clearMap
 * work on the googleMap field, so that field must hold a map before either is called. The inner
 * CustomInfoWindowAdapter inflates one info-window view and reuses it for every marker, filling in
 * the clicked marker's title. It also tracks lastSelectedMarker, so it can re-show that marker's
 * window when the contents are asked for.
 */
package com.gallania.vision.utils.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallania.vision.R;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class VisionGoogleMap implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private GoogleMap googleMap;
    private Context context;
    private Marker lastSelectedMarker;
    private List<ApiTripEventsModel> eventsList;

    public VisionGoogleMap(Context context, List<ApiTripEventsModel> eventsList) {
        this.context = context;
        this.eventsList = eventsList;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map run its default click behaviour: it centres the camera on
        // the marker and opens its info window.
        return false;
    }


    public Polyline showTripRouteOnMap(PolylineOptions tripPolyline) {
        // The Polyline is returned so the caller can change or remove the route later.
        Polyline trip = googleMap.addPolyline(tripPolyline);
        return trip;
    }

    public void clearMap(){
       googleMap.clear();
    }

    /**
     * The view is inflated once with no parent and shared by every marker, so each call overwrites
     * what the last one set.
     */
    private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private final View view;

        public CustomInfoWindowAdapter() {
            this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.component_map_marker_info, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Re-show the selected marker's info window so it refreshes
            if (lastSelectedMarker != null && lastSelectedMarker.isInfoWindowShown()) {
                lastSelectedMarker.hideInfoWindow();
                lastSelectedMarker.showInfoWindow();
            }
            // Because getInfoWindow always returns a view, the map does not use this null contents
            // result.
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            String title = marker.getTitle();
            TextView contentTextView = view.findViewById(R.id.title);

            // The black background is only set when a title exists. A null title clears the text,
            // but the background keeps whatever an earlier call set on the shared view.
            if (title != null) {
                contentTextView.setText(title);
                contentTextView.setBackgroundColor(0xFF000000);
            } else {
                contentTextView.setText("");
            }

            return view;
        }
    }

}
