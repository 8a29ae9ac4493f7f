package com.bramerel.map.mapxusmap.api.map.model;

/**
 * A box given by its south-west and north-east corners.
 */
public class LatLngBounds {

    public LatLng southwest;

    public LatLng northeast;

    /**
     * Stores both corner objects as given, not copies.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
