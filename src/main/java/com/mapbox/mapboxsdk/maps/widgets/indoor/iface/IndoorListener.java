/*
 * Callback contract to show a control with level and floor counts, or hide it.
 */
package com.mapbox.mapboxsdk.maps.widgets.indoor.iface;

public interface IndoorListener {
  void showControl(int currentLevel, int numberOfFloors, int skippedLevel);

  void hideControl();
}
