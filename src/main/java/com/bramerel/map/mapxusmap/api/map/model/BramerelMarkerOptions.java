package com.bramerel.map.mapxusmap.api.map.model;

import androidx.annotation.DrawableRes;

/**
 * A classic marker to add. Give both building id and floor name to show it only on that floor, or
 * neither to show it always.
 */
public class BramerelMarkerOptions {

    /**
     * The LatLng is stored as given, not copied. Changing its public fields later also changes
     * these options.
     */
    private LatLng position;
    private String title;
    private String snippet;
    /**
     * Boxed, so null selects the default marker.
     */
    private @DrawableRes Integer icon;
    /**
     * Set together with floor. Leaving both null shows the marker on every floor.
     */
    private String buildingId;
    private String floor;

    public LatLng getPosition() {
        return position;
    }

    public BramerelMarkerOptions setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BramerelMarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSnippet() {
        return snippet;
    }

    public BramerelMarkerOptions setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public Integer getIcon() {
        return icon;
    }

    /**
     * @param icon a bitmap drawable resource; null for the default marker
     */
    public BramerelMarkerOptions setIcon(@DrawableRes Integer icon) {
        this.icon = icon;
        return this;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public BramerelMarkerOptions setBuildingId(String buildingId) {
        this.buildingId = buildingId;
        return this;
    }

    public String getFloor() {
        return floor;
    }

    public BramerelMarkerOptions setFloor(String floor) {
        this.floor = floor;
        return this;
    }
}
