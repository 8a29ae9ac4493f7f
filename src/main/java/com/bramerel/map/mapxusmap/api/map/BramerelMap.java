/*
 * Wraps an IBramerelMap delegate and forwards each public call to it: marker and symbol-marker
 * management, listener registration, location and follow mode, camera, floor and building
 * switching, lifecycle and outdoor hiding. The listener add and remove methods and the UI settings
 * getter catch any Throwable, print it and return normally (or null), while the other calls let
 * delegate exceptions reach the caller. The only state besides the delegate is the lazily cached
 * BramerelUiSettings. The nested interfaces are the callback types that callers pass to the add
 * and remove methods.
 */
package com.bramerel.map.mapxusmap.api.map;

import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.CameraPosition;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.Poi;
import com.bramerel.map.mapxusmap.api.map.model.SymbolMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelMarker;
import com.bramerel.map.mapxusmap.api.map.model.overlay.SymbolMarker;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * BramerelMap
 */
public final class BramerelMap {

    /**
     * Set once in the constructor and never checked for null; with a null delegate the guarded
     * methods print a NullPointerException and return, while unguarded ones throw it to the
     * caller.
     */
    private final IBramerelMap bramerelMap;
    /**
     * Stays null until getBramerelUiSettings succeeds once, after which the same wrapper is
     * returned on every call.
     */
    private BramerelUiSettings bramerelUiSettings;

    /**
     * Stores the delegate as given; no other setup happens, so the map is usable as soon as this
     * returns.
     */
    public BramerelMap(IBramerelMap bramerelMap) {
        this.bramerelMap = bramerelMap;
    }

