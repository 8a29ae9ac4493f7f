// Stand-in for the Mapbox Maps SDK 9.x MarkerOptions (flattened: the fluent setters return
// MarkerOptions, as BaseMarkerOptions does for it in the real SDK).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** What a new marker looks like. */
public final class MarkerOptions {

  private LatLng position;
  private String title;
  private String snippet;
  private Icon icon;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions title(String title) {
    this.title = title;
    return this;
  }

  public MarkerOptions snippet(String snippet) {
    this.snippet = snippet;
    return this;
  }

  public MarkerOptions icon(Icon icon) {
    this.icon = icon;
    return this;
  }

  public LatLng getPosition() {
    return position;
  }

  public String getTitle() {
    return title;
  }

  public String getSnippet() {
    return snippet;
  }

  public Icon getIcon() {
    return icon;
  }
}
