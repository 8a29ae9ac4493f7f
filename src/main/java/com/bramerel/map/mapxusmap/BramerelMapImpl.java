/*
 * Implements the IBramerelMap facade by forwarding each call to a helper that does the real work:
 * marker calls go to the two marker managers, listener registration goes to the two dispatchers,
 * floor and building switching go to the floor selector, and camera and state queries go to the
 * MapboxMap and the two state objects. The constructor stores its collaborators, builds both
 * marker managers on the same MapboxMap, and subscribes them to building and floor changes, so
 * markers follow indoor navigation from the start. The location layer plugin is created lazily by
 * setLocationProvider. The follow-mode and pause/resume methods check it for null, so they do
 * nothing until a provider has been set.
 */
package com.bramerel.map.mapxusmap;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.FollowUserMode;
import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap;
import com.bramerel.map.mapxusmap.api.map.interfaces.IUiSettings;
import com.bramerel.map.mapxusmap.api.map.model.CameraPosition;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.SymbolMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelMarker;
import com.bramerel.map.mapxusmap.api.map.model.overlay.SymbolMarker;
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider;
import com.bramerel.map.mapxusmap.location.LocationLayerPlugin;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider;

import java.util.List;
import java.util.Map;

public class BramerelMapImpl implements IBramerelMap {

    private MapboxMap mapboxMap;
    private MapView mapView;
    private BramerelUiSettings uiSettings;
    private MapboxMapViewProvider mapViewProvider;
    private IndoorFloorSelectorLayout floorSelector;
    /**
     * Read by getCurrentIndoorBuilding, getCurrentFloor and isHiddenOutdoor, while
     * getCameraPosition takes its floor and building from buildingState instead.
     */
    private MapState mapState;
    private BuildingFloorState buildingState;
    private BramerelMarkerManager markerManager;
    private SymbolMarkerManager symbolMarkerManager;
    /**
     * Holds building, floor and central-building listeners, both the client's and the two marker
     * managers registered in registerListeners.
     */
    private BramerelListenerHub buildingListenerDispatcher;
    /**
     * Holds POI click, map click and long-click listeners; this class only adds and removes them.
     */
    private MapClickDispatcher gestureListenerDispatcher;

    /**
     * Null until the first non-null provider reaches setLocationProvider; every method here that
     * uses it checks for null first.
     */
    private LocationLayerPlugin locationLayerPlugin;

    public BramerelMapImpl(MapboxMap mapboxMap, MapView mapView, BramerelUiSettings uiSetting,
                         MapboxMapViewProvider mapboxMapViewProvider,
                         IndoorFloorSelectorLayout selector,
                         MapState bramerelMapState,
                         BuildingFloorState buildingState,
                         BramerelListenerHub mapBuildingListenerDispatcher,
                         MapClickDispatcher mapGestureListenerDispatcher) {
        this.mapboxMap = mapboxMap;
        this.mapView = mapView;
        this.uiSettings = uiSetting;
        this.mapViewProvider = mapboxMapViewProvider;
        this.floorSelector = selector;
        this.mapState = bramerelMapState;
        this.buildingState = buildingState;
        this.buildingListenerDispatcher = mapBuildingListenerDispatcher;
        this.gestureListenerDispatcher = mapGestureListenerDispatcher;

        // The managers are created here rather than passed in, and they must exist before
        // registerListeners runs, because it registers them as listeners.
        markerManager = new BramerelMarkerManager(mapboxMap);
        symbolMarkerManager = new SymbolMarkerManager(mapboxMap, mapView);

        // Goes through the public addOn methods, which use buildingListenerDispatcher, so it has
        // to run after that field is assigned above.
        registerListeners();
    }

    /**
     * Each manager serves as both a building-change and a floor-change listener, registered
     * through the same dispatcher that client listeners use.
     */
    private void registerListeners() {
        addOnBuildingChangeListener(markerManager);
        addOnBuildingChangeListener(symbolMarkerManager);
        addOnFloorChangeListener(markerManager);
        addOnFloorChangeListener(symbolMarkerManager);
    }

    @Override
    public BramerelMarker addMarker(@NonNull BramerelMarkerOptions options) {
        return markerManager.addMarker(options);
    }

    @Override
    public List<BramerelMarker> addMarkers(@NonNull List<BramerelMarkerOptions> optionsList) {
        return markerManager.addMarkers(optionsList);
    }

    @Override
    public void removeMarker(BramerelMarker marker) {
        markerManager.removeMarker(marker);
    }

