/*
 * Wraps an IMarker and forwards each getter and setter straight to it, keeping no state of its
 * own, so every value read back is whatever the wrapped marker reports at that moment.
 */
package com.bramerel.map.mapxusmap.api.map.model.overlay;

import com.bramerel.map.mapxusmap.api.map.interfaces.overlay.IMarker;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;

/**
 * A classic marker on the map, as handed to the app; changes go to the drawn marker.
 */
public class BramerelMarker {

    /**
     * Fixed at construction and never null-checked; a null passed in fails with
     * NullPointerException on the first call, not in the constructor.
     */
    private final IMarker marker;

    public BramerelMarker(IMarker marker) {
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

    public String getTitle() {
        return marker.getTitle();
    }

    public void setTitle(String title) {
        marker.setTitle(title);
    }

    public String getSnippet() {
        return marker.getSnippet();
    }

    public void setSnippet(String snippet) {
        marker.setSnippet(snippet);
    }

    public Integer getIcon() {
        return marker.getIcon();
    }

    public void setIcon(Integer icon) {
        marker.setIcon(icon);
    }

    public Object getObject() {
        return marker.getObject();
    }

    public void setObject(Object object) {
        marker.setObject(object);
    }

    /**
     * Building id and floor only have getters here, so a marker's floor cannot be changed through
     * this class.
     */
    public String getBuildingId() {
        return marker.getBuildingId();
    }

    public String getFloor() {
        return marker.getFloor();
    }
}
