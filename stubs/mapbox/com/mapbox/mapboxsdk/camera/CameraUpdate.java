// Stand-in for the Mapbox Maps SDK 9.x CameraUpdate: a change computed against the map's camera.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/** A camera change, applied by {@code MapboxMap.moveCamera} / {@code animateCamera}. */
public interface CameraUpdate {

  /** The camera after this update, given the map's current camera and view. */
  CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
