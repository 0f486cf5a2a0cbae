/*
 * Passes fused location fixes from Google Play services to a LocationTracker. Construction
 * requests high-accuracy updates about every second, and at most every half second, delivered on
 * the main looper. Each result's last location goes to the tracker. close detaches the tracker
 * first and then unregisters, so a callback that is still in flight is dropped.
 */
package dalladex.lib;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class FusedLocationReceiver extends LocationCallback implements Releasable {
	public FusedLocationProviderClient locationClient = null;
	public LocationTracker lst;
	
	public FusedLocationReceiver(Context ctx, LocationTracker lst) {
		AppLogger.info("Using Google Play Services for Location");
		locationClient = LocationServices.getFusedLocationProviderClient(ctx);
		this.lst = lst;
		LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationClient.requestLocationUpdates(locationRequest, this, ctx.getMainLooper());		
	}

	@Override
	public void close() {
		lst = null;
		FusedLocationProviderClient client = this.locationClient;
		if (client != null) {
			try {
				// Errors from unregistering are printed and swallowed, so close does not throw
				// from here.
				client.removeLocationUpdates(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        // The tracker is read once into a local, so a close between the check and the call cannot
        // null it.
        LocationTracker source = this.lst;
        if (source == null)
        	return;
        
        Location lastLocation = locationResult.getLastLocation();
        source.onLocationChanged(lastLocation);
    }
}
