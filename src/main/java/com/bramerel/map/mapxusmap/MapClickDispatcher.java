/*
 * Fans out map input events to listeners: indoor POI clicks, map clicks and long clicks each keep
 * a CopyOnWriteArrayList with add, remove and notify methods. A notify call walks a snapshot in
 * insertion order, skips null entries and passes the same arguments to each listener. The three
 * lists are independent of each other.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.Poi;

import java.util.concurrent.CopyOnWriteArrayList;

public class MapClickDispatcher {

  /**
   * Duplicates are allowed, so a listener added twice hears each event twice, and remove drops
   * only the first copy.
   */
  private final CopyOnWriteArrayList<BramerelMap.OnIndoorPoiClickListener> indoorPoiClickListeners;
  private final CopyOnWriteArrayList<BramerelMap.OnMapClickListener> mapClickListeners;
  private final CopyOnWriteArrayList<BramerelMap.OnMapLongClickListener> mapLongClickListeners;

  public MapClickDispatcher() {
    indoorPoiClickListeners = new CopyOnWriteArrayList<>();
    mapClickListeners = new CopyOnWriteArrayList<>();
    mapLongClickListeners = new CopyOnWriteArrayList<>();
  }

  public void addIndoorPoiClickListener(
      BramerelMap.OnIndoorPoiClickListener onIndoorPoiClickListener) {
    this.indoorPoiClickListeners.add(onIndoorPoiClickListener);
  }

  public void removeIndoorPoiClickListener(
      BramerelMap.OnIndoorPoiClickListener onIndoorPoiClickListener) {
    this.indoorPoiClickListeners.remove(onIndoorPoiClickListener);
  }

  public void notifyIndoorPoiClick(Poi indoorPoi) {
    for (BramerelMap.OnIndoorPoiClickListener onIndoorPoiClickListener : indoorPoiClickListeners) {
      if (onIndoorPoiClickListener != null) {
        onIndoorPoiClickListener.onIndoorPoiClick(indoorPoi);
      }
    }
  }

  public void addMapClickListener(BramerelMap.OnMapClickListener onMapClickListener) {
    this.mapClickListeners.add(onMapClickListener);
  }

  public void removeMapClickListener(BramerelMap.OnMapClickListener onMapClickListener) {
    this.mapClickListeners.remove(onMapClickListener);
  }

  /**
   * Location, floor, building id and floor id are forwarded as given; none is checked, so nulls
   * reach listeners unchanged.
   */
  public void notifyMapClick(LatLng latLng, String floor, String buildingId, String floorId) {
    for (BramerelMap.OnMapClickListener onMapClickListener : mapClickListeners) {
      if (onMapClickListener != null) {
        onMapClickListener.onMapClick(latLng, floor,
            buildingId, floorId);
      }
    }
  }

  public void addMapLongClickListener(BramerelMap.OnMapLongClickListener onMapLongClickListener) {
    this.mapLongClickListeners.add(onMapLongClickListener);
  }

  public void removeMapLongClickListener(BramerelMap.OnMapLongClickListener onMapLongClickListener) {
    this.mapLongClickListeners.remove(onMapLongClickListener);
  }

  /**
   * Same dispatch as notifyMapClick but to the long-click list only, so a long click never reaches
   * click listeners through this class.
   */
  public void notifyMapLongClick(LatLng latLng, String floor, String buildingId, String floorId) {
    for (BramerelMap.OnMapLongClickListener onMapLongClickListener : mapLongClickListeners) {
      if (onMapLongClickListener != null) {
        onMapLongClickListener.onMapLongClick(latLng, floor, buildingId, floorId);
      }
    }
  }
}