    @Override
    public void removeMarkers() {
        markerManager.removeAllMarkers();
    }

    @Override
    public IUiSettings getUiSettings() {
        return uiSettings;
    }

    @Override
    public CameraPosition getCameraPosition() {
        // Converts the SDK camera into the library's CameraPosition and adds floor and building
        // from buildingState; when no building is selected, the building id is empty rather than
        // null.
        com.mapbox.mapboxsdk.camera.CameraPosition mapboxCameraPosition =
                mapboxMap.getCameraPosition();
        return new CameraPosition.Builder()
                .bearing(mapboxCameraPosition.bearing)
                .target(LatLngConverter.toBramerelLatLng(mapboxCameraPosition.target))
                .tilt(mapboxCameraPosition.tilt)
                .zoom(mapboxCameraPosition.zoom)
                .floor(buildingState.getFloorName())
                .buildingId(buildingState.getBuilding() == null ? "" : buildingState.getBuilding().getBuildingId())
                .build();
    }

    @Override
    public void addOnIndoorPoiClickListener(BramerelMap.OnIndoorPoiClickListener poiClickListener) {
        gestureListenerDispatcher.addIndoorPoiClickListener(poiClickListener);
    }

    @Override
    public void removeOnIndoorPoiClickListener(BramerelMap.OnIndoorPoiClickListener poiClickListener) {
        gestureListenerDispatcher.removeIndoorPoiClickListener(poiClickListener);
    }

    @Override
    public void addOnMapClickListener(BramerelMap.OnMapClickListener onMapClickListener) {
        gestureListenerDispatcher.addMapClickListener(onMapClickListener);
    }

    @Override
    public void removeOnMapClickListener(BramerelMap.OnMapClickListener onMapClickListener) {
        gestureListenerDispatcher.removeMapClickListener(onMapClickListener);
    }

    @Override
    public void addOnMapLongClickListener(BramerelMap.OnMapLongClickListener onMapLongClickListener) {
        gestureListenerDispatcher.addMapLongClickListener(onMapLongClickListener);
    }

    @Override
    public void removeOnMapLongClickListener(BramerelMap.OnMapLongClickListener onMapLongClickListener) {
        gestureListenerDispatcher.removeMapLongClickListener(onMapLongClickListener);
    }

    @Override
    public void addOnBuildingChangeListener(BramerelMap.OnBuildingChangeListener indoorBuildingChangeListener) {
        buildingListenerDispatcher.addBuildingChangeListener(indoorBuildingChangeListener);
    }

    @Override
    public void removeOnBuildingChangeListener(BramerelMap.OnBuildingChangeListener indoorBuildingChangeListener) {
        buildingListenerDispatcher.removeBuildingChangeListener(indoorBuildingChangeListener);
    }

    @Override
    public void addOnFloorChangeListener(BramerelMap.OnFloorChangeListener indoorBuildingFloorChangeListener) {
        buildingListenerDispatcher.addFloorChangeListener(indoorBuildingFloorChangeListener);
    }

    @Override
    public void removeOnFloorChangeListener(BramerelMap.OnFloorChangeListener indoorBuildingFloorChangeListener) {
        buildingListenerDispatcher.removeFloorChangeListener(indoorBuildingFloorChangeListener);
    }

    @Override
    public void addOnCentralBuildingCollectionChangeListener(BramerelMap.OnCentralBuildingCollectionChangeListener onCentralBuildingCollectionChangeListener) {
        buildingListenerDispatcher.addCentralBuildingListener(onCentralBuildingCollectionChangeListener);
    }

    @Override
    public void removeOnCentralBuildingCollectionChangeListener(BramerelMap.OnCentralBuildingCollectionChangeListener onCentralBuildingCollectionChangeListener) {
        buildingListenerDispatcher.removeCentralBuildingListener(onCentralBuildingCollectionChangeListener);
    }

    @Override
    public void setLocationProvider(IndoorLocationProvider indoorLocationProvider) {
        // A null provider is ignored, which leaves any existing location layer and its controller
        // in place.
        if (indoorLocationProvider == null) {
            return;
        }

        // Each call wraps the provider in a new controller, even when a plugin already exists.
        IndoorLocationController controller = new IndoorLocationController(indoorLocationProvider);

        // An existing plugin is reused: the new controller replaces the old one and updates are
        // restarted so positions come from the new provider. Otherwise the plugin is built once
        // with this map and the view provider.
        if (locationLayerPlugin != null) {
            locationLayerPlugin.setIndoorLocationController(controller);
            locationLayerPlugin.restartLocationUpdates();
        } else {
            locationLayerPlugin = new LocationLayerPlugin(mapView, mapboxMap, this,
                    mapViewProvider, controller);
        }

        // Enabled in both branches; this enabled flag is what onPause and onResume check before
        // stopping or starting the plugin.
        locationLayerPlugin.setLocationLayerEnabled(true);
    }

