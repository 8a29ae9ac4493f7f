package com.bramerel.map.mapxusmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;

/**
 * Provides the feature that backs the user location marker, creating a default one when none exists.
 */
public class LocationFeatureProvider {

  @NonNull
  public Feature ensureLocationFeature(@Nullable Feature locationFeature, CameraOptions cameraOptions) {
    if (locationFeature != null) {
      return locationFeature;
    }

    // The default feature sits at 0,0 with both bearings at 0. Only the stale flag comes from
    // cameraOptions.
    Feature feature = Feature.fromGeometry(Point.fromLngLat(0d, 0d));
    feature.addNumberProperty("bramerel-property-gps-bearing", 0f);
    feature.addNumberProperty("bramerel-property-compass-bearing", 0f);
    feature.addBooleanProperty("bramerel-property-location-stale", cameraOptions.isStale());

    return feature;
  }
}
