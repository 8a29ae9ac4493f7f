package com.bramerel.map.mapxusmap.api.map.model;

import android.graphics.PointF;

import androidx.annotation.DrawableRes;

/**
 * A symbol marker to add. Give both building id and floor name to show it only on that floor, or
 * neither to show it always.
 */
public class SymbolMarkerOptions {

    /**
     * No null check here or in the setter, so a missing position is carried as null.
     */
    private LatLng position;
    private @DrawableRes Integer icon;
    /**
     * Defaults to 1 rather than null, so options that never call setIconSize still carry a size.
     */
    private Float iconSize = 1f;
    /**
     * Icon offset from zoom 18 on; below it every symbol marker is drawn at (0, -5).
     */
    private PointF symbolIconOffset = new PointF(0f, -5f);
    /**
     * Any app object. It is stored and handed back as it is, never inspected here.
     */
    private Object symbolData;
    /**
     * Goes together with floor: set both to limit the marker to one floor, or neither.
     */
    private String buildingId;
    private String floor;

    public LatLng getPosition() {
        return position;
    }

    public SymbolMarkerOptions setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public Integer getIcon() {
        return icon;
    }

    /**
     * @param icon a drawable resource; null for the default marker
     */
    public SymbolMarkerOptions setIcon(@DrawableRes Integer icon) {
        this.icon = icon;
        return this;
    }

    public Float getIconSize() {
        return iconSize;
    }

    public SymbolMarkerOptions setIconSize(Float iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    /**
     * Returns the stored PointF itself, so changing the result changes these options.
     */
    public PointF getSymbolIconOffset() {
        return symbolIconOffset;
    }

    public SymbolMarkerOptions setSymbolIconOffset(PointF symbolIconOffset) {
        // Keeps the caller's PointF by reference. The default is a fresh PointF per instance, so
        // instances never share it.
        this.symbolIconOffset = symbolIconOffset;
        return this;
    }

    public Object getSymbolData() {
        return symbolData;
    }

    public SymbolMarkerOptions setSymbolData(Object symbolData) {
        this.symbolData = symbolData;
        return this;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public SymbolMarkerOptions setBuildingId(String buildingId) {
        this.buildingId = buildingId;
        return this;
    }

    public String getFloor() {
        return floor;
    }

    /**
     * Only has an effect together with buildingId, as the class comment describes.
     */
    public SymbolMarkerOptions setFloor(String floor) {
        this.floor = floor;
        return this;
    }
}
