/*
 * Holds one map marker's state (position, title, snippet, icon, attached object, building and
 * floor) and copies display changes onto an attached Mapbox Marker when there is one. The
 * position, title, snippet and icon setters only store their value until setOriginal supplies a
 * marker; after that they also update it. Building and floor changes go through the owning
 * BramerelMarkerManager, which removes the marker from its index before the change and adds it
 * back after.
 */
package com.bramerel.map.mapxusmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.map.interfaces.overlay.IMarker;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;

import java.util.UUID;

public class BramerelMarkerImpl implements IMarker {

    private Object object;
    private LatLng position;
    private String title;
    private String snippet;
    private @DrawableRes Integer icon;
    /**
     * A fresh random UUID for each instance, fixed for the marker's lifetime because no setter
     * changes it.
     */
    private String markerId = UUID.randomUUID().toString();
    /**
     * Null until setOriginal attaches the rendered marker; the setters test it, so they work both
     * before and after attachment.
     */
    private Marker mapboxMarker;
    private String buildingId;
    private String floor;
    private BramerelMarkerManager markerManager;

    /**
     * Must not be null, because setBuildingId and setFloor call the manager.
     */
    public BramerelMarkerImpl(@NonNull BramerelMarkerManager markerManager) {
        this.markerManager = markerManager;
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
        this.position = position;
        if (mapboxMarker != null) {
            mapboxMarker.setPosition(LatLngConverter.toMapboxLatLng(position));
        }
    }

    @Override
    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public void setSnippet(String snippet) {
        this.snippet = snippet;
        if (mapboxMarker != null) {
            mapboxMarker.setSnippet(snippet);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (mapboxMarker != null) {
            mapboxMarker.setTitle(title);
        }
    }

    @Override
    public Integer getIcon() {
        return icon;
    }

    @Override
    public void setIcon(Integer icon) {
        this.icon = icon;
        if (mapboxMarker != null) {
            // The icon is read as a drawable resource id using the global map context; no icon
            // gives the default marker, as when the marker was added.
            Icon mapboxIcon = IconFactory.getInstance(BramerelMapContext.getContext())
                    .fromResource(icon == null ? R.drawable.mapbox_markerview_icon_default : icon);
            mapboxMarker.setIcon(mapboxIcon);
        }
    }

    @Override
    public String getBuildingId() {
        return buildingId;
    }

    @Override
    public void setBuildingId(String buildingId) {
        // Removal runs while the old building id is still set, and re-adding runs once the new one
        // is set, so the manager's index follows the change.
        markerManager.removeFromIndex(this);
        this.buildingId = buildingId;
        markerManager.addToIndex(this);
    }

    @Override
    public String getFloor() {
        return floor;
    }

    @Override
    public void setFloor(String floor) {
        // Same remove, change and re-add order as setBuildingId, applied to the floor.
        markerManager.removeFromIndex(this);
        this.floor = floor;
        markerManager.addToIndex(this);
    }

    @Override
    public Marker getOriginal() {
        return mapboxMarker;
    }

    @Override
    public void setOriginal(Marker mapboxMarker) {
        // Only stores the reference; values set earlier are not pushed onto this marker here.
        this.mapboxMarker = mapboxMarker;
    }
}