    /**
     * Lazily builds one BramerelUiSettings and caches it. Returns null if getUiSettings or the
     * constructor throws, and nothing is cached in that case, so the next call tries again.
     */
    public final BramerelUiSettings getBramerelUiSettings() {
        try {
            if (bramerelUiSettings == null) {
                bramerelUiSettings = new BramerelUiSettings(bramerelMap.getUiSettings());
            }

            return bramerelUiSettings;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 添加Marker
     *
     * @param options 创建Marker的参数
     */
    public BramerelMarker addMarker(BramerelMarkerOptions options) {
        // Returns whatever the delegate returns, with no try/catch, so a failure while adding
        // reaches the caller instead of being printed.
        return bramerelMap.addMarker(options);
    }

    /**
     * 添加Markers
     *
     * @param options 批量创建Marker的参数
     */
    public List<BramerelMarker> addMarkers(List<BramerelMarkerOptions> options) {
        // Batch form; how the returned list lines up with the options list is decided by the
        // delegate.
        return bramerelMap.addMarkers(options);
    }

    /**
     * 删除Marker
     */
    public void removeMarker(BramerelMarker bramerelMarker) {
        bramerelMap.removeMarker(bramerelMarker);
    }

    /**
     * 删除所有Marker
     */
    public void removeMarkers() {
        bramerelMap.removeMarkers();
    }

    /**
     * SymbolMarker operations mirror the BramerelMarker ones but are kept as a separate set in the
     * implementation.
     */
    public SymbolMarker addSymbolMarker(SymbolMarkerOptions options) {
        return bramerelMap.addSymbolMarker(options);
    }

    public List<SymbolMarker> addSymbolMarkers(List<SymbolMarkerOptions> optionsList) {
        return bramerelMap.addSymbolMarkers(optionsList);
    }

    public void removeSymbolMarker(SymbolMarker symbolMarker) {
        bramerelMap.removeSymbolMarker(symbolMarker);
    }

    public void removeSymbolMarkers() {
        bramerelMap.removeSymbolMarkers();
    }

    /**
     * Hands back the delegate's map directly; this wrapper neither copies nor wraps it, so its
     * keys and mutability are those of the implementation.
     */
    public Map<String, SymbolMarker> getSymbolMarkersMap() {
        return bramerelMap.getSymbolMarkersMap();
    }





    /**
     * Adds listener.
     *
     * @param listener indoorBuildingChangeListener
     */
    public final void addOnBuildingChangeListener(OnBuildingChangeListener listener) {
        // Any Throwable from the delegate is printed and dropped, so the caller cannot tell from
        // this method whether the listener was registered.
        try {
            bramerelMap.addOnBuildingChangeListener(listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove listener.
     *
     * @param listener indoorBuildingChangeListener
     */
    public final void removeOnBuildingChangeListener(OnBuildingChangeListener listener) {
        // Same handling as registration; removing a listener that was never added is left to the
        // delegate to handle.
        try {
            bramerelMap.removeOnBuildingChangeListener(listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 楼层改变监听类
     *
     */
    public interface OnFloorChangeListener {

        /**
         * 楼层改变时会调用该方法
         *
         * @param building 楼层改变后的建筑物
         * @param floor 建筑物的楼层
         */
        void onFloorChange(IndoorBuilding building, String floor);
    }

    /**
     * 建筑物改变监听类
     *
     */
    public interface OnBuildingChangeListener {

        /**
         * 中心建筑物改变时会调用该方法
         *
         * @param indoorBuilding 显示改变的建筑物
         */
        void onBuildingChange(IndoorBuilding indoorBuilding);
    }

    /**
     * Adds listener.
     *
     * @param onFloorChangeListener 楼层改变监听
     */
    public final void addOnFloorChangeListener(OnFloorChangeListener onFloorChangeListener) {
        // Floor listeners follow the same pattern as building listeners: failures are printed, not
        // thrown.
        try {
            bramerelMap.addOnFloorChangeListener(onFloorChangeListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove listener.
     *
     * @param onFloorChangeListener 楼层改变监听
     */
    public final void removeOnFloorChangeListener(OnFloorChangeListener onFloorChangeListener) {
        try {
            bramerelMap.removeOnFloorChangeListener(onFloorChangeListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 中心建筑物集合改变监听类
     *
     */
    public interface OnCentralBuildingCollectionChangeListener {

        /**
         * 中心建筑物集合改变时会调用该方法
         *
         * @param currentCentralBuildings 当前中心建筑物集合
         */
        void onCentralBuildingCollectionChange(Collection<IndoorBuilding> currentCentralBuildings);
    }

    /**
     * Adds listener.
     *
     * @param onCentralBuildingCollectionChangeListener 地图中心建筑物群改变监听
     */
    public final void addOnCentralBuildingCollectionChangeListener(OnCentralBuildingCollectionChangeListener onCentralBuildingCollectionChangeListener) {
        try {
            // Listeners for this interface receive the whole collection of central buildings on
            // each change, not just one building.
            bramerelMap.addOnCentralBuildingCollectionChangeListener(onCentralBuildingCollectionChangeListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove listener.
     *
     * @param onCentralBuildingCollectionChangeListener 地图中心建筑物群改变监听
     */
    public final void removeOnCentralBuildingCollectionChangeListener(OnCentralBuildingCollectionChangeListener onCentralBuildingCollectionChangeListener) {
        try {
            bramerelMap.removeOnCentralBuildingCollectionChangeListener(onCentralBuildingCollectionChangeListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds listener.
     *
     * @param indoorPoiClickListener 室内poi的点击监听
     */
    public final void addOnIndoorPoiClickListener(OnIndoorPoiClickListener indoorPoiClickListener) {
        try {
            bramerelMap.addOnIndoorPoiClickListener(indoorPoiClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove listener.
     *
     * @param indoorPoiClickListener 室内poi的点击监听
     */
    public final void removeOnIndoorPoiClickListener(OnIndoorPoiClickListener indoorPoiClickListener) {
        try {
            bramerelMap.removeOnIndoorPoiClickListener(indoorPoiClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers a listener for clicks on SymbolMarker objects, with the same print-and-continue
     * handling as the other listener methods.
     */
    public final void addOnSymbolMarkerClickListener(OnSymbolMarkerClickListener onSymbolMarkerClickListener) {
        try {
            bramerelMap.addOnSymbolMarkerClickListener(onSymbolMarkerClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Remove listener.
     *
     * @param onSymbolMarkerClickListener SymbolMarker的点击监听
     */
    public final void removeOnSymbolMarkerClickListener(OnSymbolMarkerClickListener onSymbolMarkerClickListener) {
        try {
            bramerelMap.removeOnSymbolMarkerClickListener(onSymbolMarkerClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for a short tap; it receives floorId as well as floorName, so a listener can pick
     * either one to identify the floor.
     */
    public interface OnMapClickListener {

        /**
         * onMapClick
         *
         * @param latLng 纬经度
         * @param floorName 用户准备显示的楼层
         * @param buildingId 用户点击了地图上这个 Building
         */
        void onMapClick(LatLng latLng, String floorName, String buildingId, String floorId);
    }

    /**
     * Map click listeners are registered through the delegate with the same Throwable handling as
     * the other listeners.
     */
    public final void addOnMapClickListener(OnMapClickListener onMapClickListener) {
        try {
            bramerelMap.addOnMapClickListener(onMapClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void removeOnMapClickListener(OnMapClickListener onMapClickListener) {
        try {
            bramerelMap.removeOnMapClickListener(onMapClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Long-press counterpart of OnMapClickListener, with the same four arguments.
     */
    public interface OnMapLongClickListener {

        /**
         * onMapLongClick
         *
         * @param latLng 纬经度
         * @param floorName 用户准备显示的楼层
         * @param buildingId 用户点击了地图上这个 Building
         */
        void onMapLongClick(LatLng latLng, String floorName, String buildingId, String floorId);
    }


    public final void addOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) {
        try {
            bramerelMap.addOnMapLongClickListener(onMapLongClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void removeOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) {
        try {
            bramerelMap.removeOnMapLongClickListener(onMapLongClickListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置定位提供者
     *
     * @param locationProvider 定位提供者
     */
    public final void setLocationProvider(IndoorLocationProvider locationProvider) {
        // Unlike listener registration, this is not guarded, so an exception from the delegate
        // propagates.
        bramerelMap.setLocationProvider(locationProvider);
    }


    /**
     * 用户定位解析器工作模式
     */
    public final @FollowUserMode.Mode
    int getFollowUserMode() {
        // Result is one of the FollowUserMode constants: NONE (0), FOLLOW_USER (2) or
        // FOLLOW_USER_AND_HEADING (8).
        return bramerelMap.getFollowUserMode();
    }

    /**
     * 用户定位解析器工作模式
     *
     * @param mode follow mode
     */
    public final void setFollowUserMode(@FollowUserMode.Mode int mode) {
        // The Mode annotation has source retention only, so nothing at run time checks mode; any
        // int is forwarded to the delegate as is.
        bramerelMap.setFollowUserMode(mode);
    }

    /**
     * 获得地图的相机位置
     *
     * @return 相机位置
     */
    public final CameraPosition getCameraPosition() {
        return bramerelMap.getCameraPosition();
    }

    /**
     * 切换楼层
     *
     * @param level 楼层名（e.g. "GF", "F1", "1F", "B1"...）
     */
    public void switchFloor(String level) {
        // Takes a floor name such as "B1", not a floor id, even though the click callbacks supply
        // both.
        bramerelMap.switchFloor(level);
    }

    /**
     * 该方法切换建筑物
     *
     * @param buildingId buildingId
     */
    public void switchBuilding(String buildingId) {
        bramerelMap.switchBuilding(buildingId);
    }

    /**
     * 获取当前建筑物
     */
    public IndoorBuilding getCurrentIndoorBuilding() {
        // Read from the delegate on every call; this wrapper caches neither the building nor the
        // floor.
        return bramerelMap.getCurrentIndoorBuilding();
    }

    /**
     * 获取当前楼层
     */
    public String getCurrentFloor() {
        return bramerelMap.getCurrentFloor();
    }

    /**
     * Pass-through; this wrapper keeps no lifecycle state of its own.
     */
    public void onPause() {
        bramerelMap.onPause();
    }

    public void onResume() {
        bramerelMap.onResume();
    }

    /**
     * 设置隐藏室外部分
     */
    public void setHiddenOutdoor(boolean hiddenOutdoor) {
        // Forwarded unchanged; isHiddenOutdoor reads the value back from the delegate, not from a
        // local field.
        bramerelMap.setHiddenOutdoor(hiddenOutdoor);
    }

    public boolean isHiddenOutdoor() {
        return bramerelMap.isHiddenOutdoor();
    }

    /**
     * Passed to addOnSymbolMarkerClickListener; it receives the SymbolMarker that was tapped.
     */
    public interface OnSymbolMarkerClickListener {
        void onSymbolMarkerClick(SymbolMarker symbolMarker);
    }

    /**
     * Passed to addOnIndoorPoiClickListener; it receives the Poi under the click.
     */
    public interface OnIndoorPoiClickListener {
        void onIndoorPoiClick(Poi poi);
    }

}
