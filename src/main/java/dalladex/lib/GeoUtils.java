/*
 * Small geographic helpers: an approximate distance between two points, and a check for unset
 * coordinates.
 */
package dalladex.lib;

public class GeoUtils {
	// Equirectangular approximation of the distance in kilometres.
	public static float distanceKm(double longitudeA, double latitudeA, double longitudeB, double latitudeB) {
	    // The longitude difference shrinks by the cosine of the mean latitude; two points one
	    // degree apart on the equator give about 111.2 km.
	    double x = (longitudeA - longitudeB) * Math.cos((latitudeA + latitudeB) / 2.0 * Math.PI / 180.0);
	    double y = latitudeA - latitudeB;
	    return (float) (Math.sqrt(x * x + y * y) * 0.017453292519943295 * 6371);
	}
	
	public static boolean hasValidCoordinates(LMLocation loc) {
		// Zero in either coordinate counts as unset, so points on the equator or on the prime
		// meridian fail this check.
		return (loc.latitude != 0.0 && loc.longitude != 0.0);
	}
}
