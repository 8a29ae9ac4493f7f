// Stand-in for the Mapbox Maps SDK 9.x UiSettings. There are no widgets: the flags and the focal
// point are kept and can be read back.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

/** The map's UI switches. */
public final class UiSettings {

  private boolean attributionEnabled = true;
  private boolean logoEnabled = true;
  private PointF focalPoint;

  UiSettings() {
  }

  public void setAttributionEnabled(boolean enabled) {
    attributionEnabled = enabled;
  }

  public boolean isAttributionEnabled() {
    return attributionEnabled;
  }

  public void setLogoEnabled(boolean enabled) {
    logoEnabled = enabled;
  }

  public boolean isLogoEnabled() {
    return logoEnabled;
  }

  /** The point gestures zoom and rotate around; null for the view centre. */
  public void setFocalPoint(PointF focalPoint) {
    this.focalPoint = focalPoint;
  }

  public PointF getFocalPoint() {
    return focalPoint;
  }
}
