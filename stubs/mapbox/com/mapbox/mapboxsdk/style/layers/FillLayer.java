// Stand-in for the Mapbox Maps SDK 9.x FillLayer: a fill layer on a source, with a filter
// (kept as given: the style JSON's filter is returned exactly as written).
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

/** A fill layer. */
public class FillLayer extends Layer {

  public FillLayer(String layerId, String sourceId) {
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

  public FillLayer withProperties(PropertyValue<?>... properties) {
    setProperties(properties);
    return this;
  }
}
