// Stand-in for the Mapbox Maps SDK 9.x MapboxMap (the real one drives a native renderer).
// Keeps the camera state for real.
package com.mapbox.mapboxsdk.maps;

import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

/** The map controller of a MapView. */
public final class MapboxMap {

  private final View view;
  private final Projection projection;
  private CameraPosition cameraPosition = CameraPosition.DEFAULT;

  MapboxMap(View view) {
    this.view = view;
    this.projection = new Projection(this, view);
  }

  /** The current camera; the target is never null. */
  public final CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public Projection getProjection() {
    return projection;
  }

  /** The camera (bearing 0, tilt 0) that fits the bounds in the view less padding [l, t, r, b]. */
  public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
    double west = Projection.worldX(bounds.getLonWest());
    double east = Projection.worldX(bounds.getLonEast());
    double north = Projection.worldY(bounds.getLatNorth());
    double south = Projection.worldY(bounds.getLatSouth());
    double width = Math.max(1, view.getWidth() - padding[0] - padding[2]);
    double height = Math.max(1, view.getHeight() - padding[1] - padding[3]);
    double scale = Math.min(width / Math.max(east - west, 1e-9),
        height / Math.max(south - north, 1e-9));
    double zoom = Math.max(0, Math.min(25.5, Math.log(scale) / Math.log(2)));
    double s = Math.pow(2, zoom);
    // the box's centre, moved so the padding offsets it as asked
    double cx = (west + east) / 2 + (padding[2] - padding[0]) / 2.0 / s;
    double cy = (north + south) / 2 + (padding[3] - padding[1]) / 2.0 / s;
    return new CameraPosition(new com.mapbox.mapboxsdk.geometry.LatLng(Projection.latitudeOf(cy),
        Projection.longitudeOf(cx)), zoom, 0, 0);
  }
}
