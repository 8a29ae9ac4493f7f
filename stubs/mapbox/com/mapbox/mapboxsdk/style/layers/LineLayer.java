// Stand-in for the Mapbox Maps SDK 9.x LineLayer: a line layer on a source, with a filter
// (kept as given: the style JSON's filter is returned exactly as written).
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

/** A line layer. */
public class LineLayer extends Layer {

  public LineLayer(String layerId, String sourceId) {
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

  public LineLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }
}
