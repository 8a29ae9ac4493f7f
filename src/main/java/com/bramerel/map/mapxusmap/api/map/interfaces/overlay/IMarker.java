/*
 * Describes a classic marker the app can read and change: position, title, snippet, an Integer
 * icon, an attached object, and a building id and floor.
 */
package com.bramerel.map.mapxusmap.api.map.interfaces.overlay;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.mapbox.mapboxsdk.annotations.Marker;

/**
 * A classic marker, optionally bound to a building and floor.
 */
public interface IMarker {

    String getId();

    LatLng getPosition();

    void setPosition(LatLng position);

    void setObject(Object object);

    Object getObject();

    String getSnippet();

    void setSnippet(String snippet);

    String getTitle();

    void setTitle(String title);

    Integer getIcon();

    void setIcon(Integer icon);

    String getBuildingId();

    void setBuildingId(String buildingId);

    String getFloor();

    void setFloor(String floor);

    /**
     * Returns the Mapbox Marker paired with this marker; setOriginal replaces that pairing.
     */
    Marker getOriginal();

    void setOriginal(Marker marker);
}
