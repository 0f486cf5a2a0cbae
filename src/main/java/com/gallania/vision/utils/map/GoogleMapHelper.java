/*
 * Draws trip data on a Google Map. addSnapshots turns road snapshots into a geodesic route
 * polyline, puts A and B markers on its first and last points, and animates the camera to fit
 * every point. addEvents and addEvent add one marker per trip event, with its title and icon
 * chosen from the event type and review status. Icons are vector drawables turned into bitmaps on
 * every call to vectorToBitmap, and titles and the route colour come from the application
 * instance's resources. All methods are static and act only on the map passed in.
 */
package com.gallania.vision.utils.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiConstants;
import com.gallania.vision.api.model.ApiTripEventsModel;
import com.gallania.vision.api.model.ApiTripSnapshotsRoadModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapHelper {

    /**
     * Read once, when the class loads, from the application instance, so that instance must exist
     * before this class is first used.
     */
    private static final int lineColor = VisionApp.getAppInstance().getColor(R.color.vision_map_route);

    public static void clear(GoogleMap googleMap) {
        googleMap.clear();
    }

    public static CameraUpdate addSnapshots(GoogleMap googleMap, List<ApiTripSnapshotsRoadModel> snapshots) {
        // Uses a default padding of 250 pixels around the route bounds.
        return addSnapshots(googleMap, snapshots, 250);
    }

    public static CameraUpdate addSnapshots(GoogleMap googleMap, List<ApiTripSnapshotsRoadModel> snapshots, int padding) {

        // A null or empty list returns null without drawing anything, so callers get no camera
        // update.
        if (snapshots == null || snapshots.size() == 0) {
            return null;
        }

        // Every point is added to the bounds, so the camera update frames the whole route.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        List<LatLng> routeItems = new ArrayList<LatLng>();

        for (ApiTripSnapshotsRoadModel snapshot : snapshots) {
            LatLng routeMarker = new LatLng(snapshot.latitude, snapshot.longitude);
            routeItems.add(routeMarker);
            boundsBuilder.include(routeMarker);
        }

        // A 20-pixel-wide geodesic line is drawn through the points in list order.
        googleMap.addPolyline(new PolylineOptions()
                .addAll(routeItems)
                .width(20)
                .color(lineColor)
                .geodesic(true));

        // The first and last list entries become the start and end markers. With a single
        // snapshot, both markers sit on the same point.
        addStartAndStopMarker(googleMap, snapshots.get(0), snapshots.get(snapshots.size() - 1));

        // The update is both animated here and returned, so the caller can apply it again later.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding);

        googleMap.animateCamera(cameraUpdate);

        return cameraUpdate;
    }

    /**
     * Returns the added markers in the same order as the events. A null or empty list gives an
     * empty list, never null.
     */
    public static List<Marker> addEvents(GoogleMap googleMap, List<ApiTripEventsModel> events) {

        List<Marker> markers = new ArrayList<>();

        if (events == null || events.size() == 0) {
            return markers;
        }

        for (ApiTripEventsModel item : events) {
            MarkerOptions eventMarker = new MarkerOptions()
                    .position(new LatLng(item.latitude, item.longitude))
                    .title(getMarkerTitle(item.eventType))
                    .icon(getMarkerIconId(item));

            Marker marker = googleMap.addMarker(eventMarker);
            // The marker keeps its event model as its tag, so code that handles the marker can get
            // the event back with getTag.
            marker.setTag(item);
            markers.add(marker);
        }

        return markers;
    }

    /**
     * A null event is ignored. Otherwise the event goes through addEvents as a one-element list,
     * and the returned marker list is dropped.
     */
    public static void addEvent(GoogleMap googleMap, ApiTripEventsModel tripEvent){

        if(tripEvent == null){
            return;
        }

        List<ApiTripEventsModel> events = new ArrayList<>();
        events.add(tripEvent);
        addEvents(googleMap, events);
        // The map toolbar is only turned on here, after a single event marker is added.
        googleMap.getUiSettings().setMapToolbarEnabled(true);

    }

    /**
     * Both icons are rebuilt into new bitmaps on every call.
     */
    private static void addStartAndStopMarker(GoogleMap googleMap, ApiTripSnapshotsRoadModel start, ApiTripSnapshotsRoadModel end) {
        BitmapDescriptor startMarkerBmpDrawable = vectorToBitmap(R.drawable.ic_map_marker_point_a);
        BitmapDescriptor endMarkerBmpDrawable = vectorToBitmap(R.drawable.ic_map_marker_point_b);

        MarkerOptions startMarkerOpt = new MarkerOptions().position(new LatLng(start.latitude, start.longitude))
                .icon(startMarkerBmpDrawable);

        MarkerOptions endMarkerOpt = new MarkerOptions().position(new LatLng(end.latitude, end.longitude))
                .icon(endMarkerBmpDrawable);

        googleMap.addMarker(startMarkerOpt);
        googleMap.addMarker(endMarkerOpt);
    }

    /**
     * Maps the numeric event type to a localized string. For example, type 6 gives
     * map_event_speeding. Any type not listed leaves the title as the empty string.
     */
    private static String getMarkerTitle(int eventType) {

        Resources resources = VisionApp.getAppInstance().getResources();
        String markerTitle = "";

        switch (eventType) {
            case 1: //Harsh Cornering
                markerTitle = resources.getString(R.string.map_event_harsh_cornering);
                break;
            case 2: // Harsh Acceleration
                markerTitle = resources.getString(R.string.map_event_harsh_acceleration);
                break;
            case 3: // Harsh Braking
                markerTitle = resources.getString(R.string.map_event_harsh_braking);
                break;
            case 4: // Lane Drift
                markerTitle = resources.getString(R.string.map_event_lane_drift);
                break;
            case 5: // Tailgating
                markerTitle = resources.getString(R.string.map_event_tailgating);
                break;
            case 6: // Speeding
                markerTitle = resources.getString(R.string.map_event_speeding);
                break;
            case 7: // Rolling Stop
                markerTitle = resources.getString(R.string.map_event_rolling_stop);
                break;
            case 8: // Custom
                markerTitle = resources.getString(R.string.map_event_custom);
                break;
            case 9: // Distracted Driving
                markerTitle = resources.getString(R.string.map_event_distracted_driving);
                break;
            case 10: // Driver view recording (DVR)
                markerTitle = resources.getString(R.string.map_event_dvr);
                break;
            case 11: // Fatigued Driving
                markerTitle = resources.getString(R.string.map_event_fatigued_driving);
                break;
            case 12: // Dashcam Unplugged
                markerTitle = resources.getString(R.string.map_event_dashcam_unplugged);
                break;
            case 13: // Collision
                markerTitle = resources.getString(R.string.map_event_collision);
                break;
            case 14: // Phone Distraction
                markerTitle = resources.getString(R.string.map_event_phone_distraction);
                break;
            case 15: // Forward Collision Warning
                markerTitle = resources.getString(R.string.map_event_forward_collision_warning);
                break;
        }

        return markerTitle;
    }


    /**
     * For each type, the dismissed icon is used when reviewStatus equals
     * ApiConstants.ReviewStatusTypeDismissed, and the normal icon otherwise. Type 8 is handled by
     * the default case below.
     */
    private static BitmapDescriptor getMarkerIconId(ApiTripEventsModel event) {

        switch (event.eventType) {
            case 1: //Harsh Cornering
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_harsh_cornering_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_harsh_cornering);
            case 2: // Harsh Acceleration
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_harsh_acceleration_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_harsh_acceleration);
            case 3: // Harsh Braking
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_harsh_breaking_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_harsh_breaking);
            case 4: // Lane Drift
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_lanedrift_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_lanedrift);
            case 5: // Tailgating
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_tailgating_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_tailgating);
            case 6: // Speeding
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_speeding_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_speeding);
            case 7: // Rolling Stop
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_rollingstop_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_rollingstop);
            case 9: // Distracted Driving
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_distracteddriving_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_distracteddriving);
            // When dismissed, type 10 uses the distracted-driving dismissed icon; otherwise it
            // uses its own dvr icon.
            case 10: //Driver view recording (DVR)
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_distracteddriving_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_dvr);
            case 11: // Fatigued Driving
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_fatigue_driving_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_fatigue_driving);
            case 12: // Dashcam Unplugged
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_dashcam_unplugged_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_dashcam_unplugged);
            case 13: // Collision
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_collision_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_collision);
            case 14: // Phone Distraction
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_phone_distraction_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_phone_distraction);
            case 15: // Forward Collision Warning
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_forward_collision_warning_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_forward_collision_warning);
            // Type 8 and any type not listed above get the driver-recording icon, or the
            // harsh-cornering dismissed icon when dismissed.
            case 8: //Custom
            default:
                return event.reviewStatus == ApiConstants.ReviewStatusTypeDismissed ?
                        vectorToBitmap(R.drawable.ic_map_marker_harsh_cornering_dismissed) :
                        vectorToBitmap(R.drawable.ic_map_marker_driverrecording);


        }
    }


    /**
     * Draws the drawable into a new ARGB_8888 bitmap at its intrinsic size. For example, a 48×48
     * vector gives a 48×48 bitmap.
     */
    private static BitmapDescriptor vectorToBitmap(int drawableRes) {
        Drawable vectorDrawable = ResourcesCompat.getDrawable(
                VisionApp.getAppInstance().getResources(), drawableRes, null);

        Bitmap bm = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        // A Drawable's bounds start empty, so without setBounds the draw call would paint nothing
        // onto the bitmap.
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bm);
    }
}
