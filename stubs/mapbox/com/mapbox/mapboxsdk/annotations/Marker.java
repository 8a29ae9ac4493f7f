// Stand-in for the Mapbox Maps SDK 9.x Marker: the kept position, title, snippet and icon (no
// drawing, no info window).
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** A marker on the map. */
public class Marker {

  private LatLng position;
  private String title;
  private String snippet;
  private Icon icon;

  public Marker(MarkerOptions options) {
    position = options.getPosition();
    title = options.getTitle();
    snippet = options.getSnippet();
    icon = options.getIcon();
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSnippet() {
    return snippet;
  }

  public void setSnippet(String snippet) {
    this.snippet = snippet;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon icon) {
    this.icon = icon;
  }
}
