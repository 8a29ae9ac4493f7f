/*
 * An immutable latitude/longitude pair for service results, carried across Android Parcels. equals
 * compares both values with Double.compare and hashCode uses Objects.hash over them, so equal
 * positions hash alike. It shares its simple name with the map model LatLng but is a different
 * type, so code using both must fully qualify one.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A position in degrees as the server sends it ({"lat": .., "lon": ..}).
 */
public class LatLng implements Parcelable {

    /**
     * Private with no setters, so a LatLng cannot change after construction and its hash stays
     * stable as a map key.
     */
    private double lat;

    private double lon;

    public LatLng(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    protected LatLng(Parcel in) {
        // Same order as writeToParcel: lat, then lon.
        lat = in.readDouble();
        lon = in.readDouble();
    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel in) {
            return new LatLng(in);
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng latLng = (LatLng) o;
        return Double.compare(lat, latLng.lat) == 0 && Double.compare(lon, latLng.lon) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lat, lon);
    }

    @Override
    public String toString() {
        return "LatLng{lat=" + lat + ", lon=" + lon + '}';
    }
}
