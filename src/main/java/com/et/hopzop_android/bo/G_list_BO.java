/*
 * Lighter place record for list rows, with an entityCountId and the same distance helper as the
 * detail record.
 */
package com.et.hopzop_android.bo;

import android.location.Location;

public class G_list_BO {

    public String name;
    public String place_id;
    public String icon;
    public String vicinity;
    public String distance;
    public double distance_double;
    public String reference;
    public boolean isOpenNow;

    public String id;
    public String types;
    public double rating;
    public Double lat;
    public Double lng;

    public int entityCountId;

    // Calculate Distance b/w 2 lat lng
    public String calDistance(double latitude, double longitude, String units, double divide) {
        // A null or zero latitude returns null and leaves distance_double unchanged.
        if (lat != null && lat != 0) {
            Location locationA = new Location("locationA");
            locationA.setLatitude(lat);
            locationA.setLongitude(lng);

            Location locationB = new Location("locationB");
            locationB.setLatitude(latitude);
            locationB.setLongitude(longitude);

            // distance in meters
            distance_double = locationA.distanceTo(locationB);
            // distance_double stays in metres while the returned text is scaled, e.g. 450 m with
            // divide 1000 and units "km" gives "0.450km".
            return (String.format("%.3f", (distance_double / divide)) + units);
        }
        return null;
    }
}
