// Stand-in for the Mapbox Maps SDK 9.x Projection: real Web-Mercator maths (512-px tiles) over
// the laid-out view, camera target at the view centre, bearing applied, tilt ignored.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/** Converts between screen pixels (from the view's top-left) and coordinates. */
public class Projection {

  static final double TILE_SIZE = 512;
  private static final double MAX_LAT = 85.0511287798066;

  private final MapboxMap map;
  private final View view;

  Projection(MapboxMap map, View view) {
    this.map = map;
    this.view = view;
  }

  /** The pixel of {@code latLng} under the current camera. */
  public PointF toScreenLocation(LatLng latLng) {
    CameraPosition camera = map.getCameraPosition();
    double scale = Math.pow(2, camera.zoom);
    double dx = (worldX(latLng.getLongitude()) - worldX(camera.target.getLongitude())) * scale;
    double dy = (worldY(latLng.getLatitude()) - worldY(camera.target.getLatitude())) * scale;
    double r = Math.toRadians(-camera.bearing);
    double sx = dx * Math.cos(r) - dy * Math.sin(r);
    double sy = dx * Math.sin(r) + dy * Math.cos(r);
    return new PointF((float) (sx + view.getWidth() / 2.0), (float) (sy + view.getHeight() / 2.0));
  }

  /** The coordinate under a pixel: the exact inverse of {@link #toScreenLocation}. */
  public LatLng fromScreenLocation(PointF point) {
    CameraPosition camera = map.getCameraPosition();
    double scale = Math.pow(2, camera.zoom);
    double sx = point.x - view.getWidth() / 2.0;
    double sy = point.y - view.getHeight() / 2.0;
    double r = Math.toRadians(camera.bearing);
    double dx = sx * Math.cos(r) - sy * Math.sin(r);
    double dy = sx * Math.sin(r) + sy * Math.cos(r);
    return new LatLng(latitudeOf(worldY(camera.target.getLatitude()) + dy / scale),
        longitudeOf(worldX(camera.target.getLongitude()) + dx / scale));
  }

  /** Ground metres per screen pixel at this latitude and the current zoom. */
  public double getMetersPerPixelAtLatitude(double latitude) {
    double earthCircumference = 2 * Math.PI * 6378137;
    return Math.cos(Math.toRadians(latitude)) * earthCircumference
        / (TILE_SIZE * Math.pow(2, map.getCameraPosition().zoom));
  }

  /** Longitude to x in zoom-0 world pixels. */
  static double worldX(double longitude) {
    return (longitude + 180) / 360 * TILE_SIZE;
  }

  /** Latitude to y in zoom-0 world pixels (north at 0). */
  static double worldY(double latitude) {
    double lat = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude)));
    return (0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI)) * TILE_SIZE;
  }

  static double longitudeOf(double worldX) {
    return worldX / TILE_SIZE * 360 - 180;
  }

  static double latitudeOf(double worldY) {
    double n = Math.PI - 2 * Math.PI * worldY / TILE_SIZE;
    return Math.toDegrees(Math.atan(Math.sinh(n)));
  }
}
