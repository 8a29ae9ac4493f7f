/*
 * Represents one end of a route: an optional building id and floor plus longitude and latitude in
 * degrees. Constructors cover coordinates only, all four fields, a Parcel, or nothing.
 * RoutePlanningRequest copies these fields into its start or end side, and RoutePlanningResult
 * parcels two of these points.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

public class RoutePlanningPoint implements Parcelable {

    /**
     * the building id
     */
    private String buildingId;
    /**
     * the floor
     */
    private String floor;
    /**
     * lon in degree
     */
    private Double lon;
    /**
     * lat in degree
     */
    private Double lat;


    /**
     * Leaves buildingId and floor null, for a point known only by its coordinates.
     */
    public RoutePlanningPoint(Double lon, Double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * Follows the order writeToParcel uses: building, floor, lon, lat. lon and lat go through
     * readValue, so null coordinates come back as null.
     */
    public RoutePlanningPoint(Parcel in) {
        buildingId = in.readString();
        floor = in.readString();
        lon = (Double) in.readValue(Double.class.getClassLoader());
        lat = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Every field stays null until the setters fill it.
     */
    public RoutePlanningPoint() {
    }

    public RoutePlanningPoint(final String buildingId, final String floor, final Double lon, final Double lat) {
        this.buildingId = buildingId;
        this.floor = floor;
        this.lon = lon;
        this.lat = lat;
    }

    public static final Creator<RoutePlanningPoint> CREATOR = new Creator<RoutePlanningPoint>() {
        @Override
        public RoutePlanningPoint createFromParcel(Parcel in) {
            return new RoutePlanningPoint(in);
        }

        @Override
        public RoutePlanningPoint[] newArray(int size) {
            return new RoutePlanningPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buildingId);
        dest.writeString(floor);
        dest.writeValue(lon);
        dest.writeValue(lat);
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloor() {
        return floor;
    }

    public Double getLon() {
        return lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setBuildingId(final String buildingId) {
        this.buildingId = buildingId;
    }

    public void setFloor(final String floor) {
        this.floor = floor;
    }

    public void setLon(final Double lon) {
        this.lon = lon;
    }

    public void setLat(final Double lat) {
        this.lat = lat;
    }
}
