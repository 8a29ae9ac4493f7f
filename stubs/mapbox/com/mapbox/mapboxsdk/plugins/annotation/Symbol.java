// Stand-in for the Mapbox annotation plugin (v9) Symbol: a point with an icon, shown as one
// feature of its SymbolManager's GeoJSON source once the manager updates it.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

/** A symbol annotation; equal only to itself. */
public class Symbol {

  private final long id;
  private LatLng latLng;
  private String iconImage;
  private Float iconSize;
  private PointF iconOffset;

  Symbol(long id, SymbolOptions options) {
    this.id = id;
    latLng = options.getLatLng();
    iconImage = options.getIconImage();
    iconSize = options.getIconSize();
  }

  public long getId() {
    return id;
  }

  public LatLng getLatLng() {
    return latLng;
  }

  public void setLatLng(LatLng latLng) {
    this.latLng = latLng;
  }

  public String getIconImage() {
    return iconImage;
  }

  public void setIconImage(String iconImage) {
    this.iconImage = iconImage;
  }

  public Float getIconSize() {
    return iconSize;
  }

  public void setIconSize(Float iconSize) {
    this.iconSize = iconSize;
  }

  public PointF getIconOffset() {
    return iconOffset;
  }

  public void setIconOffset(PointF iconOffset) {
    this.iconOffset = iconOffset;
  }

  /** The point feature with properties id, icon-image, icon-size, icon-offset. */
  Feature toFeature() {
    JsonObject properties = new JsonObject();
    properties.addProperty("id", id);
    properties.addProperty("icon-image", iconImage);
    properties.addProperty("icon-size", iconSize);
    if (iconOffset != null) {
      JsonArray offset = new JsonArray();
      offset.add(iconOffset.x);
      offset.add(iconOffset.y);
      properties.add("icon-offset", offset);
    }
    return Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()),
        properties);
  }
}
