/*
 * Keeps this layer's markers for a Mapbox map and decides which of them have a Mapbox marker
 * drawn, based on the indoor building and floor last reported. Each marker is held in allMarkers
 * and markersById and in one index: unboundMarkers when it has neither building nor floor, or the
 * buildingId to floor lists plus buildingFloorMarkers when it has both. A marker counts as drawn
 * while getOriginal() is non-null. onBuildingChange records the building, and onFloorChange
 * records the floor and redraws by hiding every floor marker and drawing those of the current
 * building and floor.
 */
package com.bramerel.map.mapxusmap;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.BramerelMarkerOptions;
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BramerelMarkerManager implements BramerelMap.OnFloorChangeListener, BramerelMap.OnBuildingChangeListener {
    /**
     * 保存内外map中的所有Marker
     */
    private List<BramerelMarkerImpl> allMarkers = new CopyOnWriteArrayList<>();
    /**
     * id -> Marker 保存内外map中的所有Marker
     */
    private Map<String, BramerelMarkerImpl> markersById = new ConcurrentHashMap<>();
    /**
     * 保存在外部(无建筑、无楼层)的marker
     */
    private List<BramerelMarkerImpl> unboundMarkers = new CopyOnWriteArrayList<>();
    /**
     * 保存在建筑、楼层内的marker
     */
    private List<BramerelMarkerImpl> buildingFloorMarkers = new CopyOnWriteArrayList<>();
    /**
     * buildingId -> floor -> markers 建筑和楼层的索引
     */
    private Map<String, Map<String, List<BramerelMarkerImpl>>> markersByBuildingFloor =
            new ConcurrentHashMap<>();
    /**
     * 底层地图
     */
    private MapboxMap mapboxMap;
    /**
     * 记录楼宇状态，用于创建Marker
     */
    private BuildingFloorState buildingState = new BuildingFloorState();

    /**
     * Nothing here subscribes to map events, so markers only follow the indoor view if the owner
     * forwards onBuildingChange and onFloorChange to this object.
     */
    public BramerelMarkerManager(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    /**
     * 根据MapxusMarkerOptions来创建MapxusMarker2
     */
    private BramerelMarkerImpl createMarkerImpl(BramerelMarkerOptions markerOptions) {
        // The new impl has no Mapbox marker; addMarker attaches one only when the marker should be
        // visible now.
        BramerelMarkerImpl markerImpl = new BramerelMarkerImpl(this);
        markerImpl.setBuildingId(markerOptions.getBuildingId());
        markerImpl.setFloor(markerOptions.getFloor());
        markerImpl.setIcon(markerOptions.getIcon());
        markerImpl.setPosition(markerOptions.getPosition());
        markerImpl.setSnippet(markerOptions.getSnippet());
        markerImpl.setTitle(markerOptions.getTitle());
        return markerImpl;
    }

    /**
     * 若当前楼层按照当前buildingId和floor来构建Mapbox Marker，其他则不显示
     */
    private void refreshMarkers() {
        // Unbound markers are drawn first and are never hidden by a floor change; floor markers
        // are then rebuilt for the current building and floor.
        addUnboundMarkers();
        showFloorMarkers();
    }

    /**
     * addToIndex decides from the marker's building and floor which index it joins.
     */
    private void registerMarker(BramerelMarkerImpl marker) {
        allMarkers.add(marker);
        markersById.put(marker.getId(), marker);
        addToIndex(marker);
    }

    /**
     * The Mapbox marker is not removed here; destroyMarker removes it before calling this.
     */
    private void unregisterMarker(BramerelMarkerImpl marker) {
        allMarkers.remove(marker);
        markersById.remove(marker.getId());
        removeFromIndex(marker);
    }

    private void addUnboundMarkers() {
        for (BramerelMarkerImpl bramerelMarker : unboundMarkers) {
            // The null check keeps an already drawn marker from being added to the map a second
            // time.
            if (bramerelMarker.getOriginal() == null) {
                bramerelMarker.setOriginal(
                        mapboxMap.addMarker(MarkerOptionsFactory.toMarkerOptions(bramerelMarker)));
            }
        }
    }

    private BramerelMarkerImpl findMarkerById(String id) {
        return markersById.get(id);
    }

    private void showFloorMarkers() {
        // Building and floor maps are never removed from markersByBuildingFloor, so once any floor
        // marker has been added this early return no longer applies.
        if (markersByBuildingFloor.size() == 0) {
            return;
        }
        // Hiding everything first removes markers of the previous floor or building, and markers
        // of the current floor are removed and added again.
        hideFloorMarkers();
        // With no building shown, no floor marker is shown either.
        if (buildingState.getBuilding() == null) {
            return;
        }
        // Both values are used as ConcurrentHashMap keys, which throw NullPointerException when
        // null, so the building id and the floor name from onFloorChange must be non-null.
        String candidateBuildingId = buildingState.getBuilding().getBuildingId();
        String candidateFloor = buildingState.getFloorName();
        Map<String, List<BramerelMarkerImpl>> floorMarkers =
                markersByBuildingFloor.get(candidateBuildingId);
        // An unknown building or floor leaves no floor marker on the map after the hide above.
        if (floorMarkers == null) {
            return;
        }
        List<BramerelMarkerImpl> markerList = floorMarkers.get(candidateFloor);
        if (markerList == null) {
            return;
        }
        for (BramerelMarkerImpl bramerelMarker : markerList) {
            if (bramerelMarker.getOriginal() == null) {
                bramerelMarker.setOriginal(
                        mapboxMap.addMarker(MarkerOptionsFactory.toMarkerOptions(bramerelMarker)));
            }
        }
    }

    /**
     * Clearing the original lets a later showFloorMarkers draw the marker again; the marker stays
     * in every index.
     */
    private void hideFloorMarkers() {
        for (BramerelMarkerImpl bramerelMarker : buildingFloorMarkers) {
            if (bramerelMarker.getOriginal() != null) {
                mapboxMap.removeMarker(bramerelMarker.getOriginal());
                bramerelMarker.setOriginal(null);
            }
        }
    }

    /**
     * 由MapxusMarkerOptions添加
     */
    public BramerelMarker addMarker(BramerelMarkerOptions markerOptions) {
        // The XOR is true when exactly one of the two is set, for example buildingId "B1" with an
        // empty floor, and such options are rejected.
        if (!TextUtils.isEmpty(markerOptions.getBuildingId()) ^
                !TextUtils.isEmpty(markerOptions.getFloor())) {
            throw new IllegalArgumentException(
                    "buildingId and floor must both are empty or both are not");
        }
        BramerelMarkerImpl markerImpl = null;
        // A marker is drawn at once when it has no floor or is on the current floor of the current
        // building. Any other marker only gets a Mapbox marker later, in showFloorMarkers.
        if (TextUtils.isEmpty(markerOptions.getFloor()) || (markerOptions.getFloor().equals(buildingState.getFloorName())
                && buildingState.getBuilding() != null
                && markerOptions.getBuildingId().equals(buildingState.getBuilding().getBuildingId()))) {
            // The Mapbox marker is built from the options, not from the impl created on the next
            // line.
            Marker mapboxMarker = mapboxMap.addMarker(MarkerOptionsFactory.toMarkerOptions(markerOptions));
            markerImpl = createMarkerImpl(markerOptions);
            markerImpl.setOriginal(mapboxMarker);
        }
        else {
            markerImpl = createMarkerImpl(markerOptions);
        }
        BramerelMarker marker = new BramerelMarker(markerImpl);
        // Registering keeps every index in step. The id comes from BramerelMarkerImpl, so a duplicate
        // id would replace the earlier entry in markersById.
        registerMarker(markerImpl);
        return marker;
    }

    /**
     * 由MapxusMarkerOptions添加多个Marker
     */
    public List<BramerelMarker> addMarkers(List<BramerelMarkerOptions> markerOptionsList) {
        // An invalid entry throws out of this loop, and markers added before it stay registered.
        List<BramerelMarker> markers = new ArrayList<>();
        for (BramerelMarkerOptions markerOptions : markerOptionsList) {
            markers.add(addMarker(markerOptions));
        }
        return markers;
    }

    /**
     * Works on markers in both indexes, drawn or not.
     */
    public void destroyMarker(@NonNull BramerelMarkerImpl bramerelMarker) {
        if (bramerelMarker.getOriginal() != null) {
            mapboxMap.removeMarker(bramerelMarker.getOriginal());
        }
        unregisterMarker(bramerelMarker);
    }

    public void removeMarker(@NonNull BramerelMarker marker) {
        // An unknown id (a marker already removed) gives null here, and there is nothing to remove.
        BramerelMarkerImpl realMarker = findMarkerById(marker.getId());
        if (realMarker != null) {
            destroyMarker(realMarker);
        }
    }

    public void removeAllMarkers() {
        // Removing from allMarkers during this loop works because a CopyOnWriteArrayList iterator
        // walks a snapshot.
        for (BramerelMarkerImpl marker : allMarkers) {
            destroyMarker(marker);
        }
    }

    @Override
    public void onBuildingChange(IndoorBuilding indoorBuilding) {
        // Only a null building triggers a redraw here, hiding floor markers; otherwise the markers
        // change at the next onFloorChange.
        buildingState.setBuilding(indoorBuilding);
        if (indoorBuilding == null) {
            hideFloorMarkers();
        }
    }

    @Override
    public void onFloorChange(IndoorBuilding indoorBuilding, String floor) {
        // The indoorBuilding argument is ignored; the building comes from the last
        // onBuildingChange, which must run first when the building changes.
        buildingState.setFloorName(floor);
        refreshMarkers();
    }

    /**
     * 创建Mapxus Marker时用于建立索引
     */
    public void addToIndex(BramerelMarkerImpl bramerelMarker) {
        // A marker with only one of the two values set matches neither branch and is not indexed;
        // addMarker rejects such options first.
        if (TextUtils.isEmpty(bramerelMarker.getBuildingId()) &&
                TextUtils.isEmpty(bramerelMarker.getFloor())) {
            if (!unboundMarkers.contains(bramerelMarker)) {
                unboundMarkers.add(bramerelMarker);
            }
        }
        else if (!TextUtils.isEmpty(bramerelMarker.getBuildingId()) &&
                !TextUtils.isEmpty(bramerelMarker.getFloor())) {
            Map<String, List<BramerelMarkerImpl>> floorMap =
                    markersByBuildingFloor.get(bramerelMarker.getBuildingId());
            // The building's floor map and the floor's list are created on first use.
            if (floorMap == null) {
                floorMap = new ConcurrentHashMap<>();
                markersByBuildingFloor.put(bramerelMarker.getBuildingId(), floorMap);
            }
            List<BramerelMarkerImpl> markerList = floorMap.get(bramerelMarker.getFloor());
            if (markerList == null) {
                markerList = new CopyOnWriteArrayList<>();
                floorMap.put(bramerelMarker.getFloor(), markerList);
            }
            if (!markerList.contains(bramerelMarker)) {
                markerList.add(bramerelMarker);
            }
            if (!buildingFloorMarkers.contains(bramerelMarker)) {
                buildingFloorMarkers.add(bramerelMarker);
            }
        }
    }

    /**
     * 移除Marker时一起移除索引
     */
    public void removeFromIndex(BramerelMarkerImpl bramerelMarker) {
        // Lists and building maps that become empty are left in place.
        if (TextUtils.isEmpty(bramerelMarker.getBuildingId()) &&
                TextUtils.isEmpty(bramerelMarker.getFloor())) {
            unboundMarkers.remove(bramerelMarker);
        }
        else if (!TextUtils.isEmpty(bramerelMarker.getBuildingId()) &&
                !TextUtils.isEmpty(bramerelMarker.getFloor())) {
            Map<String, List<BramerelMarkerImpl>> floorMap =
                    markersByBuildingFloor.get(bramerelMarker.getBuildingId());
            // A marker missing from the building and floor index is also left in
            // buildingFloorMarkers.
            if (floorMap == null) {
                return;
            }
            List<BramerelMarkerImpl> markerList = floorMap.get(bramerelMarker.getFloor());
            if (markerList == null) {
                return;
            }
            markerList.remove(bramerelMarker);
            buildingFloorMarkers.remove(bramerelMarker);
        }
    }
}
