/*
 * Describes a marker drawn through the Mapbox annotation plugin's Symbol, with the same position,
 * icon, attached object and building-and-floor accessors as IMarker. It has no title or snippet,
 * and it adds an icon size and a PointF icon offset.
 */
package com.bramerel.map.mapxusmap.api.map.interfaces.overlay;

import android.graphics.PointF;

import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;

/**
 * A marker drawn as a symbol, optionally bound to a building and floor.
 */
public interface ISymbolMarker {

    String getId();

    LatLng getPosition();

    void setPosition(LatLng position);

    void setObject(Object object);

    Object getObject();

    Integer getIcon();

    void setIcon(Integer icon);

    String getBuildingId();

    void setBuildingId(String buildingId);

    String getFloor();

    void setFloor(String floor);

    /**
     * The plugin Symbol paired with this marker; setOriginal replaces it.
     */
    Symbol getOriginal();

    void setOriginal(Symbol symbol);

    Float getIconSize();

    void setIconSize(Float iconSize);

    PointF getIconOffset();

    void setIconOffset(PointF iconOffset);
}
