/*
 * Forwards platform location fixes to a LocationTracker. The constructor registers for updates
 * from each enabled provider, network and GPS, delivered on the main looper. close detaches the
 * tracker and unregisters.
 */
package dalladex.lib;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class DirectLocationReceiver implements Releasable, LocationListener {
    public LocationManager locationManager = null;
    public LocationTracker listener;

    public DirectLocationReceiver(Context context, LocationTracker listener) {
        this.listener = listener;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = false;
        boolean networkEnabled = false;


        // With no LocationManager, or neither provider enabled, nothing is registered and no fixes
        // arrive.
        if(locationManager !=null){
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        if( gpsEnabled || networkEnabled ) {
            if (networkEnabled && locationManager!=null) {
                // Asks for updates at most every 1000 ms with a 0 m minimum distance, so any
                // movement, or none, can produce a fix.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this, context.getMainLooper());
            }

            if(gpsEnabled && locationManager!=null) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, context.getMainLooper());
            }
        }
        AppLogger.forContext(context).info("DirectLocationReceiver", "DirectLocationReceiver", "Initialized " +
                "android.location.LocationManager for location updates");

        AppLogger.forContext(context).debug("DirectLocationReceiver", "DirectLocationReceiver", "Last know location" +
                ":"+ locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    @Override
    public void close() {
        // The listener is cleared before unregistering, so a fix already queued on the main looper
        // is dropped by onLocationChanged.
        this.listener = null;
        if(locationManager!=null) {
            try {
                // removeUpdates can throw SecurityException; it is printed and the close still
                // completes.
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationTracker listenerTmp = this.listener;
        // Reads a local copy so that a close on another thread cannot null the listener between
        // the check and the call.
        if(listenerTmp != null) {
            listenerTmp.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
