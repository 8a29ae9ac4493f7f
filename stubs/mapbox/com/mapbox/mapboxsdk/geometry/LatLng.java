// Stand-in for the Mapbox Maps SDK 9.x LatLng: a plain mutable coordinate pair (NaN allowed).
package com.mapbox.mapboxsdk.geometry;

/** A geographic position in degrees. */
public class LatLng {

  private double latitude;
  private double longitude;

  public LatLng() {
  }

  public LatLng(double latitude, double longitude) {
    // Accepts NaN and any latitude; Mapbox throws IllegalArgumentException for either.
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LatLng)) {
      return false;
    }
    LatLng other = (LatLng) o;
    return Double.compare(latitude, other.latitude) == 0
        && Double.compare(longitude, other.longitude) == 0;
  }

  @Override
  public int hashCode() {
    return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
  }
}
