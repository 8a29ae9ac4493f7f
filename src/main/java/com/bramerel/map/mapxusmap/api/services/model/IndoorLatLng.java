package com.bramerel.map.mapxusmap.api.services.model;

import android.os.Parcel;

import com.bramerel.map.mapxusmap.api.services.model.planning.RoutePlanningPoint;

/**
 * A position on a floor of a building. It is a {@link RoutePlanningPoint} taken latitude first.
 */
public class IndoorLatLng extends RoutePlanningPoint {

    /**
     * The super constructor takes buildingId, floor, lon, lat, so the arguments are passed on in
     * reverse. Swapping lat and lon here would misplace the point.
     */
    public IndoorLatLng(double lat, double lon, String floor, String buildingId) {
        super(buildingId, floor, lon, lat);
    }

    protected IndoorLatLng(Parcel in) {
        super(in);
    }

    public static final Creator<IndoorLatLng> CREATOR = new Creator<IndoorLatLng>() {
        @Override
        public IndoorLatLng createFromParcel(Parcel in) {
            return new IndoorLatLng(in);
        }

        @Override
        public IndoorLatLng[] newArray(int size) {
            return new IndoorLatLng[size];
        }
    };
}