    @Override
    public void switchFloor(String floor) {
        // Without a floor selector, switchFloor and switchBuilding silently do nothing; floor
        // changes go through the selector's user-selection path.
        if (floorSelector != null) {
            floorSelector.selectFloorByUser(floor);
        }
    }

    @Override
    public void switchBuilding(String buildingId) {
        if (floorSelector != null) {
            floorSelector.selectBuilding(buildingId);
        }
    }

    /**
     * Gives access to the symbol marker manager beyond what the IBramerelMap interface offers.
     */
    public SymbolMarkerManager getSymbolMarkerManager() {
        return symbolMarkerManager;
    }

    @Override
    public IndoorBuilding getCurrentIndoorBuilding() {
        return mapState.getIndoorBuilding();
    }

    @Override
    public String getCurrentFloor() {
        return mapState.getFloor();
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    /**
     * Replaces only this field; both marker managers and any existing location plugin keep the
     * MapboxMap they were built with.
     */
    public void setMapboxMap(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    /**
     * Replaces the object returned by getUiSettings; nothing else here reads the field.
     */
    public void setUiSettings(BramerelUiSettings uiSettings) {
        this.uiSettings = uiSettings;
    }

    @Override
    public void setFollowUserMode(int locationTrackingMode){
        if (locationLayerPlugin != null) {
            locationLayerPlugin.setFollowUserMode(locationTrackingMode);
        }
    }

    @Override
    public int getFollowUserMode(){
        // Reports FollowUserMode.NONE until a location provider has been set.
        return locationLayerPlugin == null ? FollowUserMode.NONE :
                locationLayerPlugin.getFollowUserMode();
    }

    @Override
    public void onPause(){
        // Stops the plugin only when it exists and its layer is enabled; onResume mirrors this
        // check before calling onStart.
        if (locationLayerPlugin != null && locationLayerPlugin.isLocationLayerEnabled()) {
            locationLayerPlugin.onStop();
        }
    }

    @Override
    public void onResume(){
        if (locationLayerPlugin != null && locationLayerPlugin.isLocationLayerEnabled()) {
            locationLayerPlugin.onStart();
        }
    }

    @Override
    public void onDestroy(){

    }

    @Override
    public void setHiddenOutdoor(boolean isHiddenOutdoor) {
        // Writes go through the view provider, while isHiddenOutdoor reads mapState.
        mapViewProvider.setHiddenOutdoor(isHiddenOutdoor);
    }

    @Override
    public boolean isHiddenOutdoor() {
        return mapState.isHiddenOutdoor();
    }

    /**
     * All symbol marker calls delegate to symbolMarkerManager, which also owns the symbol click
     * listeners below.
     */
    @Override
    public SymbolMarker addSymbolMarker(SymbolMarkerOptions options) {
        return symbolMarkerManager.addMarker(options);
    }

    @Override
    public List<SymbolMarker> addSymbolMarkers(List<SymbolMarkerOptions> optionsList) {
        return symbolMarkerManager.addMarkers(optionsList);
    }

    @Override
    public void removeSymbolMarker(SymbolMarker symbolMarker) {
        symbolMarkerManager.removeMarker(symbolMarker);
    }

    @Override
    public void removeSymbolMarkers() {
        // Calls the manager's clearMarkers, in contrast to removeMarkers above, which calls
        // removeAllMarkers on the other manager.
        symbolMarkerManager.clearMarkers();
    }

    @Override
    public Map<String, SymbolMarker> getSymbolMarkersMap() {
        return symbolMarkerManager.getSymbolMarkers();
    }

    @Override
    public void addOnSymbolMarkerClickListener(BramerelMap.OnSymbolMarkerClickListener clickListener) {
        symbolMarkerManager.addSymbolClickListener(clickListener);
    }

    @Override
    public void removeOnSymbolMarkerClickListener(BramerelMap.OnSymbolMarkerClickListener clickListener) {
        symbolMarkerManager.removeSymbolClickListener(clickListener);
    }
}
