/*
 * Stores a building's bounding box as four doubles and carries it across Android Parcels. equals,
 * hashCode and toString all work on the same four values, so two boxes with the same bounds are
 * equal.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A bounding box in degrees, as the server sends it for a building ("bbox").
 */
public class Bbox implements Parcelable {

    private double maxLat;

    private double maxLon;

    private double minLat;

    private double minLon;

    /**
     * Leaves all four bounds at 0.0, which gives a zero-size box at (0, 0).
     */
    public Bbox() {
    }

    /**
     * Arguments come max first: Bbox(10.5, 20.5, 10.0, 20.0) gives maxLat 10.5 and minLon 20.0.
     * Nothing checks that max is at least min.
     */
    public Bbox(double maxLat, double maxLon, double minLat, double minLon) {
        this.maxLat = maxLat;
        this.maxLon = maxLon;
        this.minLat = minLat;
        this.minLon = minLon;
    }

    protected Bbox(Parcel in) {
        // Reads in the order writeToParcel writes: maxLat, maxLon, minLat, minLon. Changing one
        // order without the other silently swaps bounds.
        maxLat = in.readDouble();
        maxLon = in.readDouble();
        minLat = in.readDouble();
        minLon = in.readDouble();
    }

    public static final Creator<Bbox> CREATOR = new Creator<Bbox>() {
        @Override
        public Bbox createFromParcel(Parcel in) {
            return new Bbox(in);
        }

        @Override
        public Bbox[] newArray(int size) {
            return new Bbox[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the box holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(maxLat);
        dest.writeDouble(maxLon);
        dest.writeDouble(minLat);
        dest.writeDouble(minLon);
    }

    public double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(double maxLat) {
        this.maxLat = maxLat;
    }

    public double getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(double maxLon) {
        this.maxLon = maxLon;
    }

    public double getMinLat() {
        return minLat;
    }

    public void setMinLat(double minLat) {
        this.minLat = minLat;
    }

    public double getMinLon() {
        return minLon;
    }

    public void setMinLon(double minLon) {
        this.minLon = minLon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Bbox)) {
            return false;
        }
        Bbox bbox = (Bbox) o;
        // Double.compare counts NaN equal to NaN and 0.0 unequal to -0.0, matching
        // Double.hashCode, so hashCode stays consistent with equals.
        return Double.compare(maxLat, bbox.maxLat) == 0 && Double.compare(maxLon, bbox.maxLon) == 0
                && Double.compare(minLat, bbox.minLat) == 0 && Double.compare(minLon, bbox.minLon) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(maxLat, maxLon, minLat, minLon);
    }

    @Override
    public String toString() {
        return "Bbox{maxLat=" + maxLat + ", maxLon=" + maxLon + ", minLat=" + minLat + ", minLon=" + minLon + '}';
    }
}
