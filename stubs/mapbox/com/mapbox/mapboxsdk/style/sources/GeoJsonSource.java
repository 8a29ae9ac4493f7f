// Stand-in for the Mapbox Maps SDK 9.x GeoJsonSource. Keeps its features for real: the map's
// rendered-feature queries read them, and querySourceFeatures returns them.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.expressions.ExpressionEvaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A source holding GeoJSON features. */
public class GeoJsonSource extends Source {

  private volatile List<Feature> features = Collections.emptyList();

  public GeoJsonSource(String id) {
    super(id);
  }

  public GeoJsonSource(String id, Feature feature) {
    super(id);
    setGeoJson(feature);
  }

  public GeoJsonSource(String id, Feature feature, GeoJsonOptions options) {
    this(id, feature);
  }

  public GeoJsonSource(String id, FeatureCollection features) {
    super(id);
    setGeoJson(features);
  }

  /** Replaces the data with this one feature (null empties the source). */
  public void setGeoJson(Feature feature) {
    features = feature == null ? Collections.emptyList() : Collections.singletonList(feature);
  }

  /** Replaces the data with these features (null empties the source). */
  public void setGeoJson(FeatureCollection collection) {
    features = collection == null || collection.features() == null ? Collections.emptyList()
        : Collections.unmodifiableList(new ArrayList<>(collection.features()));
  }

  /** The features passing the filter (all of them for a null filter), in source order. */
  public List<Feature> querySourceFeatures(Expression filter) {
    List<Feature> result = new ArrayList<>();
    // Each stored feature is checked once. The Mapbox SDK searches only loaded tiles and can
    // return a feature more than once.
    for (Feature feature : features) {
      if (ExpressionEvaluator.matches(filter, feature, Double.NaN)) {
        result.add(feature);
      }
    }
    return result;
  }
}
