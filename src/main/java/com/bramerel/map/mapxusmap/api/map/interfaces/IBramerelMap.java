/*
 * Declares what a map implementation answers to: adding and removing classic and symbol markers
 * one at a time, from a list or with a no-argument call, registering and unregistering listeners
 * whose types are nested in BramerelMap, choosing and reading the current building and floor, a
 * follow-user mode, showing or hiding outdoor content, and three no-argument lifecycle calls.
 * Every listener kind comes as an add and remove pair taking the same listener type.
 */
package com.bramerel.map.mapxusmap.api.map.interfaces;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.CameraPosition;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.SymbolMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelMarker;
import com.bramerel.map.mapxusmap.api.map.model.overlay.SymbolMarker;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider;

import java.util.List;
import java.util.Map;

/**
 * The map as the library implements it; {@link BramerelMap} wraps it for apps.
 */
public interface IBramerelMap {

    BramerelMarker addMarker(BramerelMarkerOptions options);

    List<BramerelMarker> addMarkers(List<BramerelMarkerOptions> optionsList);

    void removeMarker(BramerelMarker marker);

    void removeMarkers();

    IUiSettings getUiSettings();

    CameraPosition getCameraPosition();

    void addOnIndoorPoiClickListener(BramerelMap.OnIndoorPoiClickListener listener);

    void removeOnIndoorPoiClickListener(BramerelMap.OnIndoorPoiClickListener listener);

    void addOnMapClickListener(BramerelMap.OnMapClickListener listener);

    void removeOnMapClickListener(BramerelMap.OnMapClickListener listener);

    void addOnMapLongClickListener(BramerelMap.OnMapLongClickListener listener);

    void removeOnMapLongClickListener(BramerelMap.OnMapLongClickListener listener);

    void addOnBuildingChangeListener(BramerelMap.OnBuildingChangeListener listener);

    void removeOnBuildingChangeListener(BramerelMap.OnBuildingChangeListener listener);

    void addOnFloorChangeListener(BramerelMap.OnFloorChangeListener listener);

    void removeOnFloorChangeListener(BramerelMap.OnFloorChangeListener listener);

    void addOnCentralBuildingCollectionChangeListener(BramerelMap.OnCentralBuildingCollectionChangeListener listener);

    void removeOnCentralBuildingCollectionChangeListener(BramerelMap.OnCentralBuildingCollectionChangeListener listener);

    void setLocationProvider(IndoorLocationProvider indoorLocationProvider);

    /**
     * Takes only a floor String and no building id, so this call does not name the building the
     * floor belongs to; switchBuilding likewise takes only the id.
     */
    void switchFloor(String floor);

    void switchBuilding(String buildingId);

    IndoorBuilding getCurrentIndoorBuilding();

    String getCurrentFloor();

    /**
     * The mode is a bare int, and this interface declares no constants for its values.
     */
    void setFollowUserMode(int followUserMode);

    int getFollowUserMode();

    void onPause();

    void onResume();

    void onDestroy();

    void setHiddenOutdoor(boolean hiddenOutdoor);

    boolean isHiddenOutdoor();

    SymbolMarker addSymbolMarker(SymbolMarkerOptions options);

    List<SymbolMarker> addSymbolMarkers(List<SymbolMarkerOptions> optionsList);

    void removeSymbolMarker(SymbolMarker symbolMarker);

    void removeSymbolMarkers();

    /**
     * Symbol markers are also exposed as a String-keyed Map, and classic markers have no
     * counterpart to it here.
     */
    Map<String, SymbolMarker> getSymbolMarkersMap();

    void addOnSymbolMarkerClickListener(BramerelMap.OnSymbolMarkerClickListener listener);

    void removeOnSymbolMarkerClickListener(BramerelMap.OnSymbolMarkerClickListener listener);
}
