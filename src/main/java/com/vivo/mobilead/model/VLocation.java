package com.vivo.mobilead.model;

/** A location the media may hand to the SDK instead of letting it read one. */
public class VLocation {
    private double lng;
    private double lat;

    /**
     * Leaves both coordinates at 0.0.
     */
    public VLocation() {
    }

    /**
     * Longitude comes first, then latitude.
     */
    public VLocation(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() { return lng; }

    public void setLng(double lng) { this.lng = lng; }

    public double getLat() { return lat; }

    public void setLat(double lat) { this.lat = lat; }
}
