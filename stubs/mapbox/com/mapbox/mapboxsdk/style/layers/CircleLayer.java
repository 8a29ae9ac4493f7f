// Stand-in for the Mapbox Maps SDK 9.x CircleLayer: a circle layer on a source, with a filter
// (kept as given: the style JSON's filter is returned exactly as written).
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

/** A circle layer. */
public class CircleLayer extends Layer {

  public CircleLayer(String layerId, String sourceId) {
    super(layerId);
    this.sourceId = sourceId;
  }

  public String getSourceId() {
    return sourceId;
  }

  public void setFilter(Expression filter) {
    this.filter = filter;
  }

  /** The filter, or null when the layer has none. */
  public Expression getFilter() {
    return filter;
  }

  public CircleLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }
}
