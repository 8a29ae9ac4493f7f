/*
 * Holds one map marker's values (position, attached object, icon, building, floor, icon size and
 * offset) and mirrors the visible ones onto a Mapbox Symbol once one is attached through
 * setOriginal. Setters with a visual effect push the new value to the symbol and hand it to
 * SymbolMarkerManager.updateSymbol. Until a symbol is attached, they only store values. Every
 * setter runs between the manager's unregister and register calls, while setOriginal does neither.
 */
package com.bramerel.map.mapxusmap;

import android.graphics.PointF;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.bramerel.map.mapxusmap.api.map.interfaces.overlay.ISymbolMarker;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;

import java.util.UUID;

/**
 * Symbol marker whose setters unregister it from the manager before a change
 * and register it again afterwards, so the manager's state follows the new values.
 */
public class SymbolMarkerImpl implements ISymbolMarker {
    private final SymbolMarkerManager manager;
    /**
     * Random UUID fixed at construction, so getId stays the same through every setter call.
     */
    private final String markerId = UUID.randomUUID().toString();
    private LatLng position;
    private Object object;
    /**
     * Null until setOriginal is called; while null, setters change only the fields and the
     * manager's registration.
     */
    private Symbol symbol;

    @DrawableRes
    private Integer iconResource;
    private String buildingId;
    private String floor;
    private Float iconSize;
    private PointF iconOffset;


    public SymbolMarkerImpl(@NonNull final SymbolMarkerManager manager) {
        this.manager = manager;
    }

    @Override
    public String getId() {
        return markerId;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public void setPosition(LatLng position) {
        manager.unregisterMarker(this);
        this.position = position;
        if (symbol != null) {
            // Converted to Mapbox's own LatLng type before it reaches the symbol, then the changed
            // symbol is passed to the manager.
            symbol.setLatLng(LatLngConverter.toMapboxLatLng(position));
            manager.updateSymbol(getOriginal());
        }
        manager.registerMarker(this);
    }

    @Override
    public void setObject(Object object) {
        manager.unregisterMarker(this);
        // The attached object has no counterpart on the symbol, so re-registering is the only
        // effect beyond the field.
        this.object = object;
        manager.registerMarker(this);
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public Integer getIcon() {
        return iconResource;
    }

    @Override
    public void setIcon(Integer icon) {
        manager.unregisterMarker(this);
        this.iconResource = icon;
        if (symbol != null) {
            // The icon image is added to the manager before the symbol refers to it by the
            // resource id's decimal string, e.g. 2131230851 becomes "2131230851". No icon gives
            // the default marker, as when the marker was added.
            Integer image = icon == null ? R.drawable.mapbox_marker_icon_default : icon;
            manager.addIconImage(image);
            symbol.setIconImage(image.toString());
            manager.updateSymbol(getOriginal());
        }
        manager.registerMarker(this);
    }

    @Override
    public String getBuildingId() {
        return buildingId;
    }

    @Override
    public void setBuildingId(String buildingId) {
        manager.unregisterMarker(this);
        // Like the floor, the building id only affects the manager's registration and never the
        // symbol.
        this.buildingId = buildingId;
        manager.registerMarker(this);
    }

    @Override
    public String getFloor() {
        return floor;
    }

    @Override
    public void setFloor(String floor) {
        manager.unregisterMarker(this);
        this.floor = floor;
        manager.registerMarker(this);
    }

    @Override
    public Symbol getOriginal() {
        return symbol;
    }

    @Override
    public void setOriginal(Symbol symbol) {
        // Only the reference is stored: fields set earlier are not copied onto this symbol, and
        // the manager is not re-registered here.
        this.symbol = symbol;
    }

    @Override
    public Float getIconSize() {
        return iconSize;
    }

    @Override
    public void setIconSize(Float iconSize) {
        manager.unregisterMarker(this);
        this.iconSize = iconSize;
        if (symbol != null) {
            // The boxed value, null included, goes to the symbol unchanged.
            symbol.setIconSize(iconSize);
            manager.updateSymbol(getOriginal());
        }
        manager.registerMarker(this);
    }

    @Override
    public PointF getIconOffset() {
        return iconOffset;
    }

    @Override
    public void setIconOffset(PointF iconOffset) {
        manager.unregisterMarker(this);
        this.iconOffset = iconOffset;
        if (symbol != null) {
            // The same PointF instance is handed to the symbol as the one kept in the field.
            symbol.setIconOffset(iconOffset);
            manager.updateSymbol(getOriginal());
        }
        manager.registerMarker(this);
    }
}
