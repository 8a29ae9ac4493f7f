/*
 * Wraps an ISymbolMarker and forwards each getter and setter to it, holding no state itself, so
 * reads always reflect the wrapped symbol.
 */
package com.bramerel.map.mapxusmap.api.map.model.overlay;

import com.bramerel.map.mapxusmap.api.map.interfaces.overlay.ISymbolMarker;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;

/**
 * A symbol marker on the map, as handed to the app; changes go to the drawn symbol.
 */
public class SymbolMarker {

    /**
     * Set once in the constructor without a null check; a null wrapped marker throws
     * NullPointerException on first use.
     */
    private final ISymbolMarker marker;

    public SymbolMarker(ISymbolMarker marker) {
        this.marker = marker;
    }

    public String getId() {
        return marker.getId();
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void setPosition(LatLng position) {
        marker.setPosition(position);
    }

    public Integer getIcon() {
        return marker.getIcon();
    }

    public void setIcon(Integer icon) {
        marker.setIcon(icon);
    }

    public Float getIconSize() {
        return marker.getIconSize();
    }

    public void setIconSize(Float iconSize) {
        marker.setIconSize(iconSize);
    }

    public Object getObject() {
        return marker.getObject();
    }

    public void setObject(Object object) {
        marker.setObject(object);
    }

    /**
     * Building id and floor are read-only through this class; there are no setters for them.
     */
    public String getBuildingId() {
        return marker.getBuildingId();
    }

    public String getFloor() {
        return marker.getFloor();
    }
}
