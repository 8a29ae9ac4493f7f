/*
 * Holds a geometry as a type string plus a jagged array of coordinate rows, using a custom Parcel
 * layout. The layout is the row count, then for each row its length followed by its doubles, then
 * the type.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

public class LineString implements Parcelable {
    private double[][] coordinates;
    private String type;

    /**
     * readDoubleArray needs an array already sized to match what was written, so each row's length
     * is stored ahead of it. For example, {{114.1, 22.3}, {114.2, 22.4, 3}} reads 2 rows, then
     * allocates 2 doubles and then 3.
     */
    public LineString(Parcel in) {
        int length = in.readInt();
        coordinates = new double[length][];
        for (int i = 0; i < length; i++) {
            double[] cor = new double[in.readInt()];
            in.readDoubleArray(cor);
            coordinates[i] = cor;
        }
        type = in.readString();
    }

    public LineString() {
    }

    public static final Creator<LineString> CREATOR = new Creator<LineString>() {
        @Override
        public LineString createFromParcel(Parcel in) {
            return new LineString(in);
        }

        @Override
        public LineString[] newArray(int size) {
            return new LineString[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Expects coordinates and every row to be non-null, because their lengths are read
        // directly.
        dest.writeInt(coordinates.length);
        for (double[] point: coordinates) {
            dest.writeInt(point.length);
            dest.writeDoubleArray(point);
        }
        dest.writeString(type);
    }

    public double[][] getCoordinates() {
        return coordinates;
    }

    public String getType() {
        return type;
    }

    public void setCoordinates(final double[][] coordinates) {
        this.coordinates = coordinates;
    }

    public void setType(final String type) {
        this.type = type;
    }
}
