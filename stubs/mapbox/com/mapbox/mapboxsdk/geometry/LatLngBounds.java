// Stand-in for the Mapbox Maps SDK 9.x LatLngBounds: a plain north/east/south/west box.
package com.mapbox.mapboxsdk.geometry;

import java.util.ArrayList;
import java.util.List;

/** A box of latitudes and longitudes. */
public class LatLngBounds {

  private final double latitudeNorth;
  private final double longitudeEast;
  private final double latitudeSouth;
  private final double longitudeWest;

  LatLngBounds(double north, double east, double south, double west) {
    this.latitudeNorth = north;
    this.longitudeEast = east;
    this.latitudeSouth = south;
    this.longitudeWest = west;
  }

  /** The box with these edges (argument order north, east, south, west). */
  public static LatLngBounds from(double latNorth, double lonEast, double latSouth,
      double lonWest) {
    // No checks here; Mapbox throws IllegalArgumentException for out-of-range latitudes or north
    // below south.
    return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
  }

  public double getLatNorth() {
    return latitudeNorth;
  }

  public double getLonEast() {
    return longitudeEast;
  }

  public double getLatSouth() {
    return latitudeSouth;
  }

  public double getLonWest() {
    return longitudeWest;
  }

  /** Collects points and builds the smallest box holding them (two points at least). */
  public static final class Builder {

    private final List<LatLng> latLngs = new ArrayList<>();

    public Builder includes(List<LatLng> points) {
      latLngs.addAll(points);
      return this;
    }

    public LatLngBounds build() {
      if (latLngs.size() < 2) {
        throw new IllegalStateException("Cannot create a LatLngBounds from fewer than 2 points");
      }
      double north = -90;
      double south = 90;
      double east = -180;
      double west = 180;
      for (LatLng p : latLngs) {
        north = Math.max(north, p.getLatitude());
        south = Math.min(south, p.getLatitude());
        east = Math.max(east, p.getLongitude());
        west = Math.min(west, p.getLongitude());
      }
      return new LatLngBounds(north, east, south, west);
    }
  }
}
