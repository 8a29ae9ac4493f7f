/*
 * Static helpers that steer the map camera and route styling for walking route instructions.
 * selectInstruction is the entry point. When the instruction's floor differs from the current
 * floor, it may first recentre on the instruction and switch building, then switch floor.
 * Otherwise it calls updateSelectLineStyle, which recentres through moveInstruction and sets
 * index-based opacity on the walk route layers. zoomToSpan fits the camera to the route points for
 * the current building floor, and getCurrentInstructionCoordinates slices one instruction's
 * coordinates out of the full route array.
 */
package com.bramerel.map.mapxusmap.overlay.utils;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;
import com.bramerel.map.mapxusmap.api.services.model.planning.InstructionDto;
import com.bramerel.map.mapxusmap.overlay.constant.WalkRouteOverlayConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WalkRouteOverlayUtils {

  /**
   * The interval is inclusive at both ends, so [2, 4] returns rows 2, 3 and 4; both indices must
   * lie inside coordinatesArr. The rows are added as they are, not copied.
   */
  public static List<double[]> getCurrentInstructionCoordinates(InstructionDto currentInstruction,
      double[][] coordinatesArr) {
    Integer[] currentCoordinateInterval = currentInstruction.getInterval();
    int startIndex = currentCoordinateInterval[0];
    int endIndex = currentCoordinateInterval[1];

    List<double[]> currentCoordinateLists = new ArrayList<>();

    for (int index = startIndex; index <= endIndex; index++) {
      currentCoordinateLists.add(coordinatesArr[index]);
    }

    return currentCoordinateLists;
  }

  public static void zoomToSpan(Map<String, List<LatLng>> floorIdLatLngMaps,
      String currentBuildingId, String currentFloorId, MapboxMap map) {
    LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
    String currentBuildingFloorId = FeatureUtils
        .getBuildingIdFloor(currentBuildingId, currentFloorId);

    List<LatLng> latLngs = new ArrayList<>();
    // Points stored under the key "-" are always included, whatever the current floor, and are
    // joined with the points for the current building-floor key.
    List<LatLng> buildingLatlngLists = floorIdLatLngMaps.get("-");
    if (buildingLatlngLists != null && !buildingLatlngLists.isEmpty()) {
      latLngs.addAll(buildingLatlngLists);
    }

    List<LatLng> buildingFloorLatLngLists = floorIdLatLngMaps.get(currentBuildingFloorId);
    if (buildingFloorLatLngLists != null && !buildingFloorLatLngLists.isEmpty()) {
      latLngs.addAll(buildingFloorLatLngLists);
    }

    // Bounds are built only from two or more points; with fewer, the camera stays where it is. The
    // 100 is the padding around the bounds.
    if (latLngs.size() >= 2) {
      LatLngBounds latLngBounds = boundBuilder.includes(latLngs).build();
      map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
    }
  }

  public static void moveInstruction(InstructionDto currentInstruction, MapboxMap map) {
    int indoorPointsLength = currentInstruction.getIndoorPoints().size();
    LatLng centralLatLng = new LatLng();

    // For one or two points the centre is their mean, so (1, 2) and (3, 4) give (2, 3).
    if (indoorPointsLength <= 2) {
      double avgLat = 0.0;
      double avgLon = 0.0;
      for (IndoorLatLng indoorLatLng : currentInstruction.getIndoorPoints()) {
        avgLat += indoorLatLng.getLat();
        avgLon += indoorLatLng.getLon();
      }
      avgLat = avgLat / indoorPointsLength;
      avgLon = avgLon / indoorPointsLength;

      centralLatLng.setLatitude(avgLat);
      centralLatLng.setLongitude(avgLon);

    } else {
      // For more points the centre is the middle element by index: 5 points pick index 2, and 4
      // points also pick index 2.
      IndoorLatLng centralIndoorLatLng = currentInstruction.getIndoorPoints()
          .get(indoorPointsLength / 2);
      centralLatLng.setLatitude(centralIndoorLatLng.getLat());
      centralLatLng.setLongitude(centralIndoorLatLng.getLon());
    }

    // Jumps without animation and keeps the current zoom level.
    map.moveCamera(
        CameraUpdateFactory.newLatLngZoom(centralLatLng, map.getCameraPosition().zoom));
  }

  public static void updateSelectLineStyle(InstructionDto currentInstruction, MapboxMap map,
      int currentIndex) {
    if (currentInstruction == null) {
      return;
    }
    moveInstruction(currentInstruction, map);

    for (String layerId : WalkRouteOverlayConstants.WALK_OVERLAY_LAYERS) {
      // The style is checked on each pass, so a missing style or layer just skips that id.
      if (map.getStyle() == null) {
        continue;
      }
      Layer layer = map.getStyle().getLayerAs(layerId);
      if (layer == null) {
        continue;
      }
      // Among symbol layers, only the connector layer gets its opacity changed; other symbol
      // layers are left alone.
      if (layer instanceof SymbolLayer) {
        if (layer.getId()
            .equals("maphive-route-indoor-connector-layer")) {
          layer.setProperties(
              PropertyUtils.getConnectorLayerOpacityProperty(currentIndex));
        }
      }

      // Every line layer in the list gets an opacity that depends on currentIndex.
      if (layer instanceof LineLayer) {
        layer.setProperties(
            PropertyUtils.getLineSequenceLayerOpacityProperty(currentIndex));
      }
    }
  }

  public static void selectInstruction(InstructionDto selectedInstruction,
      int currentIndex, BramerelMap bramerelMap,
      MapboxMap mapboxMap) {
    if (selectedInstruction == null) {
      return;
    }

    String currentFloor = bramerelMap.getCurrentFloor();
    boolean needSwitchFloor;
    // A switch is needed only when the target floor is non-null and either differs from the
    // current floor or there is no current floor. A null target floor never triggers one.
    needSwitchFloor =
        currentFloor != null && selectedInstruction.getFloor() != null && !currentFloor.equals(
            selectedInstruction.getFloor()) || currentFloor == null && selectedInstruction.getFloor()
            != null;

    if (needSwitchFloor) {
      // The building changes only if the current building id differs from the target, or if there
      // is no current building and the target id is non-null. The camera moves before the switch.
      if (bramerelMap.getCurrentIndoorBuilding() != null && bramerelMap.getCurrentIndoorBuilding().getBuildingId()
          != null && !bramerelMap.getCurrentIndoorBuilding().getBuildingId()
          .equals(selectedInstruction.getBuildingId())) {
        moveInstruction(selectedInstruction, mapboxMap);
        bramerelMap.switchBuilding(selectedInstruction.getBuildingId());
      } else if (bramerelMap.getCurrentIndoorBuilding() == null
          && selectedInstruction.getBuildingId() != null) {
        moveInstruction(selectedInstruction, mapboxMap);
        bramerelMap.switchBuilding(selectedInstruction.getBuildingId());
      }

      // On this path the floor is always switched, and the line styles are not updated.
      bramerelMap.switchFloor(selectedInstruction.getFloor());
    } else {
      updateSelectLineStyle(selectedInstruction, mapboxMap, currentIndex);
    }
  }
}
