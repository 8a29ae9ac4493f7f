package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RoutePlanningRequest implements Parcelable {

    /**
     * is the building id of the start point
     */
    private String fromBuilding;
    /**
     *  is the floor of the start point
     */
    private String fromFloor;
    /**
     * lon (e.g. 114.1297688f) of the start point (in degree)
     */
    private Double fromLon;
    /**
     * lat (e.g. 22.3688889f) of the start point (in degree)
     */
    private Double fromLat;
    /**
     * is the building id of the end point
     */
    private String toBuilding;
    /**
     * is the floor of the end point
     */
    private String toFloor;
    /**
     * lon(e.g. 114.130156f) of the end point (in degree)
     */
    private Double toLon;
    /**
     * lat(e.g. 22.361869f) of the end point (in degree)
     */
    private Double toLat;

    /**
     * the to-door flag of the end point. Default value true.
     */
    private Boolean toDoor = Boolean.TRUE;
    /**
     * is the language for the text instructions represented as ISO_639-1 in lower case e.g. en. Default value en.
     */
    private String locale = "en";
    /**
     * is the preferred transport mode
     * Default value foot.
     */
    private String vehicle = "foot";

    /**
     * The three options keep their field defaults (true, "en", "foot") because this constructor
     * never assigns them.
     */
    public RoutePlanningRequest(String fromBuilding, String fromFloor, Double fromLon, Double fromLat, String toBuilding, String toFloor, Double toLon, Double toLat) {
        this.fromBuilding = fromBuilding;
        this.fromFloor = fromFloor;
        this.fromLon = fromLon;
        this.fromLat = fromLat;
        this.toBuilding = toBuilding;
        this.toFloor = toFloor;
        this.toLon = toLon;
        this.toLat = toLat;
    }

    public RoutePlanningRequest(String fromBuilding, String fromFloor, Double fromLon, Double fromLat, String toBuilding, String toFloor, Double toLon, Double toLat, Boolean toDoor, String locale, String vehicle) {
        this.fromBuilding = fromBuilding;
        this.fromFloor = fromFloor;
        this.fromLon = fromLon;
        this.fromLat = fromLat;
        this.toBuilding = toBuilding;
        this.toFloor = toFloor;
        this.toLon = toLon;
        this.toLat = toLat;
        this.toDoor = toDoor;
        this.locale = locale;
        this.vehicle = vehicle;
    }

    /**
     * Copies each non-null point's fields through the setters. A null point leaves that side's
     * building, floor and coordinates null, so validate then returns false. The options keep their
     * defaults here.
     */
    public RoutePlanningRequest(RoutePlanningPoint fromPoint, RoutePlanningPoint toPoint) {
        if (fromPoint != null) {
            this.setFromBuilding(fromPoint.getBuildingId());
            this.setFromFloor(fromPoint.getFloor());
            this.setFromLat(fromPoint.getLat());
            this.setFromLon(fromPoint.getLon());
        }
        if (toPoint != null) {
            this.setToBuilding(toPoint.getBuildingId());
            this.setToFloor(toPoint.getFloor());
            this.setToLat(toPoint.getLat());
            this.setToLon(toPoint.getLon());
        }
    }

    /**
     * Reads the eleven fields in the order writeToParcel writes them. Whatever was parceled
     * replaces the field defaults, so a null locale written earlier stays null.
     */
    public RoutePlanningRequest(Parcel in) {
        fromBuilding = in.readString();
        fromFloor = in.readString();
        fromLon = (Double) in.readValue(Double.class.getClassLoader());
        fromLat = (Double) in.readValue(Double.class.getClassLoader());
        toBuilding = in.readString();
        toFloor = in.readString();
        toLon = (Double) in.readValue(Double.class.getClassLoader());
        toLat = (Double) in.readValue(Double.class.getClassLoader());
        toDoor = (Boolean) in.readValue(Boolean.class.getClassLoader());
        locale = in.readString();
        vehicle = in.readString();
    }


    public RoutePlanningRequest() {
    }

    public static final Creator<RoutePlanningRequest> CREATOR = new Creator<RoutePlanningRequest>() {
        @Override
        public RoutePlanningRequest createFromParcel(Parcel in) {
            return new RoutePlanningRequest(in);
        }

        @Override
        public RoutePlanningRequest[] newArray(int size) {
            return new RoutePlanningRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromBuilding);
        dest.writeString(fromFloor);
        dest.writeValue(fromLon);
        dest.writeValue(fromLat);
        dest.writeString(toBuilding);
        dest.writeString(toFloor);
        dest.writeValue(toLon);
        dest.writeValue(toLat);
        dest.writeValue(toDoor);
        dest.writeString(locale);
        dest.writeString(vehicle);
    }

    public String getFromBuilding() {
        return fromBuilding;
    }

    public String getFromFloor() {
        return fromFloor;
    }

    public Double getFromLon() {
        return fromLon;
    }

    public Double getFromLat() {
        return fromLat;
    }

    public String getToBuilding() {
        return toBuilding;
    }

    public String getToFloor() {
        return toFloor;
    }

    public Double getToLon() {
        return toLon;
    }

    public Double getToLat() {
        return toLat;
    }

    public Boolean getToDoor() {
        return toDoor;
    }

    public String getLocale() {
        return locale;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setFromBuilding(final String fromBuilding) {
        this.fromBuilding = fromBuilding;
    }

    public void setFromFloor(final String fromFloor) {
        this.fromFloor = fromFloor;
    }

    public void setFromLon(final Double fromLon) {
        this.fromLon = fromLon;
    }

    public void setFromLat(final Double fromLat) {
        this.fromLat = fromLat;
    }

    public void setToBuilding(final String toBuilding) {
        this.toBuilding = toBuilding;
    }

    public void setToFloor(final String toFloor) {
        this.toFloor = toFloor;
    }

    public void setToLon(final Double toLon) {
        this.toLon = toLon;
    }

    public void setToLat(final Double toLat) {
        this.toLat = toLat;
    }

    public void setToDoor(final Boolean toDoor) {
        this.toDoor = toDoor;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public void setVehicle(final String vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * @return true if both coordinates, toDoor, vehicle and locale are set
     */
    public boolean validate() {
        if (fromLat == null || fromLon == null || toLat == null || toLon == null || toDoor == null || TextUtils.isEmpty(vehicle) || TextUtils.isEmpty(locale)) {
            return false;
        } else {
            return true;
        }
    }
}
