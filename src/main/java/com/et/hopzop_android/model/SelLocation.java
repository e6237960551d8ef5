/*
 * A single process-wide instance holds the chosen place: its name, its coordinates and whether it
 * is the device's current location. Until set, it reads "My Current Location" in current-location
 * mode at 0,0. Each setter changes only its own field, so callers must keep the name, coordinates
 * and flag consistent.
 */
package com.et.hopzop_android.model;

public class SelLocation {

    private final static SelLocation ourInstance = new SelLocation();

    public static SelLocation getInstance() {
        return ourInstance;
    }

    private String placeName = "My Current Location";
    private boolean isInCurrentLocation = true;
    private double lat = 0.00;
    private double lang = 0.00;

    private SelLocation() {
    }

    public void setLocation(double lat, double lang) {
        this.lat = lat;
        this.lang = lang;
    }

    public void setPlaceName(String name) {
        this.placeName = name;
    }

    public void setInCurrentLocation(boolean isCurrentLocation) {
        this.isInCurrentLocation = isCurrentLocation;
    }

    public double getLat() {
        return lat;
    }

    public double getLang() {
        return lang;
    }

    public String getPlaceName() {
        return placeName;
    }

    public boolean isInCurrentLocation() {
        return isInCurrentLocation;
    }
}
