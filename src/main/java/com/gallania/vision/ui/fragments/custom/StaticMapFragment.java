package com.gallania.vision.ui.fragments.custom;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * The small map of the trip screen (dashboard_trip_map): a map that shows the event's place and
 * does not move. The layout asks for lite mode (app:liteMode), and every map handed out here has
 * its gestures switched off, so only the view model's camera updates move it.
 */
public class StaticMapFragment extends SupportMapFragment {
    @Override
    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        // Gestures and the toolbar are off before the caller's callback sees the map.
        super.getMapAsync(googleMap -> {
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            callback.onMapReady(googleMap);
        });
    }
}
