// Stand-in for the Mapbox Maps SDK 9.x OnMapReadyCallback.
package com.mapbox.mapboxsdk.maps;

/** Receives the map once it is ready. */
public interface OnMapReadyCallback {

  void onMapReady(MapboxMap mapboxMap);
}
