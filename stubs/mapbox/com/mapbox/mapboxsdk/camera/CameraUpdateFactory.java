// Stand-in for the Mapbox Maps SDK 9.x CameraUpdateFactory: the updates the project makes,
// computed for real against the map's current camera and view size.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/** Builds camera updates. */
public final class CameraUpdateFactory {

  private CameraUpdateFactory() {
  }

  /** Moves the target; keeps zoom, tilt and bearing. */
  public static CameraUpdate newLatLng(final LatLng latLng) {
    return map -> {
      CameraPosition c = map.getCameraPosition();
      return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
    };
  }

  /** Moves the target and sets the zoom. */
  public static CameraUpdate newLatLngZoom(final LatLng latLng, final double zoom) {
    return map -> {
      CameraPosition c = map.getCameraPosition();
      return new CameraPosition(latLng, zoom, c.tilt, c.bearing);
    };
  }

  /** Fits the bounds inside the view less {@code padding} px on every side (bearing 0, tilt 0). */
  public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
    return map -> map.getCameraForLatLngBounds(bounds,
        new int[] {padding, padding, padding, padding});
  }

  public static CameraUpdate zoomTo(final double zoom) {
    return map -> {
      CameraPosition c = map.getCameraPosition();
      return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
    };
  }

  public static CameraUpdate bearingTo(final double bearing) {
    return map -> {
      CameraPosition c = map.getCameraPosition();
      return new CameraPosition(c.target, c.zoom, c.tilt, bearing);
    };
  }

  public static CameraUpdate tiltTo(final double tilt) {
    return map -> {
      CameraPosition c = map.getCameraPosition();
      return new CameraPosition(c.target, c.zoom, tilt, c.bearing);
    };
  }
}
