// Stand-in for the Mapbox Maps SDK 9.x UiSettings. There are no widgets and no gestures around a
// focal point, so the switches take their values and change nothing.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

/** The map's UI switches. */
public final class UiSettings {

  UiSettings() {
  }

  public void setAttributionEnabled(boolean enabled) {
  }

  public void setLogoEnabled(boolean enabled) {
  }

  /** The point gestures zoom and rotate around; null for the view centre. */
  public void setFocalPoint(PointF focalPoint) {
  }
}
