/*
 * Holds a latitude and longitude in public mutable fields and gives the pair value semantics.
 * equals compares each coordinate with Double.compare, and hashCode computes 31 * hash(latitude) +
 * hash(longitude), so equal positions always hash alike.
 */
package com.bramerel.map.mapxusmap.api.map.model;

/**
 * A position in degrees, latitude first. Two positions are equal when both coordinates are equal,
 * so a LatLng can key a map.
 */
public class LatLng {

    /**
     * Both fields are public and writable. Changing one while the object keys a HashMap changes
     * its hash, and the entry can then no longer be found.
     */
    public double latitude;

    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLng(LatLng latLng) {
        this(latLng.latitude, latLng.longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        // Unlike ==, Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, so
        // (0.0, 5) does not equal (-0.0, 5).
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "LatLng{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
