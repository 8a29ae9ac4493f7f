// Part of the stand-in for the Mapbox Maps SDK 9.x: what its circle, fill, line and symbol layers
// share (the real SDK declares these members on each of them): the source and a filter, kept as
// given (the style JSON's filter is returned exactly as written). Public, because the project
// calls these members by reflection.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

/** A layer drawn from a source, with an optional filter. */
public abstract class SourcedLayer extends Layer {

  protected SourcedLayer(String layerId, String sourceId) {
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
}
